/*
 * Builds and lazily holds the ExoPlayer download machinery shared across the app, reached through
 * the single instance from getInstance. Playback gets a data source that reads downloaded media
 * from the application's download cache and falls back to the network. Downloads get a
 * DownloadManager and DownloadTracker created together on first request. getDownloadManager and
 * getDownloadTracker run the same synchronized initialization, so whichever is called first builds
 * both, after legacy action files are imported into the download index. Renderer factories and a
 * notification helper are also handed out here.
 */
package com.welbeRo.ui.player.utils

import android.content.Context
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.offline.ActionFileUpgradeUtil
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import com.welbeRo.Application
import com.welbeRo.R
import java.io.File
import java.io.IOException

class DownloadUtils(private val context: Context) {

    /**
     * Computed once at construction from the app_name string, and sent by every HTTP factory built
     * later.
     */
    private var userAgent: String = Util.getUserAgent(context, context.getString(R.string.app_name))
    /**
     * Declared after userAgent because Kotlin runs property initializers in order, and this call
     * reads userAgent through buildHttpDataSourceFactory.
     */
    private var dataSourceFactory: DataSource.Factory = buildDataSourceFactory()
    /**
     * Stays null until initDownloadManager runs on the first getter call.
     */
    private var downloadManager: DownloadManager? = null
    private var downloadTracker: DownloadTracker? = null
    private var downloadNotificationHelper: DownloadNotificationHelper? = null

    private fun buildHttpDataSourceFactory(): HttpDataSource.Factory {
        return DefaultHttpDataSourceFactory(userAgent)
    }

    /**
     * Returns a [DataSource.Factory].
     */
    fun buildDataSourceFactory(): DataSource.Factory {
        // DefaultDataSourceFactory uses the HTTP factory for network URIs and handles local URIs
        // itself.
        val upstreamFactory = DefaultDataSourceFactory(context, buildHttpDataSourceFactory())
        return buildReadOnlyCacheDataSource(
            upstreamFactory,
            (context.applicationContext as Application).getDownloadCache()
        )
    }

    private fun buildReadOnlyCacheDataSource(
        upstreamFactory: DataSource.Factory,
        cache: Cache?
    ): CacheDataSourceFactory {
        // The null write-sink factory makes this source read-only: cached spans are read through
        // FileDataSource, and missing data comes from upstream without being stored.
        // FLAG_IGNORE_CACHE_ON_ERROR sends reads to upstream if the cache fails. A null cache
        // throws at the !!.
        return CacheDataSourceFactory(
            cache!!,
            upstreamFactory,
            FileDataSource.Factory(),
            null,
            CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
            null
        )
    }

    /**
     * Synchronized so concurrent first calls from both getters build only one manager and tracker.
     */
    @Synchronized
    private fun initDownloadManager() {
        if (downloadManager == null) {
            val databaseProvider = (context.applicationContext as Application).getDatabaseProvider()
            val downloadIndex = DefaultDownloadIndex(databaseProvider!!)
            // The legacy files are migrated before the DownloadManager opens the index. Entries
            // from the tracker's file are marked completed, while those from the plain actions
            // file are not.
            upgradeActionFile(
                DOWNLOAD_ACTION_FILE,  /* addNewDownloadsAsCompleted= */false, downloadIndex
            )
            upgradeActionFile(
                DOWNLOAD_TRACKER_ACTION_FILE,  /* addNewDownloadsAsCompleted= */true, downloadIndex
            )
            // Downloads fetch over HTTP and write into the same download cache that
            // buildDataSourceFactory later reads for playback.
            downloadManager = DownloadManager(
                context,
                downloadIndex,
                DefaultDownloaderFactory(
                    CacheDataSource.Factory()
                        .setCache((context.applicationContext as Application).getDownloadCache()!!)
                        .setUpstreamDataSourceFactory(buildHttpDataSourceFactory())
                )
            )
            // Built right after the manager and from it, so both fields become non-null in the
            // same call.
            downloadTracker = DownloadTracker(context, buildDataSourceFactory(), downloadManager!!)
        }
    }

    private fun upgradeActionFile(fileName: String, addNewDownloadsAsCompleted: Boolean, downloadIndex: DefaultDownloadIndex) {
        try {
            // Adds the file's actions to downloadIndex and deletes the file, even when parsing
            // fails. An IOException is only logged, so initialization still goes on.
            ActionFileUpgradeUtil.upgradeAndDelete(
                File((context.applicationContext as Application).getDownloadDirectory(), fileName),  /* downloadIdProvider= */
                null, downloadIndex,  /* deleteOnFailure= */
                true, addNewDownloadsAsCompleted
            )
        } catch (e: IOException) {
            Log.e("Error","Failed to upgrade action file: $fileName", e)
        }
    }

    fun buildRenderersFactory(preferExtensionRenderer: Boolean): RenderersFactory {
        // Since useExtensionRenderers returns false, preferExtensionRenderer true or false both
        // give EXTENSION_RENDERER_MODE_OFF.
        val extensionRendererMode =
            if (useExtensionRenderers())
                if (preferExtensionRenderer) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
            else
                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF

        return DefaultRenderersFactory(context).setExtensionRendererMode(extensionRendererMode)
    }

    private fun useExtensionRenderers(): Boolean {
        return false
    }


    fun getDownloadManager(): DownloadManager? {
        initDownloadManager()
        return downloadManager
    }

    fun getDownloadNotificationHelper(): DownloadNotificationHelper? {
        if (downloadNotificationHelper == null) {
            // Created on first use with the fixed channel id "download_channel", then reused.
            downloadNotificationHelper = DownloadNotificationHelper(context, "download_channel")
        }
        return downloadNotificationHelper
    }

    fun getDownloadTracker(): DownloadTracker? {
        initDownloadManager()
        return downloadTracker
    }

    fun setDownloadNotificationHelper(notificationHelper: DownloadNotificationHelper?) {
        // Replaces the cached helper. Passing null makes the next getDownloadNotificationHelper
        // call build a new one.
        downloadNotificationHelper = notificationHelper
    }
    companion object {
        private const val DOWNLOAD_ACTION_FILE = "actions"
        private const val DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions"
        const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"
        @Volatile private var instance: DownloadUtils? = null

        /**
         * Double-checked locking: the volatile read skips the lock once set, and the second check
         * inside the lock stops two threads from both constructing. Only the first caller's
         * context is kept, and later contexts are ignored.
         */
        fun getInstance(context: Context): DownloadUtils {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null)
                        instance = DownloadUtils(context)
                }
            }
            return instance!!
        }
    }
}
