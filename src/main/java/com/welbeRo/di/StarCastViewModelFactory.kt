/*
 * Produces a StarCastViewModel for Koin, taking its Api from the given scope and disregarding any
 * definition parameters.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.starcast.model.StarCastViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StarCastViewModelFactory : (Scope, DefinitionParameters) -> StarCastViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StarCastViewModel {
        // The Api must already be registered in the scope.
        val api = scope.get<Api>()
        return StarCastViewModel(api)
    }
}
