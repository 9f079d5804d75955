/*
 * Drives the app through Robolectric to check offline downloads end to end. It covers starting a
 * download from a title's details page or an episode row, listing and playing it from the
 * downloads screen, and removing it. It also checks that reopening home or a refused request
 * leaves stored state alone. Each test signs in through home(), then taps through screens while
 * runDownloadService feeds the app's latest DownloadService request to one service controller kept
 * in the service field. Outcomes are checked in three places that must agree: the ExoPlayer
 * download index, the local Database records and the server's download/content list.
 */
package com.welbeRo.video

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welbeRo.AppTest
import com.welbeRo.R
import com.welbeRo.allFragments
import com.welbeRo.data.local.database.Database
import com.welbeRo.launchApp
import com.welbeRo.recreated
import com.welbeRo.shownSnackbars
import com.welbeRo.startedActivity
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.downloads.MyDownloadsFragment
import com.welbeRo.ui.downloads.RemoveDownloadContentBottomDialog
import com.welbeRo.ui.player.PlayerActivity
import com.welbeRo.ui.player.utils.DownloadService
import com.welbeRo.ui.player.utils.DownloadTracker
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsWebSeries
import com.welbeRo.visibleFragment
import com.welbeRo.visibleTexts
import com.welbeRo.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.text.SimpleDateFormat
import java.util.Locale

