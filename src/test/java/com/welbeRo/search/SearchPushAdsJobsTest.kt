/*
 * Drives the signed-in app under Robolectric against a stub backend to check trending search,
 * search suggestions and saved picks, push handling, rewarded-ad coins, and dialogs and fragments
 * shown by hand. Each test signs in through home or openTrending, which set the shared main
 * activity, and then moves through screens by clicking views and waiting on
 * main.visibleFragment(). Helpers read adapter rows, force a layout so view holders exist, and
 * read the coin total back through the app's own Api. Server state is reached by reflection into
 * StubServer's private fields, both to read the saved search history and to change seed or
 * settings data before the app asks for it. Pushes go straight to a freshly built FCMReceiver, and
 * the shadow NotificationManager shows what was posted.
 */
package com.welbeRo.search

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.welbeRo.AppTest
import com.welbeRo.R
import com.welbeRo.data.local.pref.PreferenceManager
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.signIn
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.common.FCM.FCMReceiver
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.dialog.BuyPlanErrorDialog
import com.welbeRo.ui.dialog.EnterVideUrlDialog
import com.welbeRo.ui.dialog.OnStarVideoListener
import com.welbeRo.ui.editProfile.EditProfileFragment
import com.welbeRo.ui.home.GetSubscriptionFragment
import com.welbeRo.ui.home.HomeCategoryFragment
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.main.MainFragment
import com.welbeRo.ui.myProfile.MyProfileFragment
import com.welbeRo.ui.searchVideo.SearchFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.searchVideo.model.SearchSuggestionData
import com.welbeRo.ui.trendingSearch.TrendingSearchFragment
import com.welbeRo.ui.trendingSearch.model.TrendingSearchData
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.utils.common.Prefs
import com.welbeRo.visibleFragment
import com.welbeRo.visibleTexts
import com.welbeRo.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.StubServer
import java.util.concurrent.TimeUnit

/** trending searches, search, push notifications, ad rewards and the screens nothing opens. */
@RunWith(RobolectricTestRunner::class)
class SearchPushAdsJobsTest : AppTest() {

    /**
     * Set only by home(), so every helper that touches main needs home() to have run first;
     * otherwise the lateinit access throws.
     */
    private lateinit var main: FragmentActivity
    /**
     * A getter rather than a stored value, so each call resolves Api from Koin's global context at
     * that moment.
     */
    private val api get() = GlobalContext.get().get<Api>()

    /** Signs in and waits for the home screen's first tab, as a user sees it before tapping on. */
    private fun home(email: String = "demo@example.com", password: String = "Demo@1234") {
        // The cast is needed because supportFragmentManager belongs to FragmentActivity.
        main = signIn(email, password) as FragmentActivity
        waitFor { main.supportFragmentManager.fragments.any { it is HomeCategoryFragment } }
    }

    /** Signs in as the demo user and taps the home screen's search button. */
    private fun openTrending(): TrendingSearchFragment {
        home()
        return openTrendingFromHome()
    }

    private fun openTrendingFromHome(): TrendingSearchFragment {
        // single() throws if there is no MainFragment or more than one, so this must run while
        // exactly one home fragment is attached.
        main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single().requireView().findViewById<View>(R.id.ibsearch).performClick()
        waitFor { main.visibleFragment() is TrendingSearchFragment }
        return main.visibleFragment() as TrendingSearchFragment
    }

    /**
     * Advances the paused main looper's clock by the given seconds, running anything posted with a
     * delay in that window, such as a search pause or a back-stack change.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    /** The list's rows of type [T], in order (ad and loading rows left out). */
    private inline fun <reified T> rows(list: RecyclerView) = (list.adapter as BaseAdapter<*>).dataList.filterIsInstance<T>()

