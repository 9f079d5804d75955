package com.welbeRo.home

import android.app.Activity
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.welbeRo.AppTest
import com.welbeRo.Application
import com.welbeRo.R
import com.welbeRo.signIn
import com.welbeRo.startedActivity
import com.welbeRo.ui.common.FCM.FCMReceiver
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.home.HomeCategoryFragment
import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryContent
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.player.PlayerActivity
import com.welbeRo.ui.rentalList.RentalListFragment
import com.welbeRo.ui.singers.SingersListFragment
import com.welbeRo.ui.starcast.StarCastListFragment
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.ui.youtubePlayer.YoutubePlayerActivity
import com.welbeRo.utils.common.Prefs
import com.welbeRo.visibleFragment
import com.welbeRo.waitFor
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val preference get() = (app as Application).preference

    /** Signs in and waits for the home feed's rows. */
    private fun home(email: String = "demo@example.com", password: String = "Demo@1234"): MainActivity {
        val main = signIn(email, password) as MainActivity
        waitFor { homeRows(main).isNotEmpty() }
        return main
    }

    private fun homeFragment(main: FragmentActivity) =
        main.supportFragmentManager.fragments.first { it is HomeCategoryFragment } as HomeCategoryFragment

    private fun homeRows(main: FragmentActivity): List<View> {
        val fragment = main.supportFragmentManager.fragments.firstOrNull { it is HomeCategoryFragment } ?: return emptyList()
        val rows = fragment.requireView().findViewById<ViewGroup>(R.id.llHomeCategory)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
    }

    private fun row(main: FragmentActivity, title: String) =
        homeRows(main).first { it.findViewById<AppCompatTextView?>(R.id.tvTitle)?.text == title }

    private fun rowTitles(main: FragmentActivity) =
        homeRows(main).mapNotNull { it.findViewById<AppCompatTextView?>(R.id.tvTitle)?.text?.toString() }

    private fun tabs(main: Activity): List<String> {
        val tabLayout = main.findViewById<TabLayout>(R.id.tabLayout)
        return (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() }
    }

    /** The list's item at [position], laid out as the screen would. */
    private fun RecyclerView.itemAt(position: Int): View {
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.positionOf(name: String) =
        (adapter as BaseAdapter<*>).dataList.indexOfFirst { (it as? HomeCategoryContent)?.name == name }

    /** Taps the poster of [name] in the home row [title]. */
    private fun tapInRow(main: FragmentActivity, title: String, name: String, viewId: Int = R.id.ivPoster) {
        val list = row(main, title).findViewById<RecyclerView>(R.id.rvHomeCategory)
        list.itemAt(list.positionOf(name)).findViewById<View>(viewId).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Swipes the premier banner carousel to [name] and taps its [viewId]. */
    private fun tapBanner(main: FragmentActivity, name: String, viewId: Int = R.id.ivPremierBanner) {
        val pager = homeFragment(main).requireView().findViewById<ViewPager2>(R.id.viewPagerHeader)
        val pages = pager.getChildAt(0) as RecyclerView
        val position = pages.positionOf(name)
        pager.setCurrentItem(position, false)
        pages.itemAt(position).findViewById<View>(viewId).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Calls the stand-in's API with the token the app holds. */
    private fun api(method: String, path: String, json: String? = null): String {
        val request = Request.Builder().url(server.baseUrl + path)
            .header("Authorization", "Bearer " + Prefs.getString(Prefs.PREF_AUTH_TOKEN))
            .method(method, json?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun seed(key: String) =
        StubServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(server).let { (it as Map<String, Any?>)[key] }

    @Suppress("UNCHECKED_CAST")
    private fun seedItem(key: String, id: Int) = (seed(key) as List<MutableMap<String, Any?>>).first { it["id"] == id }

    // 11. MainFragment: home/title gives the tabs and the meta that the app keeps; a category update refetches.
    @Test
    fun homeTabsAndServerSettings() {
        val main = home()
        assertEquals(listOf("Home", "Web Series", "TV Shows", "Comedy", "Trailers"), tabs(main))
        assertTrue(preference.isAdsVisible)
        assertTrue(preference.isEmailVerified)
        assertEquals(10 * 60_000L, preference.offerPopupTimeInterval)
        assertEquals(5 * 60_000L, preference.disountPopupTimeInterval)
        assertEquals(60 * 60_000L, preference.fullBannerTimer)
        assertEquals("60", Prefs.getString(Prefs.PREF_TOTAL_COIN))

        seedItem("categories", 1)["home_tab"] = 1
        val push = Robolectric.buildService(FCMReceiver::class.java).create().get()
        push.onMessageReceived(RemoteMessage(Bundle().apply { putString("push_type", "silent"); putString("push_code", "category_update") }))
        waitFor { tabs(main).contains("Movies") }
        assertEquals(listOf("Home", "Movies", "Web Series", "TV Shows", "Comedy", "Trailers"), tabs(main))
    }

    // 12. HomeCategoryFragment: home/list rows, the premier carousel, native ad slots and swipe to refresh.
    @Test
    fun homeFeed() {
        val main = home()
        assertEquals(listOf("Latest", "Top Rated", "Trending", "Web Series", "TV Shows", "Rent a Movie", "Singers", "Star Cast"), rowTitles(main))
        val pager = homeFragment(main).requireView().findViewById<ViewPager2>(R.id.viewPagerHeader)
        val banners = (pager.adapter as BaseAdapter<*>).dataList
        assertEquals(listOf(null, "River of Stars", "Iron Monsoon", null, "The Last Ferry", "Campus Diaries", null, "Kitchen Stories", "Behind the Laughs", "Iron Monsoon: Official Trailer"),
            banners.map { (it as? HomeCategoryContent)?.name })
        assertTrue(banners[0] is UnifiedNativeAdView)
        val latest = (row(main, "Latest").findViewById<RecyclerView>(R.id.rvHomeCategory).adapter as BaseAdapter<*>).dataList
        assertTrue(latest[0] is UnifiedNativeAdView && latest[3] is UnifiedNativeAdView)

        api("POST", "user/addcontinuetowatch", """{"content_id":20,"minutes":"1","total_time":"240","last_time":"90"}""")
        homeFragment(main).onRefresh()
        waitFor { rowTitles(main).contains("Continue Watching") }
        assertEquals("Continue Watching", rowTitles(main)[0])
    }

    // 13. The premier banner plays by the content flags; a locked title's end opens its details.
    @Test
    fun playPremierBanner() {
        val main = home()
        tapBanner(main, "River of Stars")
        var intent = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getStringArrayListExtra("BUNDLE_VIDEO_URL_LIST")!!.size)
        assertEquals(1, intent.getIntExtra("is_show_content", -1))

        tapBanner(main, "Behind the Laughs")
        intent = shadowOf(app).nextStartedActivity
        assertEquals(YoutubePlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", intent.getStringExtra("VideoUrl"))

        tapBanner(main, "Iron Monsoon")
        intent = shadowOf(app).peekNextStartedActivity()
        assertEquals(listOf(server.mediaUrl + "v/2/trailer.mp4"), intent.getStringArrayListExtra("BUNDLE_VIDEO_URL_LIST"))
        assertEquals(0, intent.getIntExtra("is_show_content", -1))
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(main)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718") // a phone has one
        val player = startedActivity() as PlayerActivity
        player.onVideoFinish()
        instrumentation.callActivityOnResume(main)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val details = main.visibleFragment() as VideoDetailFragment
        assertEquals(2, details.requireArguments().getInt("ContentId"))
    }

    // 14. A continue-watching item plays from where the viewer stopped.
    @Test
    fun continueWatching() {
        val main = home()
        api("POST", "user/addcontinuetowatch", """{"content_id":20,"minutes":"1","total_time":"240","last_time":"90"}""")
        homeFragment(main).onRefresh()
        waitFor { rowTitles(main).contains("Continue Watching") }
        tapInRow(main, "Continue Watching", "Rain Song")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(90L, intent.getLongExtra("CurrentStartPosition", 0))
        assertEquals(20, intent.getIntExtra("ContentId", 0))
        assertEquals(server.mediaUrl + "v/20/clip.mp4", intent.getStringExtra("VideoUrl"))
    }

    // 15. "See all" goes by the row's unique name.
    @Test
    fun seeAllFromHomeRows() {
        val main = home()
        fun seeAll(title: String): androidx.fragment.app.Fragment {
            row(main, title).findViewById<View>(R.id.tvSeeAll).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val shown = main.visibleFragment()!!
            main.onBackPressed()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            return shown
        }
        val latest = seeAll("Latest") as VideoListFragment
        assertEquals(3, latest.requireArguments().getInt("TYPE_ID"))
        assertEquals("sub_category", latest.requireArguments().getString("CategoryType"))
        val webSeries = seeAll("Web Series") as VideoListFragment
        assertEquals(3, webSeries.requireArguments().getInt("CategoryId"))
        assertEquals("category", webSeries.requireArguments().getString("CategoryType"))
        assertTrue(seeAll("Singers") is SingersListFragment)
        assertTrue(seeAll("Star Cast") is StarCastListFragment)
        assertEquals("Rent a Movie", (seeAll("Rent a Movie") as RentalListFragment).requireArguments().getString("CategoryTitle"))
    }
}
