/*
 * Koin definition that builds a fresh ScanQRCodeViewModel around the scope's Api and ignores its
 * parameters.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.qrScan.ScanQRCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScanQRCodeViewModelDefinition: Function2<Scope, DefinitionParameters, ScanQRCodeViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScanQRCodeViewModel {
        // The declared Api type drives the reified get lookup.
        val  api: Api =  scope.get()
        return ScanQRCodeViewModel(api)
    }
}