    /** Lays the list out as on a phone, which binds its rows. */
    private fun layOut(list: RecyclerView) {
        // Without an exact measure and layout, the RecyclerView has no size under Robolectric and
        // creates no view holders, so findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /** Taps the view [id] in the row of [item]. */
    private fun tap(list: RecyclerView, item: Any, id: Int? = null) {
        layOut(list)
        // The index comes from the full dataList, ad and loading rows included, unlike rows(); an
        // item that is absent (index -1) or laid out beyond the 1920-pixel window gives no holder,
        // and !! throws.
        val row = list.findViewHolderForAdapterPosition((list.adapter as BaseAdapter<Any>).dataList.indexOf(item))!!.itemView
        (if (id == null) row else row.findViewById<View>(id)).performClick()
    }

    /**
     * runBlocking waits on the test thread; the cast fails if the call returns anything but
     * Success, and each !! fails if a nested field is absent.
     */
    private fun coins(): String? = runBlocking {
        (api.getProfileHistory(ApiConst.headers, 1, 1) as ApiResponse.Success).data!!.myProfileExtraMeta!!.totalCoins!!.totalCoins
    }

    @Suppress("UNCHECKED_CAST")
    private fun searchHistory(): List<Map<String, Any?>> {
        // StubServer's private field names must match exactly, or getDeclaredField throws
        // NoSuchFieldException; server comes from AppTest.
        val catalogue = StubServer::class.java.getDeclaredField("catalogue").apply { isAccessible = true }.get(server)
        // Each entry is a map keyed as the server stored it; the search test reads its
        // "content_id" and "text".
        return catalogue.javaClass.getDeclaredField("searchHistory").apply { isAccessible = true }.get(catalogue) as List<Map<String, Any?>>
    }

    @Test
    fun trendingSearchesPageAndLeadToDetailsAndTheCategoryLists() {
        val trending = openTrending()
        val list = trending.requireView().findViewById<RecyclerView>(R.id.rvTrendingSearches)
        // The first page holds five trending rows.
        waitFor { rows<TrendingSearchData>(list).size == 5 }
        assertEquals(listOf("Iron Monsoon: Official Trailer", "Rain Song", "Campus Diaries", "Campus Diaries: Season Teaser", "Iron Monsoon"),
            rows<TrendingSearchData>(list).map { it.name })
        // Scrolling 2000 pixels from the top goes past those five rows, and the test then waits
        // for the list to grow from 5 to 10 rows.
        list.scrollBy(0, 2000)
        waitFor { rows<TrendingSearchData>(list).size == 10 }

        // Row 1 is "Rain Song"; tapping its poster opens details with ContentId 20, the same id
        // the search test gets for that title.
        tap(list, rows<TrendingSearchData>(list)[1], R.id.ivPosterThumb)
        waitFor { main.visibleFragment() is VideoDetailFragment }
        assertEquals(20, main.visibleFragment()!!.requireArguments().getInt("ContentId"))
        main.onBackPressed()
        // Lets the back-stack pop finish, so the next click lands on Trending Search rather than
        // on the screen that is leaving.
        idle(1)

        // Each tile must open a VideoListFragment whose CategoryTitle argument equals the paired
        // text.
        val tiles = mapOf(R.id.rlMovies to "Movies", R.id.rlSongs to "Songs", R.id.rlWebSeries to "Web Series", R.id.rlTopRated to "Top Rated")
        for ((tile, title) in tiles) {
            trending.requireView().findViewById<View>(tile).performClick()
            waitFor { main.visibleFragment() is VideoListFragment }
            assertEquals(title, main.visibleFragment()!!.requireArguments().getString("CategoryTitle"))
            main.onBackPressed()
            idle(1)
        }
    }

    @Test
    fun searchWithSuggestionsSavesThePickAndOpensIt() {
        val trending = openTrending()
        // Clicking the search field opens a separate SearchFragment instead of typing in place.
        trending.requireView().findViewById<View>(R.id.etSearch).performClick()
        waitFor { main.visibleFragment() is SearchFragment }
        val search = main.visibleFragment()!!.requireView()
        // Setting the text fires the fragment's text listener; suggestions arrive only after its
        // delay, which is why the next step waits.
        search.findViewById<EditText>(R.id.autoSearchSuggestion).setText("rain")
        val list = search.findViewById<RecyclerView>(R.id.rvSearchSuggestion)
        waitFor { rows<SearchSuggestionData>(list).isNotEmpty() }
        // "rain" matches exactly one title.
        assertEquals(listOf("Rain Song"), rows<SearchSuggestionData>(list).map { it.name })

        // With no id, the whole row is clicked.
        tap(list, rows<SearchSuggestionData>(list)[0])
        waitFor { main.visibleFragment() is VideoDetailFragment }
        assertEquals(20, main.visibleFragment()!!.requireArguments().getInt("ContentId"))
        // The pick is saved on the server as one history entry; content_id is read as Number and
        // converted, so it does not matter whether the stored value is an Int or a Double.
        assertEquals(listOf(20 to "Rain Song"), searchHistory().map { (it["content_id"] as Number).toInt() to it["text"] })
    }

    @Test
    fun leavingSearchWhileTyping_isQuiet() {
        val trending = openTrending()
        trending.requireView().findViewById<View>(R.id.etSearch).performClick()
        waitFor { main.visibleFragment() is SearchFragment }
        main.visibleFragment()!!.requireView().findViewById<EditText>(R.id.autoSearchSuggestion).setText("rain")
        main.onBackPressed() // before the typing pause runs out
        // Runs past the pending search delay after the SearchFragment's view has gone, so any late
        // search callback fires here; the test passes only if that neither throws nor changes the
        // screen.
        idle(1)
        assertEquals(true, main.visibleFragment() is TrendingSearchFragment)
    }

    @Test
    fun aWatchedAdEarnsCoinsShownInMyProfile() {
        // The demo user is a free user; the coin totals in these tests go 60 with no reward, 65
        // after one, 70 after two, so each watched ad adds 5.
        openTrending()
        // the free user sees ads: Trending Search shows a rewarded ad, the stand-in reports it watched
        waitFor { coins() == "65" }
        main.onBackPressed()
        idle(1)
        // Setting selectedItemId runs the bottom bar's selection listener just as a tap would.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.myAccountNavMenu
        waitFor { main.visibleFragment() is MyAccountFragment }
        // The user-info block opens My Profile.
        main.visibleFragment()!!.requireView().findViewById<View>(R.id.clUserInfo).performClick()
        waitFor { main.visibleFragment() is MyProfileFragment }
        // The profile shows the server's total with the word "Coins".
        waitFor { "65 Coins" in visibleTexts(main.visibleFragment()!!.requireView()) }

        // Edit Profile shows one as well
        main.visibleFragment()!!.requireView().findViewById<View>(R.id.ivEdit).performClick()
        waitFor { main.visibleFragment() is EditProfileFragment }
        // The second ad, shown on Edit Profile, takes the total from 65 to 70.
        waitFor { coins() == "70" }
    }

    /** Hands the app's FCM service (the manifest's) a data message, as Firebase delivers one. */
    private fun push(vararg data: Pair<String, String>) {
        // A new service is built and created for each push, so onCreate runs each time and no
        // state is kept between pushes.
        Robolectric.buildService(FCMReceiver::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("x").setData(mapOf(*data)).build())
        // Runs the main-thread work the handler posted, such as showing the ad banner, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The notification on show: its title, its text and the activity it opens. */
    private fun notification(title: String? = null): Triple<String?, String?, String?>? {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // singleOrNull returns null for zero or for several matches, so an untitled lookup needs
        // exactly one notification; hence clearNotifications before the admin pushes and the
        // titled lookups once two are posted.
        val n = shadowOf(manager).allNotifications.singleOrNull { title == null || it.extras.getString(NotificationCompat.EXTRA_TITLE) == title } ?: return null
        // The text is read from EXTRA_BIG_TEXT, so only a big-text notification yields it; the
        // third value is the class name of the activity the content intent would start.
        return Triple(n.extras.getString(NotificationCompat.EXTRA_TITLE), n.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT)?.toString(),
            shadowOf(n.contentIntent).savedIntent.component?.className)
    }

    private fun clearNotifications() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java).cancelAll()

