/*
 * Koin definition function that builds a TrendingSearchViewModel around the scope's Api and leaves
 * the parameters unused.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.trendingSearch.model.TrendingSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TrendingSearchViewModelDefinition : Function2<Scope, DefinitionParameters, TrendingSearchViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrendingSearchViewModel {

        // The explicit Api type is required for get's reified lookup to compile.
        val  api: Api =  scope.get()
        return TrendingSearchViewModel(api) }
}
