/*
 * Drives the signed-in main screen under Robolectric against the running StubServer held in
 * server, covering home tabs, feed rows, carousels, paged lists, filters, sharing, promo popups,
 * server-driven dialogs and error handling. Most tests start with home(), then act through views
 * and check fragment arguments or started intents. Time passes only when the main looper's clock
 * is moved by idle, tap or timePassesUntil. Tests that need other server answers edit its settings
 * or seed maps by reflection, before sign-in or during the run. Every activity a test brings up
 * goes into opened so that @After can take it down.
 */
package com.welbeRo.home

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.welbeRo.AppTest
import com.welbeRo.Application
import com.welbeRo.R
import com.welbeRo.allFragments
import com.welbeRo.controller
import com.welbeRo.recreated
import com.welbeRo.shownSnackbars
import com.welbeRo.signIn
import com.welbeRo.startedActivity
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.categoryFilter.FilterFragment
import com.welbeRo.ui.categoryFilter.model.SingerSearchData
import com.welbeRo.ui.common.FCM.FCMReceiver
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.dialog.AppMaintanceDialog
import com.welbeRo.ui.dialog.AppUpdateDialog
import com.welbeRo.ui.dialog.DiscountCouponDialog
import com.welbeRo.ui.dialog.FullBannerDialog
import com.welbeRo.ui.home.HomeCategoryFragment
import com.welbeRo.ui.home.MainActivityViewModel
import com.welbeRo.ui.home.homeCategoryModel.PaymentMethod
import com.welbeRo.ui.login.LoginActivity
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.main.ShareAppDialog
import com.welbeRo.ui.player.PlayerActivity
import com.welbeRo.ui.rentSubscription.RentMoviePlansFragment
import com.welbeRo.ui.rentalList.RentalListFragment
import com.welbeRo.ui.singerDetails.SingersDetailsFragment
import com.welbeRo.ui.singers.SingersListFragment
import com.welbeRo.ui.starCastDetails.StarCastDetailsFragment
import com.welbeRo.ui.starcast.StarCastListFragment
import com.welbeRo.ui.subCategoryFilter.SubCategoryFilterFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.trailer.TrailersFragment
import com.welbeRo.ui.videoDetails.OfferCouponDialog
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoDetails.WatchVideoDialog
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.ui.youtubePlayer.YoutubePlayerActivity
import com.welbeRo.utils.common.Prefs
import com.welbeRo.visibleFragment
import com.welbeRo.waitFor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.StubServer
import java.util.concurrent.TimeUnit

