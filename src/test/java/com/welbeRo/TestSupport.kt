package com.welbeRo

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welbeRo.data.local.pref.PreferenceManager
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.StubServer
import java.util.concurrent.TimeUnit

/**
 * Base of the app's tests: a fresh stand-in backend per test, with the app's base-URL settings
 * pointed at it, and Koin stopped after each test (Robolectric makes an Application per test).
 */
abstract class AppTest {
    lateinit var server: StubServer

    @Before
    fun startBackend() {
        server = StubServer.start(0)
        System.setProperty("api.base.url", server.baseUrl)
        System.setProperty("sendotp.base.url", server.otpBaseUrl)
        val app = RuntimeEnvironment.getApplication()
        // The encrypted preferences are an object that keeps the first Application's files
        PreferenceManager.EncPref.Builder().setContext(app).build()
        // A phone creates the manifest's content providers (Firebase's init among them); Robolectric doesn't
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
    }

    @After
    fun stopBackend() {
        stopKoin()
        server.stop()
    }
}

/** Runs the main looper until [done] holds: network answers arrive on OkHttp's threads. */
fun waitFor(seconds: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The texts a user sees under [view]. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}
