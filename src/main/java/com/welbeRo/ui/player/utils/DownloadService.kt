/*
 * Runs ExoPlayer downloads as a foreground service, taking its DownloadManager and notification
 * helper from the Application's downloadUtils. While downloads run, a progress notification with
 * id 1 is rebuilt from the current download list. A nested listener posts a separate notification
 * when a download completes, fails or starts removal. Those notifications get ids counting up from
 * 2, so they never replace the progress one. Restart scheduling uses PlatformScheduler on API 21
 * and above.
 */
package com.welbeRo.ui.player.utils

import android.app.Notification
import android.content.Context
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.util.Util
import com.welbeRo.Application
import com.welbeRo.R

/**
 * The final 0 passes no channel description resource for the "download_channel" notification
 * channel.
 */
class DownloadService : com.google.android.exoplayer2.offline.DownloadService(
        FOREGROUND_NOTIFICATION_ID,
        com.google.android.exoplayer2.offline.DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
        "download_channel",
        R.string.exo_download_notification_channel_name,
        0
) {
    /**
     * Each call registers a new terminal-state listener on the manager. The !! throws
     * NullPointerException when downloadUtils or its manager is null.
     */
    override fun getDownloadManager(): DownloadManager {
        val downloadUtils: DownloadUtils? = (application as Application).downloadUtils
        val downloadManager = downloadUtils?.getDownloadManager()
        val downloadNotificationHelper = downloadUtils?.getDownloadNotificationHelper()
        // Starting at FOREGROUND_NOTIFICATION_ID + 1, which is 2, keeps terminal notifications
        // from overwriting the foreground progress notification.
        downloadManager?.addListener(
                TerminalStateNotificationHelper(
                        this, downloadNotificationHelper, FOREGROUND_NOTIFICATION_ID + 1
                )
        )
        return downloadManager!!
    }


    /**
     * Builds the progress notification with no content intent and no message. Throws
     * NullPointerException if downloadUtils or the helper is null.
     */
    override fun getForegroundNotification(downloads: MutableList<Download>): Notification {
        return (application as Application).downloadUtils?.getDownloadNotificationHelper()?.buildProgressNotification(
                this,
                R.drawable.ic_download,
                null,
                null,
                downloads
        )!!
    }

    override fun getScheduler(): PlatformScheduler? {
        // PlatformScheduler relies on JobScheduler, which exists only from API 21. Below that,
        // null means no scheduler is used.
        return if (Util.SDK_INT >= 21) PlatformScheduler(this, JOB_ID) else null
    }

    /**
     * Posts one standalone notification per completed, failed or removing download, each under a
     * fresh id.
     */
    class TerminalStateNotificationHelper(
            context: Context,
            private val notificationHelper: DownloadNotificationHelper?,
            firstNotificationId: Int
    ) :
            DownloadManager.Listener {
        private val context: Context
        /**
         * Incremented after every posted notification, so with a first id of 2 the ids run 2, 3, 4
         * and so on.
         */
        private var nextNotificationId: Int = firstNotificationId

        override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
            // Completed and failed notifications use the request's custom data, decoded as UTF-8,
            // as their message text.
            val notification: Notification = when (download.state) {
                Download.STATE_COMPLETED -> {
                    notificationHelper!!.buildDownloadCompletedNotification(
                            context,
                            R.drawable.ic_download_done,
                            null,
                            Util.fromUtf8Bytes(download.request.data)
                    )
                }
                Download.STATE_FAILED -> {
                    notificationHelper!!.buildDownloadFailedNotification(
                            context,
                            R.drawable.ic_download_done,
                            null,
                            Util.fromUtf8Bytes(download.request.data)
                    )
                }
                // Removal reuses the failure notification layout with the fixed message "Removed".
                Download.STATE_REMOVING -> {
                    val removedString = "Removed"
                    notificationHelper!!.buildDownloadFailedNotification(
                            context,
                            R.drawable.ic_download_done,
                            null,
                            Util.fromUtf8Bytes(removedString.toByteArray())
                    )
                }
                else -> {
                    // Other states post nothing, and returning here also leaves nextNotificationId
                    // unchanged.
                    return
                }
            }
            NotificationUtil.setNotification(context, nextNotificationId++, notification)
        }

        /**
         * Creates an instance that posts failure and completion notifications for downloads with IDs
         * starting from `firstNotificationId`.
         */
        init {
            // Stores the application context rather than the caller's context for building and
            // posting notifications.
            this.context = context.applicationContext
        }
    }

    companion object {
        private const val FOREGROUND_NOTIFICATION_ID = 1
        private const val JOB_ID = 1
    }
}
