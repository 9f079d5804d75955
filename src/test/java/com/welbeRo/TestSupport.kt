package com.welbeRo

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.welbeRo.ui.login.SignInFragment
import com.welbeRo.ui.splash.SplashActivity
import com.welbeRo.data.local.pref.PreferenceManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.util.ReflectionHelpers
import stub.backend.StubServer
import java.util.WeakHashMap
import java.util.concurrent.Executors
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
        // A phone's process starts with AsyncTask's queue empty; Robolectric keeps one queue for all
        // tests, where a task waiting for Play services (Razorpay's) would hold up the next ones
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor())
        // Material's snackbar queue is a process singleton, empty when a phone's process starts. Robolectric
        // keeps it and drops its timers, so the last test's snackbar would hold back every later one
        Class.forName("com.google.android.material.snackbar.SnackbarManager").let { manager ->
            val queue = manager.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
            listOf("currentSnackbar", "nextSnackbar").forEach { manager.getDeclaredField(it).apply { isAccessible = true }.set(queue, null) }
        }
        // A phone has a decoder for the stand-in's clip (H.264); Robolectric has none, and with no renderer at
        // work ExoPlayer can call a clip ended at 0:00 when the clip's length comes after it is prepared
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("decoder.avc").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/avc", 64, 36))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()).build())
        ShadowMediaCodec.addDecoder("decoder.avc", ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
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

/** Starts the app from its launcher icon, as a phone does, and returns the activity after the splash. */
fun launchApp(): Activity {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
    shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
    return startedActivity()
}

/** Creates the activity the app last started, as the system would. */
fun startedActivity(): Activity {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    val seen = WeakHashMap<View, String>()
    activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
        snackbarsIn(activity.window.decorView).filter { it !in seen }.forEach { seen[it] = it.text.toString(); shown.getOrPut(activity) { mutableListOf() } += it.text.toString() }
    }
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

private val shown = WeakHashMap<Activity, MutableList<String>>()

private fun snackbarsIn(view: View): List<TextView> = when {
    view.id == com.google.android.material.R.id.snackbar_text -> listOf(view as TextView)
    view is ViewGroup -> (0 until view.childCount).flatMap { snackbarsIn(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * The snackbar messages [activity] has shown, the ones on screen last. Robolectric moves its clock a
 * frame at a time while a spinner runs, so one may have timed out by the time a test looks.
 */
fun shownSnackbars(activity: Activity): List<String> =
    (shown[activity].orEmpty() + snackbarsIn(activity.window.decorView).map { it.text.toString() }).distinct()

/** From a fresh start, signs in through the sign-up screen's "Login here" link and the sign-in form. */
fun signIn(email: String = "demo@example.com", password: String = "Demo@1234"): Activity {
    val login = launchApp() as FragmentActivity
    clickSpan(login.findViewById(R.id.tvHaveAccount), "Login here")
    login.findViewById<EditText>(R.id.edtEmail).setText(email)
    login.findViewById<EditText>(R.id.edtPassword).setText(password)
    login.findViewById<View>(R.id.btnLogin).performClick()
    waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || login.visibleFragment() !is SignInFragment }
    return if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) startedActivity() else login
}

/**
 * Signs in with the Google button on the sign-in screen; the provider answers with the account
 * [id], [email] and names, as Google Sign-In stores it. Returns the activity the app then starts.
 */
fun signInWithGoogle(id: String, email: String, givenName: String, familyName: String): Activity {
    val app = RuntimeEnvironment.getApplication()
    val login = launchApp() as FragmentActivity
    clickSpan(login.findViewById(R.id.tvHaveAccount), "Login here")
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) // the app drops taps closer than a second apart
    login.findViewById<View>(R.id.ibtnGoogle).performClick()
    val request = shadowOf(login).nextStartedActivityForResult
    shadowOf(app).clearNextStartedActivities()
    val account = GoogleSignInAccount.zaa(JSONObject().put("id", id).put("email", email)
        .put("givenName", givenName).put("familyName", familyName).put("expirationTime", "${Long.MAX_VALUE / 2}")
        .put("obfuscatedIdentifier", id).put("grantedScopes", JSONArray()).toString())
    shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    waitFor { shadowOf(app).peekNextStartedActivity() != null }
    return startedActivity()
}

/** The controller Robolectric drives [this] activity's lifecycle with. */
fun Activity.controller(): ActivityController<*> = ReflectionHelpers.getField(shadowOf(this), "controller")

/**
 * Recreates [activity] as the system does on a configuration change, its fragments restored from
 * their saved state, and returns the new activity.
 */
fun recreated(activity: Activity): Activity {
    val controller = activity.controller()
    controller.recreate()
    shadowOf(Looper.getMainLooper()).idle()
    return controller.get()
}

/** The fragments the activity holds, its screens' own fragments among them. */
fun FragmentActivity.allFragments(): List<Fragment> {
    fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
    return supportFragmentManager.all()
}

/** Taps the link of [textView] whose text is [linkText]. */
fun clickSpan(textView: TextView, linkText: String) {
    val text = textView.text as Spanned
    val start = text.indexOf(linkText)
    text.getSpans(start, start + linkText.length, ClickableSpan::class.java).first().onClick(textView)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The fragment on top in the activity's container. */
fun FragmentActivity.visibleFragment(): Fragment? =
    supportFragmentManager.fragments.lastOrNull { it.isVisible }

/**
 * Runs the main looper until [done] holds: network answers arrive on OkHttp's threads, in real time,
 * and timers fire on Robolectric's clock, which moves 50 ms a turn. Gives up once [seconds] have
 * passed on both, so a slow machine doesn't cut the app's timers short; the timeout names [what].
 */
fun waitFor(seconds: Long = 10, what: () -> Any? = { "" }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    val clockEnd = SystemClock.uptimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd) { "timed out ${what()}" }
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