    @Test
    fun planExpiredPushTurnsAdsOnAndNotifies() {
        // The premium user starts with ads off.
        home("premium@example.com", "Premium@1234")
        assertEquals(false, PreferenceManager.instance.isAdsVisible())
        // Both the data field and the JSON message carry the push type; the JSON's is_ads 1 is
        // what turns ads on.
        push("push_type" to "plan_expired", "message" to
            """{"push_type":"plan_expired","is_ads":1,"plan_name":"Premium","title":"Your plan has ended","body":"Renew to watch ad-free."}""")
        assertEquals(true, PreferenceManager.instance.isAdsVisible())
        // The banner is visible straight after push(), whose idle() has run the posted UI work.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bannerContainer).visibility)
        assertEquals(Triple("Your plan has ended", "Renew to watch ad-free.", MainActivity::class.java.name), notification())
    }

    @Test
    fun pushTypes_silentSettingsCategoryUpdateReferralVersionAndDefault() {
        home()
        // silent time_interval: the popup and banner intervals, no notification
        push("push_type" to "silent", "push_code" to "time_interval",
            "coupon_code_interval_format" to "seconds", "coupon_code_interval_value" to "30",
            "offer_code_interval_format" to "mins", "offer_code_interval_value" to "5",
            "home_page_banner_time_interval_format" to "hours", "home_page_banner_time_interval_value" to "2")
        with(PreferenceManager.instance) {
            // Each value is stored in milliseconds: 30 seconds gives 30,000, 5 mins gives 300,000
            // and 2 hours gives 7,200,000.
            assertEquals(listOf(30_000L, 300_000L, 7_200_000L), listOf(getDisountPopupTimeInterval(), getOfferPopupTimeInterval(), getFullBannerTimer()))
        }
        assertNull(notification())

        // silent category_update: the home screen reads its tabs again (the server now has a Songs tab)
        @Suppress("UNCHECKED_CAST")
        val seed = StubServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(server) as Map<String, Any?>
        (seed["categories"] as List<MutableMap<String, Any?>>).first { it["name"] == "Songs" }["home_tab"] = 1.0
        // The tab bar is read before the push so the wait below watches that same view being
        // refilled.
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single().requireView().findViewById<TabLayout>(R.id.tabLayout)
        push("push_type" to "silent", "push_code" to "category_update")
        // The Songs tab appears only once the app has fetched categories again after the push.
        waitFor { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == "Songs" } }

