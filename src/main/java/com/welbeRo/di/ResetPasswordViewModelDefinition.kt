/*
 * Koin definition function producing a ResetPasswordViewModel from the scope's Api, leaving the
 * definition parameters untouched.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.resetPassword.ResetPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResetPasswordViewModelDefinition : Function2<Scope, DefinitionParameters, ResetPasswordViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResetPasswordViewModel {

        // Without the Api annotation, get could not infer which definition to resolve.
        val  api: Api =  scope.get()
        return ResetPasswordViewModel(api)
    }

}
