/*
 * Koin definition that resolves both the Api and the local Database from one scope and passes them
 * to MainActivityViewModel.
 */
package com.welbeRo.di

import com.welbeRo.data.local.database.Database
import com.welbeRo.data.remote.Api
import com.welbeRo.ui.home.MainActivityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainActivityViewModelDefinition :Function2<Scope, DefinitionParameters, MainActivityViewModel>{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainActivityViewModel {
        val  api: Api =  scope.get()
        // Each declared type selects its own definition, and the constructor takes them in api,
        // database order.
        val database:Database=  scope.get()
        return MainActivityViewModel(api,database)
    }
}
