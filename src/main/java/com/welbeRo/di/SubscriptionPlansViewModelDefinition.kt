/*
 * Koin definition that creates a fresh SubscriptionPlansViewModel each time it is invoked, using
 * only the Api resolved from the scope.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlansViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SubscriptionPlansViewModelDefinition : Function2<Scope, DefinitionParameters, SubscriptionPlansViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubscriptionPlansViewModel  {


        // The val's declared Api type selects the definition that get resolves.
        val  api: Api =  scope.get()
        return SubscriptionPlansViewModel(api)

    }

}
