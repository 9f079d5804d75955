/*
 * Koin definition function that creates a new SearchSuggestionViewModel on each invoke, with the
 * definition parameters unused.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.searchVideo.SearchSuggestionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchSuggestionViewModelDefinition : Function2<Scope, DefinitionParameters, SearchSuggestionViewModel>{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchSuggestionViewModel {

        // The explicit Api type tells get which registered definition to return.
        val  api: Api =  scope.get()
        return SearchSuggestionViewModel(api)
    }
}
