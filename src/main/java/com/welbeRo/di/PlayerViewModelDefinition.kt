/*
 * Koin definition that builds a new PlayerViewModel around the scope's Api, with the parameters
 * left unused.
 */
package com.welbeRo.di

import com.welbeRo.data.remote.Api
import com.welbeRo.ui.player.PlayerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PlayerViewModelDefinition: Function2<Scope, DefinitionParameters, PlayerViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlayerViewModel {

        // The val's Api type tells the reified get what to resolve.
        val  api: Api =  scope.get()
        return PlayerViewModel(api)
    }
}
