package com.welbeRo

import com.welbeRo.ui.login.LoginActivity
import com.welbeRo.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun freshInstallGoesFromSplashToLogin() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Application)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertEquals(listOf(app.getString(R.string.app_name)), visibleTexts(splash.window.decorView))
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(app).nextStartedActivity)

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