/** offline downloads, the downloads screen, removing one, and home. */
@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest : AppTest() {

    /**
     * Runs before each test, so the device id, the validated network and a fresh DownloadUtils
     * exist before any screen or download starts.
     */
    @Before
    fun phone() = likeAPhone()

    /**
     * Null until the first download or removal; runDownloadService builds it then and reuses it,
     * so later requests in the same test reach the already created service.
     */
    private var service: ServiceController<DownloadService>? = null

    /** The requests the app sent its DownloadService. */
    private fun serviceRequests() = shadowOf(app).allStartedServices.filter { it.component?.className == DownloadService::class.java.name }

    /** Hands the app's DownloadService the last request the app sent it, as the system would. */
    private fun runDownloadService() {
        // create() runs only when the controller is first built; building a controller on every
        // call would create the service again.
        val controller = service ?: Robolectric.buildService(DownloadService::class.java).create().also { service = it }
        // The start id is the count of requests sent so far, so the first request gets 1 and the
        // second 2, giving each startCommand a distinct, rising id.
        controller.withIntent(serviceRequests().last()).startCommand(0, serviceRequests().size)
    }

    /**
     * runBlocking waits for the suspending query, so assertions see the records as stored at that
     * moment; the Database is taken from Koin's global context.
     */
    private fun records(): List<DownloadedVideoData> = runBlocking { GlobalContext.get().get<Database>().getDownloadedVideos() }

    /**
     * The media URL is passed as the download id; null means the index holds no download under it,
     * which removeADownload relies on.
     */
    private fun download(url: String): Download? = app.downloadUtils!!.getDownloadManager()!!.downloadIndex.getDownload(url)

    /** The listeners the screens have left on the app's download tracker. */
    private fun trackerListeners(): Set<*> = DownloadTracker::class.java.getDeclaredField("listeners")
        .apply { isAccessible = true }.get(app.downloadUtils!!.getDownloadTracker()) as Set<*>

    /** Downloads River of Stars from its details page, as downloadATitle does. */
    private fun downloadRiverOfStars(main: FragmentActivity) {
        val details = main.openTitle("Top Rated", "River of Stars")
        tap(details.find(R.id.ivDownload))
        runDownloadService()
        // The download icon turns disabled once the title counts as downloaded, so this waits,
        // with the longer limit of 30, for that state.
        waitFor(30) { !details.find<View>(R.id.ivDownload).isEnabled }
    }

    private fun myDownloads(main: FragmentActivity): MyDownloadsFragment {
        // Setting selectedItemId switches the bottom tab; the downloads entry sits on the account
        // screen, so that screen must be showing before the tap.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.myAccountNavMenu
        waitFor { main.visibleFragment() is MyAccountFragment }
        tap(main.visibleFragment()!!.find(R.id.clDownloads))
        // The cast throws if tapping clDownloads did not bring up the downloads screen.
        return main.visibleFragment() as MyDownloadsFragment
    }

    /** 37 */
    @Test
    fun downloadATitle() {
        val main = home()
        val details = main.openTitle("Top Rated", "River of Stars")
        // Enabled before the tap, so the disabled state later shows the download changed it.
        assertTrue(details.find<View>(R.id.ivDownload).isEnabled)
        tap(details.find(R.id.ivDownload))
        // Nothing downloads until the service receives the request the tap sent.
        runDownloadService()
        waitFor(30) { !details.find<View>(R.id.ivDownload).isEnabled }
        assertEquals(Download.STATE_COMPLETED, download(server.mediaUrl + "v/1/clip.mp4")!!.state)
        // The server recorded exactly one download, for content 1.
        assertEquals(listOf(1), server.ids("download/content"))
        assertEquals(listOf(1 to "River of Stars"), records().map { it.contentId to it.name })
        // Empty: no screen left a listener registered on the tracker after the download finished.
        assertTrue(trackerListeners().isEmpty())
    }

    /** 37 */
    @Test
    fun downloadAnEpisode() {
        // Signs in with a second account instead of the default one.
        val main = home("premium@example.com", "Premium@1234")
        val details = main.openTitle("Web Series", "Campus Diaries")
        // The episode is matched by name in the episode list's data, then that row's own download
        // icon is tapped.
        details.find<RecyclerView>(R.id.rvEpisodes).tapItem(R.id.ivDownloadEpisode) { (it as? VideoDetailsWebSeries)?.name == "Episode 2: Midterms" }
        runDownloadService()
        // Waits until a database record exists, with the longer limit.
        waitFor(30) { records().isNotEmpty() }
        assertEquals(Download.STATE_COMPLETED, download(server.mediaUrl + "v/402/clip.mp4")!!.state)
        // The record carries the episode's id, 402, and its name.
        assertEquals(listOf(402 to "Episode 2: Midterms"), records().map { it.contentId to it.name })
        assertEquals(listOf(402), server.ids("download/content"))
    }

    /** 38 */
    @Test
    fun myDownloadsListsTheDownloadAndPlaysItOffline() {
        val main = home()
        downloadRiverOfStars(main)
        val downloads = myDownloads(main)
        val list = downloads.find<RecyclerView>(R.id.rvDownloads)
        // layOut gives every row a view, so visibleTexts can find the title.
        waitFor { "River of Stars" in visibleTexts(list.layOut()) }
        // Valid till the download's end, which the server sets (30 days on, by the seed's settings)
        val expires = (server.get("download/content")["data"] as List<*>).single().let { (it as Map<*, *>)["expire_date"] as String }
        // Parses the server's timestamp and formats it as day, short month and year in the device
        // locale, so the expected text matches what the screen built.
        val validTill = main.getString(R.string.msg_valid_till, SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())
            .format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(expires)!!))
        assertTrue(validTill in visibleTexts(list))

        // Stopped before the tap, so no request the player makes can be answered.
        server.stop()
        list.tapRow("River of Stars", R.id.ivPosterThumb)
        val player = startedActivity() as PlayerActivity
        // player!! throws if the view has no player attached.
        val exo = player.findViewById<PlayerView>(R.id.playerView).player!!
        waitFor { exo.duration > 0 } // read from the download: the server is down
    }

    /** 39 */
    @Test
    fun removeADownload() {
        val main = home()
        downloadRiverOfStars(main)
        val downloads = myDownloads(main)
        val list = downloads.find<RecyclerView>(R.id.rvDownloads)
        waitFor { "River of Stars" in visibleTexts(list.layOut()) }
        // The row's overflow icon opens the removal sheet.
        list.tapRow("River of Stars", R.id.ivOverflowMenu)
        // The removal sheet is shown under the tag MyWatchListFragment, so it is looked up by that
        // tag.
        val dialog = main.supportFragmentManager.findFragmentByTag("MyWatchListFragment") as RemoveDownloadContentBottomDialog
        assertEquals("River of Stars", dialog.text(R.id.tvPlayListName))
        tap(dialog.find(R.id.ibtnDelete))
        waitFor { "Download removed." in shownSnackbars(main) } // the server's answer comes first
        // Removal from the index happens only when the service runs the newest request.
        runDownloadService()
        // The empty layout shows once the list has no rows left.
        waitFor(30) { downloads.find<View>(R.id.emptyLayout).isShown }
        assertTrue(records().isEmpty())
        // Null: the index no longer holds the download at all.
        assertNull(download(server.mediaUrl + "v/1/clip.mp4"))
        assertTrue(server.ids("download/content").isEmpty())
        assertTrue(trackerListeners().isEmpty())
    }

    /**
     * Recreating the activity while the removal sheet is open must not bring the sheet back, and
     * must remove nothing.
     */
    @Test
    fun theRemoveSheetClosesWhenTheSystemRecreatesTheScreen() {
        val main = home()
        downloadRiverOfStars(main)
        val list = myDownloads(main).find<RecyclerView>(R.id.rvDownloads)
        waitFor { "River of Stars" in visibleTexts(list.layOut()) }
        list.tapRow("River of Stars", R.id.ivOverflowMenu)
        val again = recreated(main) as FragmentActivity
        assertTrue(again.allFragments().none { it is RemoveDownloadContentBottomDialog })
        // Still one record: opening the sheet alone removes nothing.
        assertEquals(1, records().size)
    }

    /** 40: home asks for the stored downloads and hands on only the list its ViewModel publishes, an empty one */
    @Test
    fun homeLeavesStoredDownloadsInPlace() {
        downloadRiverOfStars(home())
        // Launching again passes through home, which asks for the stored downloads.
        val again = launchApp() as FragmentActivity
        // Home is ready once its category layout has any rows; a layout not yet inflated counts as
        // zero.
        waitFor { again.findViewById<LinearLayout>(R.id.llHomeCategory)?.childCount ?: 0 > 0 }
        // Still only the one download request: home sent the service nothing else.
        assertEquals(1, serviceRequests().size)
        assertEquals(Download.STATE_COMPLETED, download(server.mediaUrl + "v/1/clip.mp4")!!.state)
        assertEquals(1, records().size)
    }

    /** The server's refusal is shown, and nothing is recorded */
    @Test
    fun aDownloadTheServerRefusesIsNotRecorded() {
        val main = home()
        val details = main.openTitle("Top Rated", "Iron Monsoon")
        tap(details.find(R.id.ivDownload))
        runDownloadService()
        // The refusal shows as a snackbar naming the title, with the longer wait limit.
        waitFor(30) { "Rent or subscribe to download Iron Monsoon." in shownSnackbars(main) }
        assertTrue(records().isEmpty())
        // The icon stays enabled, since nothing was downloaded.
        assertTrue(details.find<View>(R.id.ivDownload).isEnabled)
        assertTrue(server.ids("download/content").isEmpty())
    }
}
