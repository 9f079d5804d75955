/*
 * Builds a MyAccountViewModel for Koin from the Api resolved in the given scope; the definition
 * parameters are ignored.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.account.MyAccountViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A function-typed singleton, so it can be passed wherever a definition function is expected.
 */
object MyAccountViewModelFactory : (Scope, DefinitionParameters) -> MyAccountViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyAccountViewModel {
        val api = scope.get<Api>()
        return MyAccountViewModel(api)
    }
}
