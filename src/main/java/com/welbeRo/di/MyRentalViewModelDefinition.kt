/*
 * Koin definition that constructs a MyRentalViewModel from the scope's Api and ignores the
 * definition parameters.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.myRental.MyRentalViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MyRentalViewModelDefinition: Function2<Scope, DefinitionParameters, MyRentalViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyRentalViewModel {

        // Removing the Api annotation would leave get without a type to resolve.
        val  api: Api =  scope.get()
        return MyRentalViewModel(api)
    }
}
