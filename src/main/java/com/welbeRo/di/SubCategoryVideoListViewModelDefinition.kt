/*
 * Koin definition function returning a new SubCategoryVideoListViewModel per invoke, built on the
 * scope's Api and ignoring its parameters.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.videoList.model.SubCategoryVideoListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SubCategoryVideoListViewModelDefinition : Function2<Scope, DefinitionParameters, SubCategoryVideoListViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubCategoryVideoListViewModel {
        // Removing the Api annotation would leave get with no type to look up.
        val  api: Api =  scope.get()
        return SubCategoryVideoListViewModel(api)

    }
}
