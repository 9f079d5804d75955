/*
 * Mirrors the downloads of an ExoPlayer DownloadManager in a map keyed by media URI, and adds or
 * removes a download of a URI through the app's DownloadService. The init block fills the map from
 * the download index and registers a manager listener, so later change and removal events keep the
 * map current. toggleDownload reads that map to choose between removing and adding, and each
 * change is passed on to the registered listeners with the content id read back from the request
 * data.
 */
package com.welbeRo.ui.player.utils

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the DownloadManager's downloads by URI and starts or removes them through the app's
 * DownloadService. A request's data is the UTF-8 text "<name>\n<content id>": the service's
 * notifications show it, and listeners get the content id back from it.
 */
class DownloadTracker(
        context: Context,
        private val dataSourceFactory: DataSource.Factory,
        downloadManager: DownloadManager
) {

    /**
     * Called on each change the manager reports, on the same thread as DownloadManagerListener.
     */
    interface Listener {
        /**
         * contentId is null when the text after the last newline of the request data is not an
         * integer, for example when the request was sent with a null contentId.
         */
        fun onDownloadsChanged(download: Download, contentId: Int?)
    }

    /**
     * Only the application context is stored, so an Activity passed in is not kept alive by this
     * object.
     */
    private val context: Context = context.applicationContext
    /**
     * A copy-on-write set lets a listener add or remove itself during onDownloadChanged without
     * breaking the loop; a listener added twice is called once.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()
    /**
     * One entry per URI: a later download of the same URI replaces the earlier one.
     */
    private val downloads = HashMap<Uri, Download>()

    init {
        downloadManager.addListener(DownloadManagerListener())
        try {
            // use closes the cursor even when reading a row throws.
            downloadManager.downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) {
                    downloads[cursor.download.request.uri] = cursor.download
                }
            }
        } catch (e: IOException) {
            // After a failed read the map keeps whatever rows were read before the failure, and
            // later manager events still fill it.
            Log.w(TAG, "Failed to query downloads", e)
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun getDownloadRequest(uri: Uri): DownloadRequest? {
        val download = downloads[uri]
        // A failed download counts as absent here, yet it stays in the map, so toggleDownload on
        // that URI removes it instead of starting it again.
        return if (download != null && download.state != Download.STATE_FAILED) download.request else null
    }

    /**
     * Removes the download of [uri] when there is one, else starts it: progressive media at once,
     * adaptive media once its manifest is read, with the default tracks.
     */
    fun toggleDownload(
            fragmentManager: FragmentManager,
            name: String?,
            uri: Uri,
            extension: String?,
            renderersFactory: RenderersFactory,
            contentId: Int?
    ) {
        val download = downloads[uri]
        // Any entry counts, including queued, running or failed ones. The map entry is not dropped
        // here; it goes when the manager calls onDownloadRemoved.
        if (download != null) {
            com.google.android.exoplayer2.offline.DownloadService.sendRemoveDownload(
                    context, DownloadService::class.java, download.request.id, false)
            return
        }
        // For example, name "Movie" and contentId 42 give "Movie\n42", and null for both gives
        // "\n".
        val data = Util.getUtf8Bytes("${name.orEmpty()}\n${contentId ?: ""}")
        // The type is taken from the extension when one is given, otherwise from the URI path.
        val downloadHelper = when (Util.inferContentType(uri, extension)) {
            C.TYPE_DASH -> DownloadHelper.forDash(context, uri, dataSourceFactory, renderersFactory)
            C.TYPE_HLS -> DownloadHelper.forHls(context, uri, dataSourceFactory, renderersFactory)
            C.TYPE_SS -> DownloadHelper.forSmoothStreaming(context, uri, dataSourceFactory, renderersFactory)
            else -> {
                // Progressive media needs no manifest, so the request, with the URI string as its
                // id, is queued at once.
                sendAddDownload(DownloadRequest.Builder(uri.toString(), uri).setData(data).build())
                return
            }
        }
        // Preparation loads the manifest asynchronously; both callbacks release the helper.
        downloadHelper.prepare(object : DownloadHelper.Callback {
            override fun onPrepared(helper: DownloadHelper) {
                sendAddDownload(helper.getDownloadRequest(data))
                helper.release()
            }

            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                // Only logged: no request is queued, and the caller is not told.
                Log.e(TAG, "Failed to start download", e)
                helper.release()
            }
        })
    }

    private fun sendAddDownload(downloadRequest: DownloadRequest) {
        // The final false starts the service without asking for the foreground.
        com.google.android.exoplayer2.offline.DownloadService.sendAddDownload(
                context, DownloadService::class.java, downloadRequest, false)
    }

    private inner class DownloadManagerListener : DownloadManager.Listener {
        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            // Each change replaces the entry, so getDownloadRequest always sees the latest state,
            // including STATE_FAILED.
            downloads[download.request.uri] = download
            // "Movie\n42" gives 42; "Movie\n" gives null. Because the last newline is used, a name
            // that contains newlines still yields the id.
            val contentId = Util.fromUtf8Bytes(download.request.data).substringAfterLast('\n').toIntOrNull()
            for (listener in listeners) {
                listener.onDownloadsChanged(download, contentId)
            }
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            // Once the entry is gone, the next toggleDownload on this URI starts a new download.
            downloads.remove(download.request.uri)
        }
    }

    companion object {
        private const val TAG = "DownloadTracker"
    }
}
