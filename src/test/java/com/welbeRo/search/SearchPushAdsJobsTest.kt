package com.welbeRo.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welbeRo.AppTest
import com.welbeRo.R
import com.welbeRo.data.local.pref.PreferenceManager
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.signIn
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.editProfile.EditProfileFragment
import com.welbeRo.ui.main.MainFragment
import com.welbeRo.ui.myProfile.MyProfileFragment
import com.welbeRo.ui.searchVideo.SearchFragment
import com.welbeRo.ui.searchVideo.model.SearchSuggestionData
import com.welbeRo.ui.trendingSearch.TrendingSearchFragment
import com.welbeRo.ui.trendingSearch.model.TrendingSearchData
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.visibleFragment
import com.welbeRo.visibleTexts
import com.welbeRo.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.StubServer
import java.util.concurrent.TimeUnit

/** Issue 11: trending searches, search, push notifications, ad rewards and the screens nothing opens. */
@RunWith(RobolectricTestRunner::class)
class SearchPushAdsJobsTest : AppTest() {

    private lateinit var main: FragmentActivity
    private val api get() = GlobalContext.get().get<Api>()

    /** Signs in as the demo user and taps the home screen's search button. */
    private fun openTrending(): TrendingSearchFragment {
        main = signIn() as FragmentActivity
        main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single().requireView().findViewById<View>(R.id.ibsearch).performClick()
        waitFor { main.visibleFragment() is TrendingSearchFragment }
        return main.visibleFragment() as TrendingSearchFragment
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    /** The list's rows of type [T], in order (ad and loading rows left out). */
    private inline fun <reified T> rows(list: RecyclerView) = (list.adapter as BaseAdapter<*>).dataList.filterIsInstance<T>()

    /** Taps the view [id] in the row of [item], the list laid out as on a phone. */
    private fun tap(list: RecyclerView, item: Any, id: Int? = null) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition((list.adapter as BaseAdapter<Any>).dataList.indexOf(item))!!.itemView
        (if (id == null) row else row.findViewById<View>(id)).performClick()
    }

    private fun coins(): String? = runBlocking {
        (api.getProfileHistory(ApiConst.headers, 1, 1) as ApiResponse.Success).data!!.myProfileExtraMeta!!.totalCoins!!.totalCoins
    }

    @Suppress("UNCHECKED_CAST")
    private fun searchHistory(): List<Map<String, Any?>> {
        val catalogue = StubServer::class.java.getDeclaredField("catalogue").apply { isAccessible = true }.get(server)
        return catalogue.javaClass.getDeclaredField("searchHistory").apply { isAccessible = true }.get(catalogue) as List<Map<String, Any?>>
    }

    @Test
    fun job60_trendingSearchesPageAndLeadToDetailsAndTheCategoryLists() {
        val trending = openTrending()
        val list = trending.requireView().findViewById<RecyclerView>(R.id.rvTrendingSearches)
        waitFor { rows<TrendingSearchData>(list).size == 5 }
        assertEquals(listOf("Iron Monsoon: Official Trailer", "Rain Song", "Campus Diaries", "Campus Diaries: Season Teaser", "Iron Monsoon"),
            rows<TrendingSearchData>(list).map { it.name })
        list.scrollBy(0, 2000)
        waitFor { rows<TrendingSearchData>(list).size == 10 }

        tap(list, rows<TrendingSearchData>(list)[1], R.id.ivPosterThumb)
        waitFor { main.visibleFragment() is VideoDetailFragment }
        assertEquals(20, main.visibleFragment()!!.requireArguments().getInt("ContentId"))
        main.onBackPressed()
        idle(1)

        val tiles = mapOf(R.id.rlMovies to "Movies", R.id.rlSongs to "Songs", R.id.rlWebSeries to "Web Series", R.id.rlTopRated to "Top Rated")
        for ((tile, title) in tiles) {
            trending.requireView().findViewById<View>(tile).performClick()
            waitFor { main.visibleFragment() is VideoListFragment }
            assertEquals(title, main.visibleFragment()!!.requireArguments().getString("CategoryTitle"))
            main.onBackPressed()
            idle(1)
        }
        assertEquals("1", PreferenceManager.instance.getTypesFilter())
    }

    @Test
    fun job61_searchWithSuggestionsSavesThePickAndOpensIt() {
        val trending = openTrending()
        trending.requireView().findViewById<View>(R.id.etSearch).performClick()
        waitFor { main.visibleFragment() is SearchFragment }
        val search = main.visibleFragment()!!.requireView()
        search.findViewById<EditText>(R.id.autoSearchSuggestion).setText("rain")
        val list = search.findViewById<RecyclerView>(R.id.rvSearchSuggestion)
        waitFor { rows<SearchSuggestionData>(list).isNotEmpty() }
        assertEquals(listOf("Rain Song"), rows<SearchSuggestionData>(list).map { it.name })

        tap(list, rows<SearchSuggestionData>(list)[0])
        waitFor { main.visibleFragment() is VideoDetailFragment }
        assertEquals(20, main.visibleFragment()!!.requireArguments().getInt("ContentId"))
        assertEquals(listOf(20 to "Rain Song"), searchHistory().map { (it["content_id"] as Number).toInt() to it["text"] })
    }

    @Test
    fun job63_aWatchedAdEarnsCoinsShownInMyProfile() {
        openTrending()
        // the free user sees ads: Trending Search shows a rewarded ad, the stand-in reports it watched
        waitFor { coins() == "65" }
        main.onBackPressed()
        idle(1)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.myAccountNavMenu
        waitFor { main.visibleFragment() is MyAccountFragment }
        main.visibleFragment()!!.requireView().findViewById<View>(R.id.clUserInfo).performClick()
        waitFor { main.visibleFragment() is MyProfileFragment }
        waitFor { "65 Coins" in visibleTexts(main.visibleFragment()!!.requireView()) }

        // Edit Profile shows one as well
        main.visibleFragment()!!.requireView().findViewById<View>(R.id.ivEdit).performClick()
        waitFor { main.visibleFragment() is EditProfileFragment }
        waitFor { coins() == "70" }
    }
}
