/*
 * Koin definition that builds a MainViewHolder around the scope's Api, ignoring the definition
 * parameters.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.main.MainViewHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainViewHolderDefinition : Function2<Scope, DefinitionParameters, MainViewHolder> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainViewHolder {
        // The explicit Api type is what the reified get resolves against.
        val  api: Api =  scope.get()
        return MainViewHolder(api)
    }
}
