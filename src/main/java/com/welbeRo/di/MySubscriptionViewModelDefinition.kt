/*
 * Koin definition function that creates a fresh MySubscriptionViewModel each time it is invoked,
 * reading no definition parameters.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.mySubscription.MySubscriptionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MySubscriptionViewModelDefinition: Function2<Scope, DefinitionParameters, MySubscriptionViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MySubscriptionViewModel {

        // The declared Api type determines which registered definition get returns.
        val  api: Api =  scope.get()
        return MySubscriptionViewModel(api)
    }
}
