/*
 * Koin definition function that returns a fresh CategoryFilterViewModel and leaves the definition
 * parameters unused.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.categoryFilter.CategoryFilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CategoryFilterViewModelDefinition : Function2<Scope, DefinitionParameters, CategoryFilterViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CategoryFilterViewModel {

        // Without the explicit Api type, get would have nothing to infer its lookup from.
        val  api: Api =  scope.get()
        return CategoryFilterViewModel(api) }
}
