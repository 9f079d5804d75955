package com.welbeRo

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command (`mvn -q test -Dtest=AppStart`): starts the app as a phone does, with
 * Robolectric as its host and the stand-in backend on loopback, then prints what is on screen and
 * saves it as target/start-screen.png. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}, backend: ${server.baseUrl}")
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity? = null
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            show(activity)
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
            intent = shadowOf(app).nextStartedActivity ?: break
        }
        repeat(30) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } // the first screen's server answers
        show(activity!!)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved as ${png.absolutePath}")
    }

    private fun show(activity: Activity) {
        println("Activity: ${activity.javaClass.simpleName}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filter { it.isVisible }
            ?.forEach { println("Fragment: ${it.javaClass.simpleName}") }
        println("Texts: ${visibleTexts(activity.window.decorView)}")
    }
}