/** the main screen, the home feed and browsing */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : AppTest() {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Cast to the app's own Application class to reach its preference store.
     */
    private val preference get() = (app as Application).preference
    /**
     * Activities brought up by this test; closeApp takes each one down in order.
     */
    private val opened = mutableListOf<Activity>()

    /** Closes the app as a phone would, so its banner timers and EventBus subscribers end with the test. */
    @After
    fun closeApp() {
        // runCatching keeps a failure in tearing down one activity, for example one already
        // finishing, from failing the test or skipping the rest.
        opened.forEach { runCatching { it.controller().pause().stop().destroy() } }
    }

    /** Signs in the demo user (free, with ads) and waits for the home feed's rows. */
    private fun home(): MainActivity {
        // The cast assumes that sign-in lands on MainActivity; any other screen fails here.
        val main = signIn() as MainActivity
        opened += main
        // The rows appear only after the feed request answers, so no test looks at an empty home.
        waitFor { rowTitles(main).isNotEmpty() }
        return main
    }

    /**
     * Runs every task that is due now on the main looper, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps [view] a second after any earlier tap (OnSingleClickListener drops closer ones). */
    private fun tap(view: View) {
        // The looper clock moves a second without real waiting, and any posted work due within
        // that second also runs.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        view.performClick()
        // Runs the work the click posted, such as fragment transactions, before the caller looks
        // at the screen.
        idle()
    }

    /** Lets the phone's clock run, a second at a time, until [done]. */
    private fun timePassesUntil(done: () -> Boolean) = waitFor(30) {
        // Each poll moves the clock one second, runs what came due, and then checks done.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        done()
    }

    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T {
        // Fragment transactions are committed asynchronously, so the fragment is waited for before
        // it is cast.
        waitFor { visibleFragment() is T }
        return visibleFragment() as T
    }

    /**
     * Only an added fragment counts; gives null when no dialog of that type is showing.
     */
    private inline fun <reified T : DialogFragment> FragmentActivity.dialog(): T? =
        supportFragmentManager.fragments.firstOrNull { it is T && it.isAdded } as T?

    private fun homeFragment(main: FragmentActivity) =
        main.supportFragmentManager.fragments.first { it is HomeCategoryFragment } as HomeCategoryFragment

    private fun homeRows(main: FragmentActivity): List<View> {
        // Gives an empty list before the home fragment exists, so waitFor can poll from the start
        // instead of throwing.
        val fragment = main.supportFragmentManager.fragments.firstOrNull { it is HomeCategoryFragment } ?: return emptyList()
        val rows = fragment.find<ViewGroup>(R.id.llHomeCategory)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
    }

    private fun rowTitles(main: FragmentActivity) =
        homeRows(main).mapNotNull { it.findViewById<TextView?>(R.id.tvTitle)?.text?.toString() }

    /**
     * Matches the first row whose title is exactly this text; throws NoSuchElementException when
     * there is none.
     */
    private fun row(main: FragmentActivity, title: String) =
        homeRows(main).first { it.findViewById<TextView?>(R.id.tvTitle)?.text == title }

    private fun rowList(main: FragmentActivity, title: String) = row(main, title).findViewById<RecyclerView>(R.id.rvHomeCategory)

    private fun seeAll(main: FragmentActivity, title: String) {
        row(main, title).findViewById<View>(R.id.tvSeeAll).performClick()
        idle()
    }

    private fun tabs(main: Activity): List<String> {
        val tabLayout = main.findViewById<TabLayout>(R.id.tabLayout)
        return (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() }
    }

    /**
     * Reads getName by reflection, so one helper serves every item model; ad views and items
     * without it give null through runCatching.
     */
    private fun name(item: Any?) = item?.let { runCatching { it.javaClass.getMethod("getName").invoke(it) as String? }.getOrNull() }

    /** The names of the titles (or people) a list holds, its ad slots left out. */
    private fun RecyclerView.names() = (adapter as BaseAdapter<*>).dataList.mapNotNull { name(it) }

    /** The list's item at [position], laid out as the screen would. */
    private fun RecyclerView.itemAt(position: Int): View {
        // Scrolling and then measuring and laying out at a fixed 1080 by 1920 size makes the list
        // bind a holder for that position, so findViewHolderForAdapterPosition can find it.
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // The !! fails the test if the position still has no bound holder.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps [viewId] in the item of the list named [name]. */
    private fun RecyclerView.tap(name: String, viewId: Int) {
        // An unknown name gives index -1, which makes itemAt fail instead of tapping the wrong
        // item.
        itemAt((adapter as BaseAdapter<*>).dataList.indexOfFirst { name(it) == name }).findViewById<View>(viewId).performClick()
        idle()
    }

    /** Scrolls to the list's end, where the next page is asked for. */
    private fun RecyclerView.scrollToEnd() {
        // Binding the last position is what sets off the next-page request that the tests then
        // wait for.
        itemAt(adapter!!.itemCount - 1)
        idle()
    }

    /** Swipes the banner carousel to [name] and taps its [viewId]. */
    private fun ViewPager2.tap(name: String, viewId: Int) {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, and the tap is made on
        // that list.
        val pages = getChildAt(0) as RecyclerView
        // Set without smooth scrolling, so the page is current at once.
        setCurrentItem((adapter as BaseAdapter<*>).dataList.indexOfFirst { name(it) == name }, false)
        pages.tap(name, viewId)
    }

    /** The content id of the video details on screen; then back. */
    private fun openedDetails(main: FragmentActivity): Int {
        // The fragment's ContentId argument shows which title the tap opened.
        val id = main.shown<VideoDetailFragment>().requireArguments().getInt("ContentId")
        main.onBackPressed()
        idle()
        return id
    }

    /**
     * Peeks without taking the intent, so a later nextStartedActivity still sees it.
     */
    private fun startedClass() = shadowOf(app).peekNextStartedActivity()?.component?.className

    /** The text the app hands to the share sheet. */
    private fun sharedText(): String {
        // Waits because the share intent may be started after the tap has returned.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        // The app wraps its share intent in a chooser; the text is the EXTRA_TEXT of the wrapped
        // intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /** Calls the stand-in's API with the token the app holds. */
    private fun api(method: String, path: String, json: String? = null): String {
        // Sends the same bearer token the app stored, so these calls act as the signed-in user.
        val request = Request.Builder().url(server.baseUrl + path)
            .header("Authorization", "Bearer " + Prefs.getString(Prefs.PREF_AUTH_TOKEN))
            .method(method, json?.toRequestBody("application/json".toMediaType())).build()
        // use closes the response; the body is returned as raw text, not parsed.
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** What the player tells the server when the viewer leaves [contentId] at [seconds]. */
    private fun watched(contentId: Int, seconds: Int) =
        api("POST", "user/addcontinuetowatch", """{"content_id":$contentId,"minutes":"1","total_time":"240","last_time":"$seconds"}""")

    @Suppress("UNCHECKED_CAST")
    private fun backend(field: String) = StubServer::class.java.getDeclaredField(field).apply { isAccessible = true }.get(server) as MutableMap<String, Any?>

    /** The stand-in's settings (seed.json "settings"), read on every request. */
    private val settings get() = backend("settings")

    /** An entry of the stand-in's seed data, which its catalogue serves from. */
    @Suppress("UNCHECKED_CAST")
    private fun seedItem(key: String, id: Int) = (backend("seed")[key] as List<MutableMap<String, Any?>>).first { it["id"] == id }

    /** The promo popups come every [discount], [offer] and [banner] seconds (home/title's intervals). */
    private fun popupSeconds(discount: Int, offer: Int, banner: Int) =
        mapOf("coupon_code_interval" to discount, "offer_code_interval" to offer, "home_page_banner_time_interval" to banner)
            .forEach { (key, seconds) -> settings[key + "_format"] = "seconds"; settings[key + "_value"] = seconds }

    // MainFragment: home/title gives the tabs and the meta the app keeps; a category update refetches them.
    @Test
    fun homeTabsAndServerSettings() {
        val main = home()
        assertEquals(listOf("Home", "Web Series", "TV Shows", "Comedy", "Trailers"), tabs(main))
        assertTrue(preference.isAdsVisible)
        assertTrue(preference.isEmailVerified)
        // The preferences hold intervals in milliseconds: 10 minutes is 10 × 60,000 = 600,000.
        assertEquals(10 * 60_000L, preference.offerPopupTimeInterval)
        assertEquals(5 * 60_000L, preference.disountPopupTimeInterval)
        assertEquals(60 * 60_000L, preference.fullBannerTimer)
        assertEquals("60", Prefs.getString(Prefs.PREF_TOTAL_COIN))
        assertNull(main.dialog<AppUpdateDialog>()) // the server's version is this one

        // Turning home_tab on for category 1 should add its tab once the app fetches the tabs
        // again.
        seedItem("categories", 1)["home_tab"] = 1
        settings["coupon_code_interval_format"] = "days" // a format the app doesn't know
        // A real service instance built by Robolectric, so the push runs through the app's own
        // receiver.
        val push = Robolectric.buildService(FCMReceiver::class.java).create().get()
        // A silent push with this code is what makes the app fetch home/title again.
        push.onMessageReceived(RemoteMessage(Bundle().apply { putString("push_type", "silent"); putString("push_code", "category_update") }))
        waitFor { tabs(main).contains("Movies") }
        assertEquals(listOf("Home", "Movies", "Web Series", "TV Shows", "Comedy", "Trailers"), tabs(main))
        // The discount interval keeps its earlier 5 minutes, so an unknown format leaves the
        // stored value as it was.
        assertEquals(5 * 60_000L, preference.disountPopupTimeInterval)
    }

    // HomeCategoryFragment: home/list rows, the premier carousel, native ad slots and swipe to refresh.
    @Test
    fun homeFeed() {
        val main = home()
        // Eight rows in server order; homeFeedErrors counts on these eight staying after a failed
        // refresh.
        assertEquals(listOf("Latest", "Top Rated", "Trending", "Web Series", "TV Shows", "Rent a Movie", "Singers", "Star Cast"), rowTitles(main))
        val banners = (homeFragment(main).find<ViewPager2>(R.id.viewPagerHeader).adapter as BaseAdapter<*>).dataList
        // an ad slot before every three banners, to the end of the list
        assertEquals(listOf(null, "River of Stars", "Iron Monsoon", "The Last Ferry", null, "Campus Diaries", "Kitchen Stories",
            "Behind the Laughs", null, "Iron Monsoon: Official Trailer"), banners.map { name(it) })
        // Slot 0 holds a native ad view, not a banner model.
        assertTrue(banners[0] is UnifiedNativeAdView)
        val latest = (rowList(main, "Latest").adapter as BaseAdapter<*>).dataList
        // The Latest row also mixes in ad views, at positions 0 and 4 with titles between them.
        assertTrue(latest[0] is UnifiedNativeAdView && latest[4] is UnifiedNativeAdView)

        // The people rows hold the first ten of the seeded singers and star cast; a face opens the person's page
        fun seeded(key: String) = (backend("seed")[key] as List<Map<String, Any?>>).map { it["name"] }.take(10)
        // Compared with the seed in server order, so the row keeps both the order and the limit of
        // ten.
        assertEquals(seeded("singers"), rowList(main, "Singers").names())
        assertEquals(seeded("star_cast"), rowList(main, "Star Cast").names())
        rowList(main, "Singers").tap("Asha Rao", R.id.ivStarCastPoster)
        // The tapped face's id reaches the details screen as its SingerId argument.
        assertEquals(1, main.shown<SingersDetailsFragment>().requireArguments().getInt("SingerId"))
        // Going back returns to home so the next row can be tapped.
        main.onBackPressed()
        idle()
        rowList(main, "Star Cast").tap("Priya Menon", R.id.ivStarCastPoster)
        assertEquals(2, main.shown<StarCastDetailsFragment>().requireArguments().getInt("StarCastId"))
        main.onBackPressed()
        idle()

        // Recording progress on content 20 through the API gives the account a continue-watching
        // entry.
        watched(20, 90)
        // onRefresh is the swipe-to-refresh callback, called directly.
        homeFragment(main).onRefresh()
        waitFor { rowTitles(main).contains("Continue Watching") }
        // The new row comes first, ahead of Latest.
        assertEquals("Continue Watching", rowTitles(main)[0])
    }

    // The premier banner plays by the content's flags; at the end of a locked title's trailer its details open.
    @Test
    fun playPremierBanner() {
        val main = home()
        val banner = homeFragment(main).find<ViewPager2>(R.id.viewPagerHeader)
        // This banner's content has both a trailer and a clip, so the player gets both URLs in
        // that order and is_show_content 1.
        banner.tap("River of Stars", R.id.ivPremierBanner)
        // nextStartedActivity takes the intent, so the next tap's intent is read fresh.
        var intent = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(server.mediaUrl + "v/1/trailer.mp4", server.mediaUrl + "v/1/clip.mp4"), intent.getStringArrayListExtra("BUNDLE_VIDEO_URL_LIST"))
        assertEquals(1, intent.getIntExtra("is_show_content", -1))

        // A banner whose video is a YouTube link goes to the YouTube player with the watch URL
        // instead.
        banner.tap("Behind the Laughs", R.id.ivPremierBanner)
        intent = shadowOf(app).nextStartedActivity
        assertEquals(YoutubePlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", intent.getStringExtra("VideoUrl"))

        // A locked title: only its trailer is passed, with is_show_content 0.
        banner.tap("Iron Monsoon", R.id.ivPremierBanner)
        // Peeked, not taken, so startedActivity() below can launch this same intent.
        intent = shadowOf(app).peekNextStartedActivity()
        assertEquals(listOf(server.mediaUrl + "v/2/trailer.mp4"), intent.getStringArrayListExtra("BUNDLE_VIDEO_URL_LIST"))
        assertEquals(0, intent.getIntExtra("is_show_content", -1))
        // Main is paused and stopped, as it would be behind the player.
        main.controller().pause().stop()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718") // a phone has one
        val player = startedActivity() as PlayerActivity
        opened += player
        // Ending the locked title's trailer is what should make home open its details.
        player.onVideoFinish()
        // Bringing main back to the front runs its resume path, where the details for content 2
        // open.
        main.controller().restart().start().resume()
        idle()
        assertEquals(2, openedDetails(main))
        main.controller().pause().resume() // the details open once, not on every return
        idle()
        assertFalse(main.visibleFragment() is VideoDetailFragment)
    }

    // A continue-watching item plays from where the viewer stopped.
    @Test
    fun continueWatching() {
        val main = home()
        watched(20, 90)
        homeFragment(main).onRefresh()
        waitFor { rowTitles(main).contains("Continue Watching") }
        rowList(main, "Continue Watching").tap("Rain Song", R.id.ivPoster)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        // The full clip is played, not the trailer, starting from the position that watched(20,
        // 90) recorded.
        assertEquals(server.mediaUrl + "v/20/clip.mp4", intent.getStringExtra("VideoUrl"))
        assertEquals(20, intent.getIntExtra("ContentId", 0))
        // The 90 seconds sent as last_time come back as a Long extra.
        assertEquals(90L, intent.getLongExtra("CurrentStartPosition", 0))
    }

    // "See all" goes by the row's unique name.
    @Test
    fun seeAllFromHomeRows() {
        val main = home()
        // Gives back whichever fragment the row's See all showed, then goes back so the next row
        // is on screen.
        fun seeAllShows(title: String): Fragment {
            seeAll(main, title)
            val shown = main.visibleFragment()!!
            main.onBackPressed()
            idle()
            return shown
        }
        // Latest opens a sub-category list with TYPE_ID 3 and Web Series a category list with
        // CategoryId 3: the same number, told apart by CategoryType.
        val latest = seeAllShows("Latest") as VideoListFragment
        assertEquals(3, latest.requireArguments().getInt("TYPE_ID"))
        assertEquals("sub_category", latest.requireArguments().getString("CategoryType"))
        val webSeries = seeAllShows("Web Series") as VideoListFragment
        assertEquals(3, webSeries.requireArguments().getInt("CategoryId"))
        assertEquals("category", webSeries.requireArguments().getString("CategoryType"))
        assertTrue(seeAllShows("Singers") is SingersListFragment)
        assertTrue(seeAllShows("Star Cast") is StarCastListFragment)
        assertEquals("Rent a Movie", (seeAllShows("Rent a Movie") as RentalListFragment).requireArguments().getString("CategoryTitle"))
    }

    // A category tab (TrailersFragment, home/{unique_name}): its titles, its banners (played, or locked) and see all.
    @Test
    fun categoryTab() {
        // Set before home(), so the first fetch already sees content 41 this way.
        seedItem("contents", 41).putAll(mapOf("is_premier" to 1, "is_monthly_plan" to 1)) // to rent or to subscribe
        val main = home()
        // Tab 1 is the first category after Home.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val tab = main.shown<TrailersFragment>()
        // The tab's list is inflated after the tab's own request answers, so the test waits for
        // the view to exist before it uses find.
        waitFor { tab.requireView().findViewById<View?>(R.id.rvHomeCategory) != null }
        val grid = tab.find<RecyclerView>(R.id.rvHomeCategory)
        assertEquals(listOf("Campus Diaries", "Harbour Lights"), grid.names())
        grid.tap("Harbour Lights", R.id.ivTrailerPoster)
        assertEquals(41, openedDetails(main))

        val banners = tab.find<ViewPager2>(R.id.viewPagerHeader)
        // The tab's banner pages hold the same two titles as its grid.
        assertEquals(listOf("Campus Diaries", "Harbour Lights"), (banners.getChildAt(0) as RecyclerView).names())
        banners.tap("Campus Diaries", R.id.ivPremierBanner)
        val trailer = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, trailer.component!!.className)
        assertEquals(listOf(server.mediaUrl + "v/40/trailer.mp4"), trailer.getStringArrayListExtra("BUNDLE_VIDEO_URL_LIST"))
        // Buy now on a locked banner opens WatchVideoDialog; its rent option leads to the rent
        // plans for that content.
        banners.tap("Harbour Lights", R.id.btnBuyNow)
        main.dialog<WatchVideoDialog>()!!.find<View>(R.id.tvRentAMovie).performClick()
        idle()
        assertEquals(41, main.shown<RentMoviePlansFragment>().requireArguments().getInt("ContentId"))
        main.onBackPressed()
        idle()

        // The tab's own See all opens the list for category 3.
        tab.find<View>(R.id.tvSeeAll).performClick()
        assertEquals(3, main.shown<VideoListFragment>().requireArguments().getInt("CategoryId"))
    }

    // Movies from the bottom bar: category/content, a page at a time.
    @Test
    fun moviesListWithPaging() {
        val main = home()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.movie
        val list = main.shown<VideoListFragment>()
        val movies = list.find<RecyclerView>(R.id.rvMovies)
        waitFor { movies.names().isNotEmpty() }
        // The first page holds 12 of the 15 titles the counter reports; the rest come with the
        // next page.
        assertEquals(12, movies.names().size)
        assertEquals(app.getString(R.string.trailer_counter, 15), list.find<TextView>(R.id.tvTotalItem).text.toString())
        movies.scrollToEnd()
        // The scroll to the end loads the last three titles.
        waitFor { movies.names().size == 15 }
        movies.tap("Lantern Festival", R.id.ivTrailerPoster)
        assertEquals(15, openedDetails(main))
    }

    // A type list (Top Rated): type/content.
    @Test
    fun typeList() {
        val main = home()
        seeAll(main, "Top Rated")
        val items = main.shown<VideoListFragment>().find<RecyclerView>(R.id.rvMovies)
        waitFor { items.names().isNotEmpty() }
        assertEquals(listOf("River of Stars", "Iron Monsoon", "Paper Kites", "Salt and Sugar", "Second Innings", "Moonlit Road", "Campus Diaries"), items.names())
    }

    // Filters: content/filter, a switch and the star cast type-ahead saved, the list reloaded with them.
    @Test
    fun filterCategoryList() {
        val main = home()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.movie
        val list = main.shown<VideoListFragment>()
        val movies = list.find<RecyclerView>(R.id.rvMovies)
        waitFor { movies.names().isNotEmpty() }

        // Uses tap rather than performClick so the clock has moved since any earlier tap.
        tap(list.find(R.id.ibFilter))
        var filter = main.shown<FilterFragment>()
        // The filter screen fills six groups after content/filter answers; group 0 is languages
        // and group 5 is the star cast.
        waitFor { filter.find<ViewGroup>(R.id.llFilters).childCount == 6 }
        val languages = filter.find<ViewGroup>(R.id.llFilters).getChildAt(0).findViewById<RecyclerView>(R.id.rvFilterContent)
        assertEquals(listOf("Hindi", "English", "Marathi", "Tamil"), languages.names())
        // The switch alone sets the filter; going back reloads the list, and the wait checks the
        // exact titles.
        languages.tap("English", R.id.switchFilter)
        filter.find<View>(R.id.appCompatImageButtonBack).performClick()
        waitFor { main.visibleFragment() is VideoListFragment && movies.names() == listOf("The Last Ferry", "Night Market", "Glass House", "Deep Blue Lines") }

        tap(list.find(R.id.ibFilter))
        filter = main.shown()
        waitFor { filter.find<ViewGroup>(R.id.llFilters).childCount == 6 }
        val starCast = filter.find<ViewGroup>(R.id.llFilters).getChildAt(5)
        // Tapping the star cast group's header opens it and shows the search box.
        starCast.findViewById<View>(R.id.clGroupRootLayout).performClick()
        val search = starCast.findViewById<AutoCompleteTextView>(R.id.autoSearch)
        search.setText("Ad") // fewer than three letters: no search
        // A second on the clock gives any search time to be made before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(0, search.adapter.count)
        search.setText("Adit")
        // Four letters start a search; waitFor covers the request's round trip.
        waitFor { search.adapter.count > 0 }
        assertEquals("Aditya Varma", (search.adapter.getItem(0) as SingerSearchData).name)
        // Picking the first suggestion adds that actor to the English filter already set,
        // narrowing the list to two titles.
        search.onItemClickListener.onItemClick(null, null, 0, 0)
        waitFor { main.visibleFragment() is VideoListFragment && movies.names() == listOf("The Last Ferry", "Night Market") }
    }

    // Sub-categories: subcategory/filter, then that sub-category's list.
    @Test
    fun browseSubCategories() {
        val main = home()
        seeAll(main, "Top Rated")
        // From a type list, the filter button opens the sub-category picker instead of the full
        // filter screen.
        tap(main.shown<VideoListFragment>().find(R.id.ibFilter))
        val subCategories = main.shown<SubCategoryFilterFragment>().find<RecyclerView>(R.id.rvSubCategoryFilter)
        waitFor { subCategories.names().isNotEmpty() }
        assertEquals(listOf("Action Movies", "Family Movies", "Romantic Songs", "Party Songs"), subCategories.names())
        // The chosen sub-category's list then shows only its own titles.
        subCategories.tap("Action Movies", R.id.clSubCategoryMainLayout)
        val items = main.shown<VideoListFragment>().find<RecyclerView>(R.id.rvMovies)
        waitFor { items.names().isNotEmpty() }
        assertEquals(listOf("Iron Monsoon", "Night Market", "Border Line", "Chase the Dawn", "Red Signal", "Deep Blue Lines"), items.names())
    }

    // Singers (singer/list, paged) and a singer's videos (singer/detail, paged).
    @Test
    fun singersAndTheirVideos() {
        val main = home()
        seeAll(main, "Singers")
        val singers = main.shown<SingersListFragment>().find<RecyclerView>(R.id.rvSingersList)
        // Singers come 12 to a page; the end of the list brings the 13th.
        waitFor { singers.names().size == 12 }
        singers.scrollToEnd()
        waitFor { singers.names().size == 13 }
        singers.tap("Asha Rao", R.id.ivSingersThumb)
        val videos = main.shown<SingersDetailsFragment>().find<RecyclerView>(R.id.rvSingerDetailMoviesList)
        waitFor { videos.names().isNotEmpty() }
        videos.scrollToEnd()
        // The singer's videos are paged too, reaching 6 after the scroll.
        waitFor { videos.names().size == 6 }
        videos.tap("Moonlit Road", R.id.ivMovieThumb)
        assertEquals(22, openedDetails(main))
    }

    // Star cast (starcast/list) and an actor's videos (starcast/detail).
    @Test
    fun starCastAndTheirVideos() {
        val main = home()
        seeAll(main, "Star Cast")
        val people = main.shown<StarCastListFragment>().find<RecyclerView>(R.id.rvStarCastList)
        waitFor { people.names().size == 12 }
        people.tap("Priya Menon", R.id.ivStarCastThumb)
        val details = main.shown<StarCastDetailsFragment>()
        val videos = details.find<RecyclerView>(R.id.rvStarCastDetailMoviesList)
        // The actor's page lists three titles and shows the actor's name from the response.
        waitFor { videos.names().size == 3 }
        assertEquals("Priya Menon", details.find<TextView>(R.id.tvActorName).text.toString())
        // Tapped on the card view, not on an image view.
        videos.tap("Quiet Hills", R.id.cvMovieThumb)
        assertEquals(11, openedDetails(main))
    }

    // Rental movies (RentalListFragment, rental/content, paged).
    @Test
    fun rentalMovies() {
        val main = home()
        seeAll(main, "Rent a Movie")
        val rentals = main.shown<RentalListFragment>()
        // The heading comes from the CategoryTitle argument that See all set.
        assertEquals("Rent a Movie", rentals.find<TextView>(R.id.tvTitle).text.toString())
        val items = rentals.find<RecyclerView>(R.id.rvRentalList)
        waitFor { items.names().isNotEmpty() }
        items.scrollToEnd()
        waitFor { items.names().size == 13 }
        items.tap("Harbour Lights", R.id.ivTrailerPoster)
        assertEquals(41, openedDetails(main))
    }

    // Invite friends from home and from My Account: a dynamic link to the store with the user's referral code, shared.
    @Test
    fun inviteFriends() {
        val main = home()
        // The code is pulled from the raw user/me JSON by a regex, so the link is compared with
        // what the server holds.
        val code = Regex("\"referral_code\":\"(\\w+)\"").find(api("GET", "user/me"))!!.groupValues[1]
        tap(main.findViewById(R.id.ivReferral))
        main.dialog<ShareAppDialog>()!!.find<View>(R.id.tvShare).performClick()
        // The shared text is the whole dynamic link; its apn parameter names the app package and
        // its link parameter carries the store page with the referral code.
        val link = Uri.parse(sharedText())
        assertEquals("nmahifilm.page.link", link.host)
        assertEquals("com.welbeRo", link.getQueryParameter("apn"))
        assertEquals("https://play.google.com/store/apps/details?id=com.welbeRo&hl=en_IN&referral_code=$code", link.getQueryParameter("link"))

        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.myAccountNavMenu
        // My Account's invite row has to build the same link, checked through the nested link
        // parameter.
        tap(main.shown<MyAccountFragment>().find(R.id.clInviteFriends))
        assertEquals(code, Uri.parse(Uri.parse(sharedText()).getQueryParameter("link")).getQueryParameter("referral_code"))
    }

    // Promo popups on MainActivity's timers, each leading where it sends the user; none over a plan screen.
    @Test
    fun promoPopups() {
        // Short intervals, set before sign-in so that home/title hands them to the app, make each
        // popup come within the waits.
        popupSeconds(discount = 20, offer = 30, banner = 50)
        val main = home()
        timePassesUntil { main.dialog<DiscountCouponDialog>() != null }
        val discount = main.dialog<DiscountCouponDialog>()!!
        val code = discount.find<TextView>(R.id.tvCouponCode).text.toString()
        tap(discount.find(R.id.tvBuySubscription))
        // Either seeded coupon may show; the map gives the content each one leads to.
        assertEquals(mapOf("FERRY20" to 3, "SWEET10" to 6)[code], main.shown<VideoDetailFragment>().requireArguments().getInt("ContentId"))

        timePassesUntil { main.dialog<OfferCouponDialog>() != null }
        tap(main.dialog<OfferCouponDialog>()!!.find(R.id.tvBuySubscription))
        // The plan screen is now on top.
        main.shown<SubscriptionPlanFragment>()
        val popups = ViewModelProvider(main).get(MainActivityViewModel::class.java)
        // The full banner's turn comes, yet no popup may show while the plan screen is up.
        timePassesUntil { popups.fullBannerState.value != null }
        assertNull(main.dialog<FullBannerDialog>() ?: main.dialog<DiscountCouponDialog>() ?: main.dialog<OfferCouponDialog>())

        // Back leaves the plan screen; the other popups are cancelled as they appear until the
        // full banner shows.
        main.onBackPressed()
        timePassesUntil {
            listOfNotNull(main.dialog<DiscountCouponDialog>(), main.dialog<OfferCouponDialog>()).forEach { it.find<View>(R.id.tvCancel).performClick() }
            main.dialog<FullBannerDialog>() != null
        }
    }

    // user/setting: maintenance, a forced update, the ads source and the payment methods kept.
    @Test
    fun maintenanceAndForcedUpdate() {
        // Set before sign-in, so user/setting answers with maintenance, version 7 as a forced
        // update and the is_facebook_ads flag on.
        settings.putAll(mapOf("under_maintenance" to "1", "maintenance_message" to "Back at 6 pm.", "application_version" to "7", "force_update" to "1", "is_facebook_ads" to 1))
        val main = signIn() as MainActivity
        opened += main
        waitFor { main.dialog<AppMaintanceDialog>() != null && main.dialog<AppUpdateDialog>() != null }
        val update = main.dialog<AppUpdateDialog>()!!
        val maintenance = main.dialog<AppMaintanceDialog>()!!
        // Neither dialog can be cancelled, so both keep the app blocked.
        assertFalse(maintenance.isCancelable)
        assertEquals("Back at 6 pm.", maintenance.find<TextView>(R.id.tvMessage).text.toString())
        assertFalse(update.isCancelable)
        // Version 7 is shown as 7.0.
        assertEquals("New version 7.0", update.find<TextView>(R.id.tvNewVersion).text.toString())
        assertTrue(preference.isFBAds)
        // The payment methods are kept in MainActivity.paymentMethod, with all four switched on.
        assertEquals(PaymentMethod("1", "1", "1", "1"), MainActivity.paymentMethod)

        tap(update.find(R.id.tvOpenPlaystore))
        // The update button opens the store page through a plain http URL.
        assertEquals("http://play.google.com/store/apps/details?id=com.welbeRo", shadowOf(app).nextStartedActivity.dataString)
        tap(update.find(R.id.tvCancel)) // "Later" on a forced update closes the app
        assertTrue(main.isFinishing)
    }

    // A recreated screen (another language or theme, or the process back from the background): the maintenance
    // and forced update come back whole, as the server still says; the invite dialog and the promo popup close.
    @Test
    fun dialogsWhenTheSystemRecreatesTheScreen() {
        settings.putAll(mapOf("under_maintenance" to "1", "maintenance_message" to "Back at 6 pm.", "application_version" to "7", "force_update" to "1"))
        popupSeconds(discount = 20, offer = 30, banner = 50)
        val main = signIn() as MainActivity
        opened += main
        waitFor { main.dialog<AppMaintanceDialog>() != null && main.dialog<AppUpdateDialog>() != null }
        // The invite dialog is opened so the test can check that it is gone after recreation.
        tap(main.findViewById(R.id.ivReferral))
        // Waits for the discount popup as well, so three kinds of dialog are up before recreation.
        timePassesUntil { main.dialog<DiscountCouponDialog>() != null }
        assertTrue(main.dialog<ShareAppDialog>() != null)

        // The recreated activity is a new instance, so it is added to opened to be taken down as
        // well.
        val again = recreated(main) as MainActivity
        opened += again
        waitFor { again.dialog<AppUpdateDialog>() != null }
        // all is true on an empty list, so of these three checks only the update dialog is sure to
        // exist, since it is the one waited for; for every restored instance, the update stays
        // forced, maintenance keeps its message and a discount popup keeps its coupon.
        assertTrue(again.allFragments().filterIsInstance<AppUpdateDialog>().all { it.isForseUpdate && it.isAppUpdate })
        assertTrue(again.allFragments().filterIsInstance<AppMaintanceDialog>().all { it.message == "Back at 6 pm." })
        assertTrue(again.allFragments().filterIsInstance<DiscountCouponDialog>().all { it.discountCoupon != null })
        assertNull(again.dialog<ShareAppDialog>())
    }

    // The home feed's errors: the server out of reach (the rows stay, the app says so), then back without the
    // session (its message shown, back to sign-in).
    @Test
    fun homeFeedErrors() {
        val main = home()
        // With the server stopped the refresh is refused, and the app reports the server-error
        // text, not a missing connection.
        server.stop()
        homeFragment(main).onRefresh()
        waitFor { shownSnackbars(main).isNotEmpty() }
        assertEquals(listOf("Unexpected internal server error."), shownSnackbars(main))
        // The eight rows loaded earlier stay on screen.
        assertEquals(8, rowTitles(main).size)

        // Restarted on the same port, so the app's base URL still reaches it, but the new server
        // answers the old token as unauthenticated.
        server = StubServer.start(server.port)
        homeFragment(main).onRefresh()
        waitFor { startedClass() != null }
        assertEquals("Unauthenticated.", shownSnackbars(main).last())
        // The app signs out and starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, startedClass())
        assertFalse(preference.isLogin)
    }

    // The full banner shows only with a connection; offline its turn passes.
    @Test
    fun fullBannerOnlyOnline() {
        // Discount and offer come only once an hour, so within the test only the banner's
        // 10-second turn comes.
        popupSeconds(discount = 3600, offer = 3600, banner = 10)
        val main = home()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Kept so the connection can be restored later.
        val network = connectivity.activeNetworkInfo
        // A null active network is what the app treats as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val popups = ViewModelProvider(main).get(MainActivityViewModel::class.java)
        // Robolectric's clock runs ahead while home loads, so a turn may have come while online
        main.dialog<FullBannerDialog>()?.dismiss()
        // Cleared so that the next non-null value is a turn that came while offline.
        popups.fullBannerState.value = null
        timePassesUntil { popups.fullBannerState.value != null }
        // The turn came, but no dialog was shown.
        assertNull(main.dialog<FullBannerDialog>())
        shadowOf(connectivity).setActiveNetworkInfo(network)
        // Back online, a later turn shows the banner.
        timePassesUntil { main.dialog<FullBannerDialog>() != null }
    }
}
