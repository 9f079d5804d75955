/*
 * Robolectric UI tests for the watchlist screen. Each case signs in, can seed server state through
 * the Koin-provided Api before the screen opens, then reaches the screen through the bottom
 * navigation and the My Account tile. It then drives the playlist spinner, list rows, bottom
 * sheets and the create dialog, and checks both what the screen shows and what the server then
 * reports through the same Api. openWatchlist must run first in every case: it sets main and
 * screen, which every view helper below reads.
 */
package com.welbeRo.watchlist

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welbeRo.AppTest
import com.welbeRo.R
import com.welbeRo.allFragments
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.recreated
import com.welbeRo.shownSnackbars
import com.welbeRo.signIn
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.home.HomeCategoryFragment
import com.welbeRo.ui.myWatchList.CreatePlaylistDialog
import com.welbeRo.ui.myWatchList.MyWatchListFragment
import com.welbeRo.ui.myWatchList.PlayListBottomDialog
import com.welbeRo.ui.myWatchList.RemoveContentBottomDialog
import com.welbeRo.ui.myWatchList.WatchMovieListAdapter
import com.welbeRo.ui.myWatchList.model.MyWatchListData
import com.welbeRo.ui.myWatchList.model.playlist.CreatePlaylistRequest
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistData
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoDetails.model.AddToPlaylistRequest
import com.welbeRo.visibleFragment
import com.welbeRo.visibleTexts
import com.welbeRo.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** the watchlist and playlists screen, reached from My Account, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class WatchlistJobsTest : AppTest() {

    /**
     * Both are lateinit and only openWatchlist assigns them, so a helper used before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: FragmentActivity
    private lateinit var screen: MyWatchListFragment
    /**
     * A getter, so each use resolves the Api from Koin's GlobalContext again instead of keeping
     * one instance.
     */
    private val api get() = GlobalContext.get().get<Api>()
    /**
     * These getters look the view up on every call, so they always read the screen's current view.
     */
    private val spinner get() = screen.requireView().findViewById<Spinner>(R.id.spinnerPlayList)
    private val list get() = screen.requireView().findViewById<RecyclerView>(R.id.rvWatchList)

    /**
     * Signs in as the demo user, runs [before] (the server's state the case needs), and opens
     * Watchlist & Playlists from My Account; waits for the first page.
     */
    private fun openWatchlist(before: () -> Unit = {}) {
        main = signIn() as FragmentActivity
        // the home screen shows its first tab before the user goes on
        waitFor { main.supportFragmentManager.fragments.any { it is HomeCategoryFragment } }
        // Runs before the watchlist screen exists, so its first load already sees the seeded
        // playlists; that is why those cases expect three spinner entries at once.
        before()
        // Setting selectedItemId switches tabs through the view's own selection handling, as a tap
        // on the item would.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.myAccountNavMenu
        waitFor { main.visibleFragment() is MyAccountFragment }
        main.visibleFragment()!!.requireView().findViewById<View>(R.id.clWatchListNPlaylist).performClick()
        waitFor { main.visibleFragment() is MyWatchListFragment }
        screen = main.visibleFragment() as MyWatchListFragment
        // The wait cannot end while the list holds no title, so a case whose watchlist starts
        // empty cannot use this helper unchanged.
        waitFor { items().isNotEmpty() }
    }

    /** The ids of the titles the list shows, in order (ad rows left out). */
    private fun items() = (list.adapter as WatchMovieListAdapter).dataList.filterIsInstance<MyWatchListData>().map { it.id }

    /** The row of the title at [index] among the titles, laid out as on a phone. */
    private fun row(index: Int): View {
        // A RecyclerView creates no row views until it is measured and laid out; fixing it at
        // 1080×1920 creates holders for the rows that fit, and the !! below fails for a row beyond
        // that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val data = (list.adapter as WatchMovieListAdapter).dataList
        // Converts a title index into an adapter position: with a non-title entry at position 2,
        // title index 2 maps to position 3.
        val position = data.indexOf(data.filterIsInstance<MyWatchListData>()[index])
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Picks the spinner entry at [position], as a tap in its drop-down does. */
    private fun pick(position: Int) {
        spinner.setSelection(position)
        // Runs the selection callback posted on the main looper, and leaves the second the tap
        // guard needs.
        idle(1)
    }

    /** A user's pause: lets the screen's one-tap-a-second guard pass the next tap. */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    /**
     * Treats every spinner entry as PlaylistData, the last one included; the cases expect the
     * names to begin and end with "Watchlist", and picking the last entry opens the create dialog.
     */
    private fun spinnerNames() = (0 until spinner.adapter.count).map { (spinner.adapter.getItem(it) as PlaylistData).name }

    /**
     * The server returns no id on create, so the id is looked up by name; if two playlists share
     * the name, the first one listed wins.
     */
    private fun playlistWith(name: String, vararg contentIds: Int): Int = runBlocking {
        api.createPlaylist(ApiConst.headers, CreatePlaylistRequest(name))
        val id = (api.getPlaylist(ApiConst.headers) as ApiResponse.Success).data!!.playlistData!!.first { it.name == name }.id!!
        // Content and playlist ids go to the request as strings.
        contentIds.forEach { api.addToPlaylist(ApiConst.headers, AddToPlaylistRequest(it.toString(), id.toString())) }
        id
    }

    /**
     * Reads the total from the list meta, so the count is not capped by the page size of 50.
     */
    private fun serverWatchlist(): Int? = runBlocking {
        (api.myWatchList(ApiConst.headers, 50, 1) as ApiResponse.Success).data!!.myWatchListMeta!!.total
    }

    /**
     * Only the first 50 items are returned, which covers every case here.
     */
    private fun serverPlaylist(id: Int): List<Int?> = runBlocking {
        (api.playlistDetails(ApiConst.headers, 50, 1, id) as ApiResponse.Success).data!!.myWatchListData!!.map { it?.id }
    }

    private fun serverPlaylists(): List<String?> = runBlocking {
        (api.getPlaylist(ApiConst.headers) as ApiResponse.Success).data!!.playlistData!!.map { it.name }
    }

    @Test
    fun watchlistPagesAndAnItemOpensItsDetails() {
        openWatchlist()
        // The first page holds five titles, newest first; the header's "6 Videos" counts the whole
        // list, not the loaded page.
        assertEquals(listOf(6, 5, 4, 3, 2), items())
        waitFor { "6 Videos" in visibleTexts(screen.requireView()) }
        // Scrolling toward the end makes the screen fetch the next page, which brings title 1.
        list.scrollBy(0, 400)
        waitFor { items().size == 6 }
        assertEquals(listOf(6, 5, 4, 3, 2, 1), items())

        // Title index 1 is id 5, which the detail screen must receive as its ContentId argument.
        row(1).findViewById<View>(R.id.clWatchlistMainLayout).performClick()
        waitFor { main.visibleFragment() is VideoDetailFragment }
        assertEquals(5, main.visibleFragment()!!.requireArguments().getInt("ContentId"))
    }

    @Test
    fun aPlaylistShowsItsItems() {
        // the playlist is made through the server's API, as the video details screen does
        openWatchlist { playlistWith("Road trip", 20, 21) }
        waitFor { spinner.adapter?.count == 3 }
        // Entry 0 is the watchlist, entry 1 the seeded playlist, and the trailing "Watchlist"
        // entry is the create-playlist entry.
        assertEquals(listOf("Watchlist", "Road trip", "Watchlist"), spinnerNames())

        pick(1)
        // 21 was added after 20 and is listed first.
        waitFor { items() == listOf(21, 20) && visibleTexts(screen.requireView()).containsAll(listOf("Road trip", "2 Videos")) }
    }

    @Test
    fun createAPlaylistFromTheSpinner() {
        openWatchlist()
        pick(spinner.adapter.count - 1)
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<CreatePlaylistDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.etPlaylistName).setText("Weekend")
        dialog.requireView().findViewById<View>(R.id.tvCreate).performClick()
        waitFor(what = { "${spinnerNames()} ${shownSnackbars(main)}" }) { spinner.adapter.count == 3 && "Playlist Weekend created." in shownSnackbars(main) }
        assertEquals(listOf("Watchlist", "Weekend", "Watchlist"), spinnerNames())
        // Exactly one playlist exists on the server, so the dialog created it only once.
        assertEquals(listOf("Weekend"), serverPlaylists())
    }

    @Test
    fun deleteAPlaylist() {
        openWatchlist { playlistWith("Old mix", 20) }
        waitFor { spinner.adapter?.count == 3 }
        // getDropDownView builds the entry for position 1 outside any popup; its menu icon runs
        // the same click handler as in the open drop-down.
        val menu = spinner.adapter.getDropDownView(1, null, spinner).findViewById<View>(R.id.ivMenu)
        menu.performClick()
        // Lets the sheet's fragment transaction commit before it is looked up; single() fails if
        // there is none or more than one.
        idle(1)
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<PlayListBottomDialog>().single()
        dialog.requireView().findViewById<View>(R.id.ibtnDelete).performClick()
        // Two entries remain, the watchlist and the create entry.
        waitFor { spinner.adapter.count == 2 && "Playlist Old mix deleted." in shownSnackbars(main) }
        assertEquals(emptyList<String>(), serverPlaylists())
    }

    @Test
    fun theSheetsAndTheNewPlaylistDialogCloseWhenTheSystemRecreatesTheScreen() {
        openWatchlist { playlistWith("Old mix", 20) }
        waitFor { spinner.adapter?.count == 3 }
        // Three windows are opened in turn: the playlist sheet, the remove sheet and the create
        // dialog, each a second apart so the tap guard passes each tap.
        spinner.adapter.getDropDownView(1, null, spinner).findViewById<View>(R.id.ivMenu).performClick()
        idle(1)
        row(0).findViewById<View>(R.id.ibRemoveWatchlist).performClick()
        idle(1)
        pick(spinner.adapter.count - 1)
        val again = recreated(main) as FragmentActivity
        assertTrue(again.allFragments().none { it is PlayListBottomDialog || it is RemoveContentBottomDialog || it is CreatePlaylistDialog })
        // Recreation must not run any pending action: the playlist is kept and the watchlist total
        // stays 6.
        assertEquals(listOf("Old mix"), serverPlaylists())
        assertEquals(6, serverWatchlist())
    }

    @Test
    fun removeAnItemFromTheWatchlistAndFromAPlaylist() {
        // A var, because the lambda that creates the playlist runs inside openWatchlist and writes
        // the id back here.
        var trip = 0
        openWatchlist { trip = playlistWith("Road trip", 20, 21) }
        remove(row(0))
        // Title 1, missing from the first page of five, now shows, so the screen brings the list
        // up to date rather than only dropping the row.
        waitFor { items() == listOf(5, 4, 3, 2, 1) && "Removed from your watchlist." in shownSnackbars(main) }
        assertEquals(5, serverWatchlist())

        pick(1)
        waitFor { items() == listOf(21, 20) }
        remove(row(0))
        waitFor { "Removed from Road trip." in shownSnackbars(main) }
        assertEquals(listOf(20), serverPlaylist(trip))
        // the playlist stays on screen, without the item
        waitFor { items() == listOf(20) }
        // The spinner keeps the playlist entry selected after the removal.
        assertEquals(1, spinner.selectedItemPosition)
    }

    @Test
    fun playlistNamesTheCodeOrTheServerRefuse_andAnEmptyPlaylist() {
        // No content ids, so this playlist starts empty.
        openWatchlist { playlistWith("Weekend") }
        waitFor { spinner.adapter?.count == 3 }
        // no name: the dialog stays open with the message, nothing is sent
        pick(spinner.adapter.count - 1)
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<CreatePlaylistDialog>().single()
        dialog.requireView().findViewById<View>(R.id.tvCreate).performClick()
        waitFor { "Please enter a playlist name" in shownSnackbars(main) }
        // An empty name must not close the dialog.
        assertEquals(true, dialog.isAdded)
        // a name the user already has: the server's message
        dialog.requireView().findViewById<EditText>(R.id.etPlaylistName).setText("weekend")
        dialog.requireView().findViewById<View>(R.id.tvCreate).performClick()
        waitFor { "You already have a playlist named weekend." in shownSnackbars(main) }
        assertEquals(listOf("Weekend"), serverPlaylists())
        // the empty playlist shows the empty view
        pick(1)
        waitFor { visibleTexts(screen.requireView()).containsAll(listOf("Nothing here yet", "0 Videos")) }
    }

    @Test
    fun noConnection_theItemStaysAndTheErrorIsShown() {
        openWatchlist()
        // server comes from AppTest; after stop, the next request cannot reach it.
        server.stop()
        remove(row(0))
        waitFor { "Unexpected internal server error." in shownSnackbars(main) }
        // The failed removal leaves the row in place and the list unchanged.
        assertEquals(listOf(6, 5, 4, 3, 2), items())
    }

    /** Taps a row's remove button, then Delete in the sheet that asks. */
    private fun remove(row: View) {
        row.findViewById<View>(R.id.ibRemoveWatchlist).performClick()
        // Lets the sheet attach, and waits out the tap guard so the Delete tap is not dropped.
        idle(1)
        main.supportFragmentManager.fragments.filterIsInstance<RemoveContentBottomDialog>().single()
            .requireView().findViewById<View>(R.id.ibtnDelete).performClick()
    }
}
