/*
 * Supplies a VideoDetailsViewModel on demand as a function object, resolving it through Koin from
 * the given store owner with an optional qualifier and parameters.
 */
package com.welbeRo.ui.videoDetails

import androidx.lifecycle.ViewModelStoreOwner
import com.welbeRo.ui.videoDetails.model.VideoDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class VideoDetailsViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> VideoDetailsViewModel {

    /**
     * Each invocation resolves through Koin against the owner's view model store.
     */
    override fun invoke(): VideoDetailsViewModel =
        owner.getViewModel(qualifier, null, VideoDetailsViewModel::class, function)
}
