/*
 * Koin definition function producing a new ForgotPasswordViewModel per invoke; the passed
 * DefinitionParameters are not read.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.forgotPassword.ForgotPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ForgotPasswordViewModelDefinition :Function2<Scope, DefinitionParameters, ForgotPasswordViewModel>{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ForgotPasswordViewModel  {


        // The val's declared Api type is what tells get which definition to fetch.
        val  api: Api =  scope.get()
        return ForgotPasswordViewModel(api)
    }
}
