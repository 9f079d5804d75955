/*
 * Drives the title details screen through Robolectric. It covers what the page shows and playing a
 * title in the player, on the YouTube page or through the watch dialog. It also covers the episode
 * queue and next-episode overlay, watchlist and playlist additions, sharing, reviews, see-all
 * lists, unlock plans, the more-details tab, refused input and failures. Each test signs in via
 * home() and opens a title from a home row, then taps views with the shared helpers, which idle
 * the main looper so UI work finishes before the assertions. Results are checked on screen and
 * against the server's state, read with the app's token; views and continueWatching are two such
 * reads, and playRiverOfStars is the shared path into a running, paused player.
 */
package com.welbeRo.video

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.welbeRo.AppTest
import com.welbeRo.R
import com.welbeRo.allFragments
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.recreated
import com.welbeRo.shownSnackbars
import com.welbeRo.startedActivity
import com.welbeRo.ui.feedback.FeedBackFragment
import com.welbeRo.ui.myWatchList.CreatePlaylistDialog
import com.welbeRo.ui.myWatchList.model.playlist.CreatePlaylistRequest
import com.welbeRo.ui.player.PlayerActivity
import com.welbeRo.ui.rentSubscription.RentMoviePlansFragment
import com.welbeRo.ui.reviewList.ReviewListFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.videoDetails.SelectPlaylistDialog
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.ui.videoDetails.WatchVideoDialog
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsWebSeries
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.ui.videoList.model.VideoListData
import com.welbeRo.ui.youtubePlayer.YoutubePlayerActivity
import com.welbeRo.visibleFragment
import com.welbeRo.visibleTexts
import com.welbeRo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** the details page, playing (player and YouTube), and what the page offers. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest : AppTest() {

    /**
     * Runs before each test, so the device id, network and fresh DownloadUtils are in place before
     * sign-in.
     */
    @Before
    fun phone() = likeAPhone()

    /**
     * Moshi's untyped map returns JSON numbers as Double, so callers compare with 341.0 and 340.0.
     */
    private fun views(id: Int) = ((server.get("video/details?content_id=$id")["data"] as Map<*, *>)["VideoDetails"] as Map<*, *>)["views"]

    /**
     * Picks the home section whose unique_name is continue_to_watch; first throws if the home list
     * has no such section.
     */
    private fun continueWatching(): List<Map<*, *>> = (server.get("home/list")["data"] as List<*>).map { it as Map<*, *> }
        .first { it["unique_name"] == "continue_to_watch" }["contents"] as List<Map<*, *>>

    /** Plays River of Stars from Top Rated, after [first] on its details page, and pauses it once it runs. */
    private fun playRiverOfStars(first: () -> Unit = {}): Pair<PlayerActivity, Player> {
        val details = home().openTitle("Top Rated", "River of Stars")
        // Runs after the details load and before the play tap, so a test can change state such as
        // the network first.
        first()
        tap(details.find(R.id.ivPlay))
        val player = startedActivity() as PlayerActivity
        val exo = player.findViewById<PlayerView>(R.id.playerView).player!!
        // describe() gives the player's state for the timeout message; a positive position shows
        // playback really started.
        waitFor(what = { exo.describe() }) { exo.contentPosition > 0 }
        // Pausing keeps the position still for the checks that follow; click, not tap, because the
        // player controls take every click.
        click(player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_pause))
        return player to exo
    }

    /** 27 */
    @Test
    fun detailsShowTheTitleAndReloadWithARelatedOne() {
        val main = home()
        val details = main.openTitle("Top Rated", "River of Stars")
        assertEquals("Two siblings follow a river to the sea.", details.text(R.id.tvDescription))
        // Built from the same string resource with 340, the view count before any play.
        assertEquals(main.getString(R.string.lbl_total_views, 340), details.text(R.id.tvVideoViews))
        assertTrue(visibleTexts(details.find<RecyclerView>(R.id.rvStarCast).layOut())
            .containsAll(listOf("Aditya Varma", "Priya Menon", "Rahul Bhatt")))
        // A single title has no episode list.
        assertFalse(details.find<View>(R.id.rvEpisodes).isShown)
        assertTrue(details.find<View>(R.id.rvTopRated).isShown && details.find<View>(R.id.rvTrending).isShown)
        assertFalse(details.find<View>(R.id.ivWatchlist).isEnabled) // on the demo user's watchlist

        // A related title reloads the same fragment, so details stays valid.
        details.openRelated(R.id.rvTopRated, "Second Innings")
        assertEquals("A retired cricketer coaches his daughter.", details.text(R.id.tvDescription))
        // This title is not on the watchlist, so its button is enabled.
        assertTrue(details.find<View>(R.id.ivWatchlist).isEnabled)
    }

    /** 28 */
    @Test
    fun playOpensThePlayerTheYoutubePageOrTheWatchDialog() {
        val main = home()
        val details = main.openTitle("Top Rated", "River of Stars")
        tap(details.find(R.id.ivPlay))
        // Takes the launched intent off the queue, so the later null check sees only later
        // launches.
        val play = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        // The player receives the title's media URL and content id as extras.
        assertEquals(server.mediaUrl + "v/1/clip.mp4", play.getStringExtra("VideoUrl"))
        assertEquals(1, play.getIntExtra("ContentId", 0))

        details.openRelated(R.id.rvTrending, "Behind the Laughs")
        tap(details.find(R.id.ivPlay))
        val youtube = startedActivity() as YoutubePlayerActivity
        // The YouTube title opens the web view page instead of the player.
        assertEquals("https://www.youtube.com/embed/M7lc1UVf-VE", shadowOf(youtube.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        details.openRelated(R.id.rvTrending, "Iron Monsoon")
        tap(details.find(R.id.ivPlay))
        // The watch dialog is shown under the tag VideoDetailFragment.
        val dialog = main.supportFragmentManager.findFragmentByTag("VideoDetailFragment") as WatchVideoDialog
        // For this title the subscription choice is enabled and rental is not.
        assertTrue(dialog.find<View>(R.id.tvWatchWithSubscription).isEnabled)
        assertFalse(dialog.find<View>(R.id.tvRentAMovie).isEnabled)
        // Nothing launched: a locked title only opens the dialog.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** 28, 29: an episode plays with its series queued, and the next-episode overlay moves on. */
    @Test
    fun anEpisodePlaysInItsSeriesWithTheNextEpisodeOverlay() {
        // Signs in with the second account instead of the default one.
        val main = home("premium@example.com", "Premium@1234")
        val details = main.openTitle("Web Series", "Campus Diaries")
        assertEquals(main.getString(R.string.lbl_episodes_count, 3), details.text(R.id.tvEpisodes))
        details.find<RecyclerView>(R.id.rvEpisodes).tapItem(R.id.cvMovieThumb) { (it as? VideoDetailsWebSeries)?.name == "Episode 2: Midterms" }
        val intent = shadowOf(app).peekNextStartedActivity()
        // The intent carries all three episodes' URLs, 401 to 403, in order.
        assertEquals((401..403).map { server.mediaUrl + "v/$it/clip.mp4" }, intent.getStringArrayListExtra("BUNDLE_VIDEO_URL_LIST"))
        // Position 1 is the second entry, the tapped episode.
        assertEquals(1, intent.getIntExtra("BUNDLE_VIDEO_POSITION", 0))

        val player = startedActivity() as PlayerActivity
        val exo = player.findViewById<PlayerView>(R.id.playerView).player!!
        // All three episodes are queued as windows of one timeline.
        waitFor { exo.currentTimeline.windowCount == 3 }
        click(player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_pause))
        // Paused on window 1, the tapped episode.
        assertEquals(1, exo.currentWindowIndex)
        // PlayerManager announces the next episode 10 s before the end; the stand-in's clips last 30 s
        player.onTrackChanging(2)
        // Calling the callbacks directly brings up the overlay without playing to the end.
        player.onTrackChanged(true)
        assertTrue(player.findViewById<View>(R.id.clNextEpisode).isShown)
        click(player.findViewById(R.id.clNextEpisode))
        // Tapping the overlay moves to window 2, the third episode.
        waitFor { exo.currentWindowIndex == 2 }
    }

    /** 29 */
    @Test
    fun thePlayerCountsTheViewOffersSpeedAndQualityAndSavesThePositionOnLeaving() {
        val (player, exo) = playRiverOfStars()
        // Up from 340, so opening the player counted one view.
        waitFor { views(1) == 341.0 }
        // The title shows ads: the rewarded ad (the stand-in's rewards at once) earns the coins
        waitFor { ((server.get("user/coin/history")["extra_meta"] as Map<*, *>)["total_coins"] as Map<*, *>)["total_coins"] == "65" }

        // The settings button opens the menu that holds speed and quality.
        click(player.findViewById(R.id.settingImageView))
        click(player.findViewById(R.id.speedTextView))
        assertTrue(player.findViewById<View>(R.id.speedLayout).isShown)
        player.findViewById<RecyclerView>(R.id.speedRecyclerView).tapRow("1.5x")
        assertEquals("1.5x", player.findViewById<android.widget.TextView>(R.id.speedTextView).text)
        // The choice reaches ExoPlayer's playback parameters, not only the label.
        assertEquals(1.5f, exo.playbackParameters.speed)

        click(player.findViewById(R.id.settingImageView))
        click(player.findViewById(R.id.qualityTextView))
        val qualities = player.findViewById<RecyclerView>(R.id.qualityRecyclerView).layOut()
        // Takes whichever quality the list shows last, so the test does not depend on the quality
        // names.
        val quality = visibleTexts(qualities).last()
        qualities.tapRow(quality)
        assertEquals(quality, player.findViewById<android.widget.TextView>(R.id.qualityTextView).text)
        // The chosen quality is stored in preferences as well.
        assertEquals(quality, player.preference.getVideoQuality())
        // Choosing closes the quality panel.
        assertFalse(player.findViewById<View>(R.id.qualityLayout).isShown)

        // Leaving through ibBack saves the position before finishing.
        click(player.findViewById(R.id.ibBack))
        waitFor { player.isFinishing }
        // Continue watching now holds only content 1, with total_time "30"; the id comes back as
        // Double.
        assertEquals(listOf(1.0 to "30"), continueWatching().map { it["id"] to it["total_time"] })
    }

    /** 30 */
    @Test
    fun addToTheWatchlist() {
        val main = home()
        val details = main.openTitle("Trending", "Rain Song")
        tap(details.find(R.id.ivWatchlist))
        // Confirmation arrives as a snackbar naming the title.
        waitFor { "Rain Song added to your watchlist." in shownSnackbars(main) }
        // Once added, the watchlist button turns disabled.
        assertFalse(details.find<View>(R.id.ivWatchlist).isEnabled)
        // The server's watchlist now includes id 20.
        assertTrue(20 in server.ids("watchlist/content"))
    }

    /** 31 */
    @Test
    fun addToAPlaylistCreatingOneFirst() {
        val main = home()
        val details = main.openTitle("Top Rated", "River of Stars")
        // With no playlist yet, the playlist button opens the create dialog, tagged
        // MyWatchListFragment.
        tap(details.find(R.id.ivPlaylist))
        val create = main.supportFragmentManager.findFragmentByTag("MyWatchListFragment") as CreatePlaylistDialog
        create.find<EditText>(R.id.etPlaylistName).setText("Road trip")
        tap(create.find(R.id.tvCreate))
        // Also waits for the page's playList to hold the new playlist, since the next tap must
        // offer it.
        waitFor { "Playlist Road trip created." in shownSnackbars(main) && details.playList?.size == 1 }

        tap(details.find(R.id.ivPlaylist))
        // With a playlist present, the same button opens the select dialog instead, under another
        // tag.
        val select = main.supportFragmentManager.findFragmentByTag("VideoMoreDetailsFragment") as SelectPlaylistDialog
        tap(select.find(R.id.tvSubmit))
        waitFor { "River of Stars added to Road trip." in shownSnackbars(main) }
        // The playlist, looked up by the id the page holds, contains only content 1.
        assertEquals(listOf(1), server.ids("playlist/content?playlist_id=${details.playList!![0].id}"))
    }

    /**
     * Creates a playlist through the API first, so the playlist button opens the select dialog;
     * recreating the activity with both dialogs open must bring neither back.
     */
    @Test
    fun theWatchAndPlaylistDialogsCloseWhenTheSystemRecreatesTheScreen() {
        val main = home()
        // runBlocking waits for the suspending call, made with ApiConst.headers.
        runBlocking { GlobalContext.get().get<Api>().createPlaylist(ApiConst.headers, CreatePlaylistRequest("Road trip")) }
        val details = main.openTitle("Top Rated", "Iron Monsoon")
        // The page must have loaded the playlist before the tap, or the create dialog would open
        // instead.
        waitFor { details.playList?.size == 1 }
        // Play on this locked title opens the watch dialog; the playlist tap then opens the select
        // dialog too.
        tap(details.find(R.id.ivPlay))
        tap(details.find(R.id.ivPlaylist))
        assertTrue(main.allFragments().any { it is WatchVideoDialog } && main.allFragments().any { it is SelectPlaylistDialog })
        val again = recreated(main) as FragmentActivity
        assertTrue(again.allFragments().none { it is WatchVideoDialog || it is SelectPlaylistDialog })
    }

    /** 32: the link of the share sheet, and no sharing of YouTube titles */
    @Test
    fun shareAVideo() {
        val main = home()
        val details = main.openTitle("Top Rated", "River of Stars")
        tap(details.find(R.id.ivShare))
        // Sharing starts a chooser, which wraps the real send intent.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is a URL whose link query parameter is itself a URL carrying the
        // referral code.
        val link = Uri.parse(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("links.example", link.host)
        // The referral code is the signed-in user's, read from preferences.
        assertEquals(details.preference.referralCode, Uri.parse(link.getQueryParameter("link")).getQueryParameter("referral_code"))

        details.openRelated(R.id.rvTrending, "Behind the Laughs")
        // A YouTube title has sharing disabled.
        assertFalse(details.find<View>(R.id.ivShare).isEnabled)
    }

    /** 33: the reviews, writing one from there, and "Rate me" */
    @Test
    fun rateAndReview() {
        val main = home()
        val details = main.openTitle("Top Rated", "River of Stars")
        // 4.1 is the title's average rating, shown on both the page and the reviews screen.
        assertEquals("4.1", details.text(R.id.tvRatings))
        tap(details.find(R.id.tvVideoReviews))
        val reviews = main.visibleFragment() as ReviewListFragment
        // Waits until the adapter holds 10 reviews.
        waitFor { reviews.reviewListAdapter!!.dataList.size == 10 }
        assertEquals("4.1", reviews.text(R.id.tvAverageRating))

        tap(reviews.find(R.id.btnWriteReview))
        val feedback = main.visibleFragment() as FeedBackFragment
        feedback.find<RatingBar>(R.id.rattingReview).rating = 4f
        feedback.find<EditText>(R.id.edtComments).setText("Loved the river scenes.")
        // btnSendOtp is the review form's send button.
        tap(feedback.find(R.id.btnSendOtp))
        // Sending replaces the screen with a new review list, so it must differ from the old
        // instance.
        waitFor { "Thank you for your review." in shownSnackbars(main) && main.visibleFragment() is ReviewListFragment && main.visibleFragment() != reviews }
        val updated = main.visibleFragment() as ReviewListFragment
        // The new review comes first in the list.
        waitFor { updated.reviewListAdapter!!.dataList.firstOrNull()?.review == "Loved the river scenes." }
        // Credited to the signed-in user's name.
        assertEquals("Demo Viewer", updated.reviewListAdapter!!.dataList[0]!!.user)

        // Backs out until the details page shows, however many screens the review flow stacked.
        while (main.visibleFragment() !is VideoDetailFragment) main.onBackPressed()
        tap(details.find(R.id.tvRateMe))
        // Rate me opens the review form directly.
        assertTrue(main.visibleFragment() is FeedBackFragment)
    }

    /** 34 */
    @Test
    fun seeAllTopRatedAndTrending() {
        val main = home()
        val details = main.openTitle("Top Rated", "River of Stars")
        // Each triple holds the see-all link, the title the list screen must show and a title the
        // list must contain.
        for ((link, title, among) in listOf(
            Triple(R.id.tvSeeAllTopRated, "Top Rated", "Paper Kites"), Triple(R.id.tvSeeAllTrending, "Trending", "Behind the Laughs")
        )) {
            tap(details.find(link))
            val list = main.visibleFragment() as VideoListFragment
            assertEquals(title, list.text(R.id.tvTitle))
            // Waits for the list to load before reading its data.
            waitFor { list.find<RecyclerView>(R.id.rvMovies).adapter!!.itemCount > 0 }
            // Reads names from the adapter data rather than views, so no layout is needed.
            assertTrue(among in (list.find<RecyclerView>(R.id.rvMovies).adapter as com.welbeRo.ui.common.base.BaseAdapter<*>)
                .dataList.map { (it as? VideoListData)?.name })
            main.onBackPressed()
            // Back returns to the same details fragment before the next link.
            waitFor { main.visibleFragment() == details }
        }
    }

    /** 35 */
    @Test
    fun unlockLeadsToTheSubscriptionOrTheRentalPlans() {
        val main = home()
        val details = main.openTitle("Top Rated", "Iron Monsoon")
        tap(details.find(R.id.ivPlay))
        // Picks subscription in the watch dialog.
        tap((main.supportFragmentManager.findFragmentByTag("VideoDetailFragment") as WatchVideoDialog).find(R.id.tvWatchWithSubscription))
        waitFor { main.visibleFragment() is SubscriptionPlanFragment }
        // The plans screen receives content id 2.
        assertEquals(2, main.visibleFragment()!!.requireArguments().getInt("ContentId"))
        // Keeps the current details value to tell whether the page reloads after back.
        val shown = details.videoDetailsViewModel.videoDetailsSuccessState.value
        main.onBackPressed()
        // Back from a plan screen, the page loads its title again
        waitFor { main.visibleFragment() == details && details.videoDetailsViewModel.videoDetailsSuccessState.value !== shown }

        // A related title that can only be rented.
        details.openRelated(R.id.rvTrending, "The Last Ferry")
        tap(details.find(R.id.ivPlay))
        val dialog = main.supportFragmentManager.findFragmentByTag("VideoDetailFragment") as WatchVideoDialog
        // Here subscription is disabled and rental is enabled.
        assertFalse(dialog.find<View>(R.id.tvWatchWithSubscription).isEnabled)
        tap(dialog.find(R.id.tvRentAMovie))
        waitFor { main.visibleFragment() is RentMoviePlansFragment }
        val arguments = main.visibleFragment()!!.requireArguments()
        assertEquals(3, arguments.getInt("ContentId"))
        // The rental screen receives the trailer URL, not the clip's.
        assertEquals(server.mediaUrl + "v/3/trailer.mp4", arguments.getString("VideoUrl"))
    }

    /** 36: the page's More details tab, which the code shows in place of VideoMoreDetailsFragment */
    @Test
    fun moreDetailsListTheCrewAndExpand() {
        val main = home()
        val details = main.openTitle("Top Rated", "River of Stars")
        tap(details.find(R.id.clTabMoreDetails))
        val tabs = details.find<ViewFlipper>(R.id.viewFlipperTabs)
        // The flipper now shows the more-details child.
        assertEquals(tabs.indexOfChild(details.find(R.id.clMoreDetails)), tabs.displayedChild)
        val rows = details.find<RecyclerView>(R.id.rvMoreDetails)
        // Six crew rows as label and name pairs, with "-" where no name is set.
        assertEquals(listOf("Director", "Rahul Bhatt", "Music", "Kabir Sen", "Lyrics", "-", "Story script", "Anu Gokhale",
            "Screenplay", "-", "Editor", "-"), visibleTexts(rows.layOut()))
        // Expanding turns the label to less and shows 8 rows; collapsing returns to 6.
        tap(details.find(R.id.clContainerMore))
        assertEquals(main.getString(R.string.lbl_less), details.text(R.id.tvLabelMore))
        assertEquals(8, rows.layOut().childCount)
        tap(details.find(R.id.clContainerMore))
        assertEquals(6, rows.layOut().childCount)
    }

    /** Input the app refuses, and no connection */
    @Test
    fun refusedPlaylistNameAndReview() {
        val main = home()
        val details = main.openTitle("Top Rated", "River of Stars")
        tap(details.find(R.id.ivPlaylist))
        val create = main.supportFragmentManager.findFragmentByTag("MyWatchListFragment") as CreatePlaylistDialog
        // Create with an empty name is refused with a message, and the dialog stays open.
        tap(create.find(R.id.tvCreate))
        waitFor { main.getString(R.string.lbl_please_enter_playlist_name) in shownSnackbars(main) }
        assertTrue(create.isVisible)

        // Dismissed, so the details page takes the next tap.
        create.dismiss()
        tap(details.find(R.id.tvRateMe))
        val feedback = main.visibleFragment() as FeedBackFragment
        // Sending with no rating asks for one first; once rated, the empty description is refused
        // next.
        tap(feedback.find(R.id.btnSendOtp))
        waitFor { main.getString(R.string.alert_please_give_ratting) in shownSnackbars(main) }
        feedback.find<RatingBar>(R.id.rattingReview).rating = 3f
        tap(feedback.find(R.id.btnSendOtp))
        waitFor { main.getString(R.string.alert_please_enter_review_description) in shownSnackbars(main) }
        // The server still counts 11 reviews for content 1, so neither attempt posted one.
        assertEquals(11.0, (server.get("content/review/list?content_id=1")["meta"] as Map<*, *>)["total"])
    }

    /**
     * With no active network set before playing, leaving the player neither counts the view nor
     * saves the position.
     */
    @Test
    fun withoutConnectionThePlayerNeitherCountsNorSaves() {
        val (player) = playRiverOfStars {
            shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        }
        click(player.findViewById(R.id.ibBack))
        assertTrue(player.isFinishing)
        // The player finishes at once with result code 1000.
        assertEquals(1000, shadowOf(player).resultCode)
        // Still 340: no view was counted.
        assertEquals(340.0, views(1))
        assertTrue(continueWatching().isEmpty())
    }

    /**
     * When saving the position fails, the first back shows the error and keeps the player open;
     * the second back closes it.
     */
    @Test
    fun whenTheSaveFailsTheNextBackClosesThePlayer() {
        val (player) = playRiverOfStars()
        // Stopped after playback started, so only the save on leaving fails.
        server.stop()
        click(player.findViewById(R.id.ibBack))
        waitFor { "Unexpected internal server error." in shownSnackbars(player) }
        // The failed save keeps the player open.
        assertFalse(player.isFinishing)
        click(player.findViewById(R.id.ibBack))
        assertTrue(player.isFinishing)
    }

    /**
     * With the server down, opening details shows the error and leaves the title blank.
     */
    @Test
    fun detailsShowTheErrorWhenTheServerIsDown() {
        val main = home()
        server.stop()
        // tapHomeTitle, not openTitle, because openTitle would wait for a title that never loads.
        main.tapHomeTitle("Top Rated", "River of Stars")
        waitFor { "Unexpected internal server error." in shownSnackbars(main) }
        // The title view stays empty, since no details arrived.
        assertEquals("", (main.visibleFragment() as VideoDetailFragment).text(R.id.tvVideoName))
    }
}
