/*
 * Sets up process-wide services on each process start and lazily builds the ExoPlayer storage used
 * for offline downloads. onCreate first publishes the instance through the companion, then starts
 * OTP sending, analytics, crash reporting, the download helper, Koin, shared preferences and the
 * ad SDK. getDownloadCache builds its SimpleCache from getDownloadDirectory and
 * getDatabaseProvider, each created on first call and then reused. A setter swaps the stored
 * value, and a getter rebuilds it only when it is null.
 */
package com.welbeRo

import android.content.Context
import com.facebook.ads.AudienceNetworkAds
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanvemex.sendotpandroid.library.internal.SendOTP
import com.welbeRo.data.local.pref.Preference
import com.welbeRo.data.local.pref.PreferenceManager
import com.welbeRo.di.appModule
import com.welbeRo.di.viewModelModule
import com.welbeRo.ui.player.utils.DownloadUtils
import com.welbeRo.utils.common.Prefs
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class Application : android.app.Application() {

    var mFirebaseAnalytics: FirebaseAnalytics? = null
    var downloadUtils: DownloadUtils? = null
    private var databaseProvider: DatabaseProvider? = null
    private var downloadCache: Cache? = null
    private var downloadDirectory: File? = null


    companion object {
        /**
         * Assigned in onCreate; calling getInstance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var app: android.app.Application
        fun getInstance(): android.app.Application = app
    }

    lateinit var preference: Preference


    override fun onCreate() {

        super.onCreate()

        // Set before the other initialisers so any of them, or anything they start, can reach the
        // application through getInstance.
        app = this

        SendOTP.initializeApp(
            this,
            getString(R.string.msg91_auth_key),
            getString(R.string.msg91_dlt_Id)
        )
        preference = PreferenceManager.instance

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        FirebaseAnalytics.getInstance(applicationContext)
            .setAnalyticsCollectionEnabled(true)
        // Uploads crash reports saved by earlier runs and not yet sent.
        FirebaseCrashlytics.getInstance().sendUnsentReports()
        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = true

        downloadUtils = DownloadUtils.getInstance(this)

        // Koin may be started only once per process; a second startKoin call throws.
        startKoin {
            // Koin 2.2 times its INFO logs with the Kotlin 1.4 TimeMark class, which the Kotlin 1.7
            // runtime no longer has: log errors only
            androidLogger(Level.ERROR)
            androidContext(this@Application)
            modules(listOf(appModule, viewModelModule))
        }

        Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()

        AudienceNetworkAds.initialize(this)

    }


    /**
     * Returns a [DatabaseProvider] for use by the application.
     */
    fun getDatabaseProvider(): DatabaseProvider? {
        if (databaseProvider == null) {
            databaseProvider = ExoDatabaseProvider(this)
        }
        return databaseProvider
    }

    fun setDatabaseProvider(databaseProvider: DatabaseProvider?) {
        this.databaseProvider = databaseProvider
    }


    /**
     * Synchronized because ExoPlayer allows only one SimpleCache per folder; two threads racing
     * here could each build one, and the second would throw.
     */
    @Synchronized
    fun getDownloadCache(): Cache? {
        if (downloadCache == null) {
            // NoOpCacheEvictor never removes entries, so downloads stay until deleted.
            // getDatabaseProvider creates its value when it is null, so the !! holds.
            downloadCache = SimpleCache(
                File(getDownloadDirectory(), "downloads"),
                NoOpCacheEvictor(),
                getDatabaseProvider()!!
            )
        }
        return downloadCache
    }

    fun setDownloadCache(downloadCache: Cache?) {
        this.downloadCache = downloadCache
    }

    fun getDownloadDirectory(): File? {
        if (downloadDirectory == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, in which case
            // internal filesDir is used.
            downloadDirectory = getExternalFilesDir(null) ?: filesDir
        }
        return downloadDirectory
    }

    /**
     * Only affects a cache built later; an existing downloadCache keeps its folder.
     */
    fun setDownloadDirectory(downloadDirectory: File?) {
        this.downloadDirectory = downloadDirectory
    }

}
