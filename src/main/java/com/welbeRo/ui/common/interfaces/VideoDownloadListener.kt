/*
 * Callback contract signalling that a video was downloaded or removed.
 */
package com.welbeRo.ui.common.interfaces

interface VideoDownloadListener {
    fun onVideoDownloaded()
    fun onVideoRemovded()
}
