/*
 * Koin definition that constructs a new RentalPlansViewModel per invoke and reads none of its
 * parameters.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.rentSubscription.RentalPlansViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RentalPlansViewModelDefinition: Function2<Scope, DefinitionParameters, RentalPlansViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RentalPlansViewModel {

        // The declared Api type selects which definition get fetches from the scope.
        val  api: Api =  scope.get()
        return RentalPlansViewModel(api)
    }
}
