/*
 * Koin definition function returning a RentalListVideoModel built on the scope's Api; the
 * DefinitionParameters are ignored.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.rentalList.RentalListVideoModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RentalListVideoModelDefinition : Function2<Scope, DefinitionParameters, RentalListVideoModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RentalListVideoModel {
        // The explicit Api type is needed for get's reified lookup.
        val  api: Api =  scope.get()
        return RentalListVideoModel(api)
    }
}
