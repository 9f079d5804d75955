/*
 * Resolves the Api from the supplied Koin scope and wraps it in a new StarCastDetailViewModel,
 * with definition parameters unused.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.starCastDetails.model.StarCastDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StarCastDetailViewModelFactory : (Scope, DefinitionParameters) -> StarCastDetailViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StarCastDetailViewModel {
        // Resolution fails if no Api definition is visible from this scope.
        val api = scope.get<Api>()
        return StarCastDetailViewModel(api)
    }
}
