/*
 * Koin definition that builds a new CMSPageViewModel on each invoke and ignores its parameters.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.cmsPage.CMSPageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CMSPageViewModelDefinition: Function2<Scope, DefinitionParameters, CMSPageViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CMSPageViewModel {

        // The declared Api type selects which definition the reified get resolves.
        val  api: Api =  scope.get()
        return CMSPageViewModel(api)
    }
}
