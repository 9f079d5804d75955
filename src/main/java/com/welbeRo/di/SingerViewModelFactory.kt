/*
 * Creates a SingerViewModel whose only dependency, the Api, is looked up in the scope Koin
 * supplies.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.singers.SingerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SingerViewModelFactory : (Scope, DefinitionParameters) -> SingerViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SingerViewModel {
        // A fresh view model is returned on every call.
        val api = scope.get<Api>()
        return SingerViewModel(api)
    }
}
