package com.welbeRo.video

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.squareup.moshi.Moshi
import com.welbeRo.Application
import com.welbeRo.R
import com.welbeRo.signIn
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryContent
import com.welbeRo.ui.player.utils.DownloadUtils
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsTopRated
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsTrending
import com.welbeRo.utils.common.Prefs
import com.welbeRo.visibleFragment
import com.welbeRo.visibleTexts
import com.welbeRo.waitFor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.backend.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/*
 * Helpers of the video and download tests.
 */

internal val app get() = RuntimeEnvironment.getApplication() as Application

/**
 * What a phone has and Robolectric doesn't: a device id, and a network with internet (ExoPlayer's
 * DownloadManager waits for a validated one). And DownloadUtils and ExoPlayer's DownloadService
 * keep their DownloadManager in statics, made for the one Application of a phone's process;
 * Robolectric makes an Application per test, so each test drops the previous test's.
 */
internal fun likeAPhone() {
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
    DownloadUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    com.google.android.exoplayer2.offline.DownloadService::class.java.getDeclaredField("downloadManagerHelpers")
        .apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
    app.downloadUtils = DownloadUtils.getInstance(app)
}

/** GET [path] of the stand-in's API with the token the app holds: the server's state as the user's. */
@Suppress("UNCHECKED_CAST")
internal fun StubServer.get(path: String): Map<String, Any?> {
    val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
    connection.setRequestProperty("Authorization", "Bearer " + Prefs.getString(Prefs.PREF_AUTH_TOKEN))
    val body = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
    return Moshi.Builder().build().adapter(Map::class.java).fromJson(body) as Map<String, Any?>
}

/** The ids of a paged list of the stand-in's API. */
internal fun StubServer.ids(path: String): List<Int> =
    (get(path)["data"] as List<*>).map { ((it as Map<*, *>)["id"] as Double).toInt() }

/** Taps [view] a second after any earlier tap: the app's OnSingleClickListener drops closer ones. */
internal fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    click(view)
}

/** Clicks [view] at once, for views whose listener takes every click. */
internal fun click(view: View) {
    check(view.performClick()) { "nothing listens to ${view.resources.getResourceEntryName(view.id)}" }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Lays [this] list out wide and tall enough for every row to have a view. */
internal fun RecyclerView.layOut(): RecyclerView {
    measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 20000, 20000)
    return this
}

/** Taps, on the row of this list whose item [matches], the view [viewId] (the row itself for 0). */
internal fun RecyclerView.tapItem(viewId: Int = 0, matches: (Any?) -> Boolean) {
    val position = (adapter as BaseAdapter<*>).dataList.indexOfFirst(matches)
    check(position >= 0) { "no such row" }
    tapRow(position, viewId)
}

/** Taps, on the row of this list that shows [text], the view [viewId] (the row itself for 0). */
internal fun RecyclerView.tapRow(text: String, viewId: Int = 0) {
    layOut()
    val position = (0 until adapter!!.itemCount).first { text in visibleTexts(findViewHolderForAdapterPosition(it)!!.itemView) }
    tapRow(position, viewId)
}

private fun RecyclerView.tapRow(position: Int, viewId: Int) {
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    val row = layOut().findViewHolderForAdapterPosition(position)!!.itemView
    click(if (viewId == 0) row else row.findViewById(viewId))
}

internal fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

internal fun Fragment.text(id: Int): String = find<TextView>(id).text.toString()

/** Signs in from the launcher and waits for the home screen's rows. */
internal fun home(email: String = "demo@example.com", password: String = "Demo@1234"): FragmentActivity {
    val main = signIn(email, password) as FragmentActivity
    waitFor { homeRow(main, "Top Rated") != null }
    return main
}

private fun homeRow(main: FragmentActivity, name: String): RecyclerView? {
    val rows = main.findViewById<LinearLayout>(R.id.llHomeCategory) ?: return null
    return (0 until rows.childCount).map { rows.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.tvTitle)?.text == name }?.findViewById(R.id.rvHomeCategory)
}

/** From home, taps [title] in the row [row]. */
internal fun FragmentActivity.tapHomeTitle(row: String, title: String) =
    homeRow(this, row)!!.tapItem(R.id.ivPoster) { (it as? HomeCategoryContent)?.name == title }

/** From home, taps [title] in the row [row] and waits for its details. */
internal fun FragmentActivity.openTitle(row: String, title: String): VideoDetailFragment {
    tapHomeTitle(row, title)
    waitFor { (visibleFragment() as? VideoDetailFragment)?.text(R.id.tvVideoName) == title }
    return visibleFragment() as VideoDetailFragment
}

/** Taps a related title on the details page, which reloads in place with it. */
internal fun VideoDetailFragment.openRelated(list: Int, title: String) {
    find<RecyclerView>(list).tapItem { ((it as? VideoDetailsTopRated)?.name ?: (it as? VideoDetailsTrending)?.name) == title }
    waitFor { text(R.id.tvVideoName) == title }
}

/** What a player that doesn't move is at, for a timeout's message. */
internal fun Player.describe() =
    "state $playbackState, playWhenReady $playWhenReady, suppressed $playbackSuppressionReason, buffered $bufferedPosition of $duration ms, error $playerError"
