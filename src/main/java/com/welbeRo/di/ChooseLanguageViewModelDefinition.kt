/*
 * Koin definition that constructs a ChooseLanguageViewModel around the scope's Api each time it is
 * invoked.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.language.ChooseLanguageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChooseLanguageViewModelDefinition : Function2<Scope, DefinitionParameters, ChooseLanguageViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChooseLanguageViewModel {
        // The Api annotation drives the reified lookup; resolution fails if none is registered.
        val  api: Api =  scope.get()
        return ChooseLanguageViewModel(api)
    }
}
