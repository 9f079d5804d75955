/*
 * Koin definition function returning a new MyProfileViewModel on each invoke, with its parameters
 * unused.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.myProfile.MyProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MyProfileViewModelDefinition: Function2<Scope, DefinitionParameters, MyProfileViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyProfileViewModel {

        // The declared Api type picks the definition that get looks up.
        val  api: Api =  scope.get()
        return MyProfileViewModel(api)
    }
}