        // referral: a local broadcast of its type, and a notification
        val received = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(main).registerReceiver(object : BroadcastReceiver() {
            // Collects the notificationType extra of each broadcast on that action, so the assert
            // can check what was sent and how often.
            override fun onReceive(context: Context?, intent: Intent) { received += intent.getStringExtra("notificationType") }
        }, IntentFilter("NOTIFICATION_POPUP_ACTION"))
        push("push_type" to "referral", "notificationType" to "referral_joined",
            "message" to """{"title":"Your friend joined","body":"You earned 20 coins."}""")
        // Exactly one broadcast, carrying the push's notificationType.
        assertEquals(listOf("referral_joined"), received)
        assertEquals(Triple("Your friend joined", "You earned 20 coins.", MainActivity::class.java.name), notification())

        // admin push: the version is stored; it notifies only above version 6
        clearNotifications()
        push("push_type" to "admin_general_push", "title" to "Update", "body" to "Version 6 is out", "app_version" to "6")
        // The version text "6" is stored as the float 6.
        assertEquals(6f, PreferenceManager.instance.getAppVersion())
        assertNull(notification())
        // "6.1" is stored as 6.1f and, unlike "6", does post a notification.
        push("push_type" to "admin_general_push", "title" to "Update", "body" to "Version 6.1 is out", "app_version" to "6.1")
        assertEquals(6.1f, PreferenceManager.instance.getAppVersion())
        assertEquals("Version 6.1 is out", notification()!!.second)

        // any other type: a notification that opens the app, under its own id beside the update's
        push("push_type" to "new_release", "title" to "New this week", "body" to "Harbour Lights is streaming")
        // The update notification is still shown after the new_release push, so the two use
        // different ids.
        assertEquals("Version 6.1 is out", notification("Update")!!.second)
        assertEquals(Triple("New this week", "Harbour Lights is streaming", MainActivity::class.java.name), notification("New this week"))

