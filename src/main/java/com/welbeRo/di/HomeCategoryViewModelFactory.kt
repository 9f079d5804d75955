/*
 * Builds a HomeCategoryViewModel for Koin from the Api and Database resolved in the given scope,
 * ignoring the definition parameters.
 */
package com.welbeRo.di

import com.welbeRo.data.local.database.Database
import com.welbeRo.data.remote.Api
import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomeCategoryViewModelFactory : (Scope, DefinitionParameters) -> HomeCategoryViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeCategoryViewModel {
        val api = scope.get<Api>()
        // Both types must be registered in that scope before this factory runs.
        val database = scope.get<Database>()
        return HomeCategoryViewModel(
            api, database
        )
    }
}
