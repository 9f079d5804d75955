/*
 * Koin definition that constructs a SubCategoryFilterViewModel from the scope's Api, reading none
 * of the DefinitionParameters it receives.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.subCategoryFilter.SubCategoryFilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SubCategoryFilterViewModelDefinition: Function2<Scope, DefinitionParameters, SubCategoryFilterViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubCategoryFilterViewModel{

        // The declared Api type is what the reified get resolves against.
        val  api: Api =  scope.get()
        return SubCategoryFilterViewModel(api) }
}