        // a new token is kept for the app to send
        Robolectric.buildService(FCMReceiver::class.java).create().get().onNewToken("token-2")
        // The token is saved under PREF_FCM_TOKEN.
        assertEquals("token-2", Prefs.getString(Prefs.PREF_FCM_TOKEN))
    }

    @Test
    fun searchNeedsTheServer_thePickOpensOnlyOnceSaved() {
        val trending = openTrending()
        trending.requireView().findViewById<View>(R.id.etSearch).performClick()
        waitFor { main.visibleFragment() is SearchFragment }
        val search = main.visibleFragment()!!.requireView()
        search.findViewById<EditText>(R.id.autoSearchSuggestion).setText("iron")
        val list = search.findViewById<RecyclerView>(R.id.rvSearchSuggestion)
        // "iron" gives two suggestions.
        waitFor { rows<SearchSuggestionData>(list).size == 2 }
        // Stopping the server after the suggestions arrived makes only the save of the pick fail.
        server.stop()
        tap(list, rows<SearchSuggestionData>(list)[0])
        // The failure shows an error message somewhere in the window, not only in the fragment's
        // view.
        waitFor { "Unexpected internal server error." in visibleTexts(main.window.decorView) }
        idle(1)
        // The failed save leaves the user on the search screen instead of opening details.
        assertEquals(true, main.visibleFragment() is SearchFragment)
    }

    @Test
    fun rewards_onlyWhileAdsShow() {
        // the subscriber sees no ads, so Trending Search shows no rewarded ad
        home("premium@example.com", "Premium@1234")
        // Opens Trending Search from the already signed-in home screen, because openTrending would
        // sign in as the demo user.
        openTrendingFromHome()
        idle(2)
        // Two seconds on Trending Search with ads off earn nothing.
        assertEquals("0", coins())
        // once the plan has expired (the push), it does
        push("push_type" to "plan_expired", "message" to
            """{"push_type":"plan_expired","is_ads":1,"plan_name":"Premium","title":"Your plan has ended","body":"Renew."}""")
        main.onBackPressed()
        idle(1)
        // Reopening Trending Search after the push, with ads now on, shows the rewarded ad, and
        // one reward gives 5.
        openTrendingFromHome()
        waitFor { coins() == "5" }
    }

    @Test
    fun audienceNetworkAds_runButTheRewardedVideoCannotLoadHere() {
        // Set before sign-in so the settings answer the app fetches already asks for Audience
        // Network ads.
        settings()["is_facebook_ads"] = 1.0
        home()
        // the settings answer, which picks Audience Network, may come after the home screen's
        waitFor { PreferenceManager.instance.isFBAds() }
        // The wait above ensures the trending list is built after the app has switched to Audience
        // Network.
        val list = openTrendingFromHome().requireView().findViewById<RecyclerView>(R.id.rvTrendingSearches)
        waitFor { rows<TrendingSearchData>(list).size == 5 }
        // the ad rows are Audience Network's; binding them asks the SDK for their ads
        assertEquals(2, rows<com.facebook.ads.NativeAdLayout>(list).size)
        // Laying out binds the ad rows, which asks the SDK for their ads; idle(2) gives that time
        // to run.
        layOut(list)
        // The total stays at the demo user's 60, so no reward was credited.
        idle(2)
        // its rewarded video does not load here, so no coins
        assertEquals("60", coins())
    }

    /** Nothing in the app opens these (no caller implies one); shown by hand, they still do their part. */
    @Test
    fun theScreensNothingOpensStillWork() {
        home()
        val typed = mutableListOf<String>()
        // The listener records each URL the dialog hands back.
        val enterUrl = EnterVideUrlDialog.newInstance(object : OnStarVideoListener {
            override fun onStart(url: String) { typed += url }
        })
        enterUrl.show(main.supportFragmentManager, null)
        idle(1)
        enterUrl.requireView().findViewById<EditText>(R.id.edtVideoUrl).setText("http://127.0.0.1/v.mp4")
        // Start passes the typed URL to the listener and closes the dialog, as the two asserts
        // check.
        enterUrl.requireView().findViewById<View>(R.id.tvStart).performClick()
        idle(1)
        assertEquals(listOf("http://127.0.0.1/v.mp4"), typed)
        assertEquals(false, enterUrl.isAdded)

        // setOnClickListener takes the message the dialog shows.
        val planError = BuyPlanErrorDialog().apply { setOnClickListener("This plan is not available.") }
        planError.show(main.supportFragmentManager, null)
        idle(1)
        assertEquals(true, "This plan is not available." in visibleTexts(planError.requireView()))
        planError.requireView().findViewById<View>(R.id.textViewOk).performClick()
        idle(1)
        assertEquals(false, planError.isAdded)

        val getSubscription = GetSubscriptionFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        main.supportFragmentManager.beginTransaction().add(R.id.homeContainer, getSubscription).commitNow()
        getSubscription.requireView().findViewById<View>(R.id.tvGetSubscriptionPlan).performClick()
        // Its button leads to the subscription plans.
        waitFor { main.visibleFragment() is SubscriptionPlanFragment }
    }

    /**
     * Returns StubServer's settings map itself, so a test can change it before the app fetches
     * settings.
     */
    @Suppress("UNCHECKED_CAST")
    private fun settings() = StubServer::class.java.getDeclaredField("settings").apply { isAccessible = true }.get(server) as MutableMap<String, Any?>
}
