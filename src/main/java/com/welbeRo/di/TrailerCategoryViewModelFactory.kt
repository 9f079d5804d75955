/*
 * Constructs a TrailerCategoryViewModel for Koin using the Api found in the supplied scope;
 * definition parameters play no part.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.trailer.TrailerCategoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TrailerCategoryViewModelFactory : (Scope, DefinitionParameters) -> TrailerCategoryViewModel {
    /**
     * Being a function-typed object, it can be handed directly to a Koin definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrailerCategoryViewModel {
        val api = scope.get<Api>()
        return TrailerCategoryViewModel(api)
    }
}
