/*
 * Callbacks through which a player reports completion, buffering, errors and track changes to its
 * host.
 */
package com.welbeRo.ui.player

interface OnVideoFinishListener {
    fun onVideoFinish()
    fun onShowBuffering(isShowProgress: Boolean)
    fun onVideoError(error: String)
    fun onTrackChanged(isvisible: Boolean)
    fun onTrackChanging(videoPosition: Int)
}
