/*
 * Checks the cold start of a fresh install. The launcher intent must name SplashActivity, the
 * splash must show only the app name, and after at least 2.5 s on Robolectric's clock it must
 * start LoginActivity and finish itself. AppTest supplies the backend and tears it down.
 */
package com.welbeRo

import android.os.SystemClock
import com.welbeRo.ui.login.LoginActivity
import com.welbeRo.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun freshInstallGoesFromSplashToLogin() {
        val app = RuntimeEnvironment.getApplication()
        // The Application class named in the manifest is com.welbeRo.Application, which shares
        // this package.
        assertTrue(app is Application)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        // Read from Robolectric's clock, which waitFor advances, and not from wall time.
        val start = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertEquals(listOf(app.getString(R.string.app_name)), visibleTexts(splash.window.decorView))
        // the splash routes once 2.5 s have passed on the clock, which other threads may move too
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The splash must not route early: at least 2500 ms of clock time must have passed before
        // anything is started.
        assertTrue(SystemClock.uptimeMillis() - start >= 2500)
        // nextStartedActivity takes the intent off the queue, unlike peekNextStartedActivity in
        // the wait above.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
