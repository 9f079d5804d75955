/*
 * Wraps an ExoPlayer SimpleExoPlayer for one activity. It turns a list of URL strings into a
 * single concatenated playlist and builds the player with an adaptive track selector. It reports
 * buffering, end, error and upcoming-episode events to an optional OnVideoFinishListener. Start
 * window, position, auto-play flag and track selector parameters live in fields: the constructor
 * fills them from a saved Bundle, releasePlayer and onSaveInstanceState capture them, and
 * initializePlayer applies them. The host must set urls before forwarding onStart or onResume. On
 * API 23 and below the player lives from onResume to onPause, and on later versions from onStart
 * to onStop.
 */
package com.welbeRo.ui.player.utils

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import com.welbeRo.R
import com.welbeRo.ui.player.OnVideoFinishListener
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import timber.log.Timber

/**
 * Constructor arguments: currentStarPosition is multiplied by 1000 before seeking, and
 * currentWindow selects the playlist item. Both are read only when savedInstanceState is null, so
 * a restored Bundle takes precedence over them.
 */
class PlayerManager(
        private val context: AppCompatActivity,
        private val playerView: PlayerView?,
        savedInstanceState: Bundle?,
        private val onPlayerFinishListener: OnVideoFinishListener? = null,
        private var currentStarPosition: Long? = null,
        private var currentWindow: Int? = null) : PlaybackPreparer {

    /**
     * Sets playWhenReady when the player is built; clearStartPosition sets it to true and
     * updateStartPosition copies it from the player.
     */
    private var startAutoPlay: Boolean = false
    /**
     * Playlist index that initializePlayer seeks to; C.INDEX_UNSET means no seek, and prepare then
     * resets the position.
     */
    private var startWindow: Int = 0
    /**
     * Offset in milliseconds inside startWindow, used only when startWindow is set.
     */
    private var startPosition: Long = 0
    /**
     * Track selector settings kept across player rebuilds and saved in the Bundle;
     * initializePlayer reads it with !!, so it must be non-null by then.
     */
    private var trackSelectorParameters: DefaultTrackSelector.Parameters? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Last track group array handled by onTracksChanged, compared by identity; reset to null for
     * each new player so the first change is always checked.
     */
    private var lastSeenTrackGroupArray: TrackGroupArray? = null
    /**
     * Taken from DownloadUtils; every source factory reads it with !!, so source creation throws
     * when it is null.
     */
    private var dataSourceFactory: DataSource.Factory? = null

    /**
     * Keeps openTrackerDialog from opening a second dialog; the dialog's dismiss callback clears
     * it.
     */
    private var isShowingTrackSelectionDialog: Boolean = false
    private var player: SimpleExoPlayer? = null
    private val downloadUtils: DownloadUtils? = (context.application as com.welbeRo.Application).downloadUtils
    /**
     * One playlist reused by every player; releasePlayer clears it so initializePlayer can refill
     * it from urls without duplicates.
     */
    private val concatenatingMediaSource = ConcatenatingMediaSource()
    private val userAgent: String
    /**
     * Polling handler created by starGetProgress; onStop removes its pending messages.
     */
    var handlerProgress: Handler? = null
    /**
     * Media URLs in playlist order, read only while a player is built, so later changes apply on
     * the next rebuild.
     */
    internal var urls: List<String> = listOf()
    val speedList: ArrayList<Speed>
    /**
     * Message code and delay in milliseconds for the progress poll; at 100 ms the poll runs about
     * ten times a second.
     */
    val TRIGGER_AUTO_COMPLETE: Int = 100
    val AUTO_COMPLETE_DELAY: Long = 100

    init {
        // Installs one process-wide cookie manager that only accepts cookies from the original
        // server; the identity check skips the install when it is already the default.
        if (CookieHandler.getDefault() !== DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER)
        }

        userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        dataSourceFactory = downloadUtils?.buildDataSourceFactory()

        // A saved Bundle restores the previous session as it was; otherwise default parameters are
        // built and the optional constructor position is applied.
        if (savedInstanceState != null) {
            trackSelectorParameters = savedInstanceState.getParcelable((KEY_TRACK_SELECTOR_PARAMETERS))
            startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY)
            startWindow = savedInstanceState.getInt(KEY_WINDOW)
            startPosition = savedInstanceState.getLong(KEY_POSITION)
        } else {
            val builder = DefaultTrackSelector.ParametersBuilder(context)
            if (Util.SDK_INT >= 21) {
                // Tunneled playback is only available on API 21 and above.
                builder.setTunnelingEnabled(true)
            }
            trackSelectorParameters = builder.build()
            // Starts from auto-play with no position; the constructor arguments below may then set
            // the window and position.
            clearStartPosition()

            currentWindow?.let { startWindow = it }

            currentStarPosition?.let {
                // seekTo takes milliseconds, so a value of 90 becomes 90000, which is 1 min 30 s
                // into the item.
                startPosition = it * 1000
                // The player is still null during construction, so a given position starts from
                // the currentWindow set just above, or from window 0 when none is given.
                startWindow = currentWindow ?: player?.currentWindowIndex ?: 0
            }
        }

        playerView?.let {
            // Errors shown by the view go through PlayerErrorMessageProvider, which also forwards
            // the text to the listener.
            it.setErrorMessageProvider(PlayerErrorMessageProvider())
        }
        playerView?.requestFocus()

        // Speeds offered to the UI; only Normal (1.0) starts selected.
        speedList = arrayListOf(
                Speed("0.25x", 0.25f, false),
                Speed("0.5x", 0.5f, false),
                Speed("0.75x", 0.75f, false),
                Speed("Normal", 1.0f, true),
                Speed("1.25x", 1.25f, false),
                Speed("1.5x", 1.5f, false),
                Speed("1.75x", 1.75f, false),
                Speed("2x", 2.0f, false),
                Speed("3x", 3.0f, false)
        )
    }

    /**
     * Means "auto-play from the default position": initializePlayer then skips the seek and lets
     * prepare reset the position.
     */
    private fun clearStartPosition() {
        startAutoPlay = true
        startWindow = C.INDEX_UNSET
        startPosition = C.TIME_UNSET
    }

    /**
     * The dummy DRM session manager is passed only to the streaming path; the downloaded path uses
     * the default factory's own setup. downloadUtils must be non-null because of the !!.
     */
    private fun createLeafMediaSource(uri: Uri): MediaSource {
        val drmSessionManager: DrmSessionManager = DrmSessionManager.getDummyDrmSessionManager()
        // A downloaded item plays from its download request. Anything else is streamed by content
        // type. (ExoPlayer 2.14's DownloadHelper.createMediaSource reads no progressive media, so
        // the request's item goes through the default source factory, which reads every type.)
        val downloadRequest = downloadUtils!!.getDownloadTracker()?.getDownloadRequest(uri)
        return if (downloadRequest != null) {
            DefaultMediaSourceFactory(dataSourceFactory!!).createMediaSource(downloadRequest.toMediaItem())
        } else {
            createLeafMediaSource(uri, drmSessionManager)
        }
    }

    private fun createLeafMediaSource(uri: Uri, drmSessionManager: DrmSessionManager): MediaSource {
        // The factory is chosen from the type inferred from the URI with no override hint, e.g. a
        // path ending in .m3u8 gives HLS and .mp4 gives progressive. Any other type throws
        // IllegalStateException, which propagates out of initializePlayer.
        return when (val type = Util.inferContentType(uri, null)) {
            C.TYPE_DASH -> {
                DashMediaSource.Factory(dataSourceFactory!!).setDrmSessionManager(drmSessionManager).createMediaSource(uri)
            }
            C.TYPE_SS -> {
                SsMediaSource.Factory(dataSourceFactory!!).setDrmSessionManager(drmSessionManager).createMediaSource(uri)
            }
            C.TYPE_HLS -> {
                HlsMediaSource.Factory(dataSourceFactory!!).setDrmSessionManager(drmSessionManager).createMediaSource(uri)
            }
            C.TYPE_OTHER -> {
                ProgressiveMediaSource.Factory(dataSourceFactory!!).setDrmSessionManager(drmSessionManager).createMediaSource(uri)
            }
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    /**
     * Returns null to skip an item when cleartext HTTP is not permitted for it, or when a storage
     * permission request was started. initializePlayer drops null sources, so the playlist can be
     * shorter than urls.
     */
    private fun createTopLevelMediaSource(uri: Uri): MediaSource? {
        if (!Util.checkCleartextTrafficPermitted(MediaItem.fromUri(uri))) {
            Log.e("Error: ", context.getString(R.string.error_cleartext_not_permitted))
            return null
        }
        if (Util.maybeRequestReadExternalStoragePermission(context, Uri.parse("https://youtu.be/bAZQ8IT3L6c"))) {
            return null
        }

        return createLeafMediaSource(uri)
    }

    /**
     * Builds the player only once but always reapplies the start position and prepares. Calling it
     * with a live player, as onPlayerError does, re-prepares the same playlist.
     */
    private fun initializePlayer() {
        if (player == null) {
            // Each URL becomes a source appended in order; skipped URLs shift the later indexes
            // that startWindow refers to.
            for (u in urls) {
                val uri = Uri.parse(u)
                val mediaSource = createTopLevelMediaSource(uri)
                mediaSource?.let { concatenatingMediaSource.addMediaSource(it) }
            }

            // With no playable item no player is built, and the seek and prepare below do nothing
            // because player stays null.
            if (concatenatingMediaSource.size == 0) return

            val trackSelectionFactory = AdaptiveTrackSelection.Factory()
            val renderersFactory = downloadUtils!!.buildRenderersFactory(true)

            // Saved parameters are set before the player exists so the first selection already
            // uses them.
            trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
            trackSelector?.parameters = trackSelectorParameters!!
            lastSeenTrackGroupArray = null
            player = SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector!!).build()
            player?.addListener(PlayerEventListener())
            // With handleAudioFocus true the player itself pauses and resumes on audio focus
            // changes.
            player?.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true)
            player?.playWhenReady = startAutoPlay
            player?.addAnalyticsListener(EventLogger(trackSelector))
            playerView?.player = player
            playerView?.setPlaybackPreparer(this)

            // Starts the progress poll for this player; the poll drops any earlier handler's
            // messages first.
            starGetProgress()
        }

        // Seeks first, then prepares without resetting the position, so playback starts at the
        // saved window and offset. With no saved window, prepare resets to the default position.
        val haveStartPosition = startWindow != C.INDEX_UNSET
        if (haveStartPosition) {
            player?.seekTo(startWindow, startPosition)
        }

        player?.prepare(concatenatingMediaSource, !haveStartPosition, false)
    }

    inner class PlayerErrorMessageProvider : ErrorMessageProvider<ExoPlaybackException> {

        /**
         * Error text stays generic unless a renderer failed to set up a decoder. In that case it
         * separates a decoder query failure, a missing secure decoder, a missing decoder for the
         * MIME type and a decoder that failed to start. The text also goes to onVideoError, and
         * the returned pair's first element is always 0.
         */
        override fun getErrorMessage(e: ExoPlaybackException): Pair<Int, String> {
            var errorString: String = context.getString(R.string.error_generic)
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                val cause = e.rendererException
                if (cause is DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    val decoderInitializationException = cause
                    // codecInfo is null when no decoder was chosen at all; otherwise a named
                    // decoder existed but could not be created.
                    errorString = if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.cause is DecoderQueryException) {
                            context.getString(R.string.error_querying_decoders)
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            context.getString(
                                    R.string.error_no_secure_decoder, decoderInitializationException.mimeType)
                        } else {
                            context.getString(R.string.error_no_decoder, decoderInitializationException.mimeType)
                        }
                    } else {
                        context.getString(
                                R.string.error_instantiating_decoder,
                                decoderInitializationException.codecInfo!!.name)
                    }
                }
            }
            onPlayerFinishListener?.onVideoError(errorString)
            return Pair.create(0, errorString)
        }
    }

    inner class PlayerEventListener : Player.EventListener {
        /**
         * Only buffering, ready and ended are forwarded, and STATE_IDLE is ignored. Buffering
         * shows the indicator and ready hides it. Ended fires after the last playlist item and
         * goes to onVideoFinish.
         */
        override fun onPlayerStateChanged(
                playWhenReady: Boolean, @Player.State playbackState: Int) {
            Timber.d("Player State $playbackState")
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    onPlayerFinishListener?.onShowBuffering(true)
                }
                Player.STATE_READY -> {
                    onPlayerFinishListener?.onShowBuffering(false)
                }
                Player.STATE_ENDED -> {
                    onPlayerFinishListener?.onVideoFinish()
                }
            }
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            // Every track change first hides any next-episode prompt, before the unsupported-track
            // check runs.
            this@PlayerManager.onPlayerFinishListener?.onTrackChanged(false)
            if (trackGroups !== lastSeenTrackGroupArray) {
                val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
                if (mappedTrackInfo != null) {
                    // Unsupported video or audio tracks are only logged; playback is not stopped
                    // here.
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        Log.e("Error: ", context.getString(R.string.error_unsupported_video))
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        Log.e("Error: ", context.getString(R.string.error_unsupported_audio))
                    }
                }
                lastSeenTrackGroupArray = trackGroups
            }
        }

        override fun onPlayerError(e: ExoPlaybackException) {
            // Recovers from falling behind a live window by dropping the saved position and
            // re-preparing at the default live position; other errors are left to the error
            // message provider.
            if (isBehindLiveWindow(e)) {
                clearStartPosition()
                initializePlayer()
            }
        }
    }

    /**
     * Walks the whole cause chain of a source error, so a BehindLiveWindowException wrapped at any
     * depth still counts.
     */
    private fun isBehindLiveWindow(e: ExoPlaybackException): Boolean {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false
        }
        var cause: Throwable? = e.sourceException
        while (cause != null) {
            if (cause is BehindLiveWindowException) {
                return true
            }
            cause = cause.cause
        }
        return false
    }

    /**
     * Saves parameters and position before release so the next initializePlayer resumes at the
     * same place. The progress handler keeps running, but while player is null its poll finds no
     * next index and does nothing.
     */
    private fun releasePlayer() {
        if (player != null) {
            updateTrackSelectorParameters()
            updateStartPosition()
            player?.release()
            player = null
            concatenatingMediaSource.clear()
            trackSelector = null
        }
    }

    // Polls playback progress to announce the next episode shortly before the current one ends.
    private fun starGetProgress() {
        // Shared by every poll of this handler. It turns true once progress is seen before the
        // last 10 s. A later poll inside those 10 s then fires the next-episode callbacks once and
        // clears it.
        var nextEpisodeFlag = false
        handlerProgress?.removeCallbacksAndMessages(null)
        // Created on the calling thread's looper, so polls run on the thread that built the
        // player.
        handlerProgress = Handler(object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // Re-posts itself first, so polling continues every AUTO_COMPLETE_DELAY ms
                    // even when this run returns early.
                    handlerProgress?.removeMessages(TRIGGER_AUTO_COMPLETE)
                    handlerProgress?.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)

                    val nextIndex: Int? = player?.nextWindowIndex
                    val currentProgress = player?.currentPosition
                    val duration = player?.duration

                    Timber.d("TimeLine $nextIndex")

                    nextIndex?.let {
                        // Acts only when a next item exists (-1 is C.INDEX_UNSET) and the duration
                        // is known and over 10 s; an unknown duration is C.TIME_UNSET, a large
                        // negative value. Example: for a 600000 ms item, progress 595000 passes
                        // the 590000 threshold and fires once, provided an earlier poll saw less
                        // than 590000.
                        if (it != -1 && duration != null && duration > 10000) {
                            if (currentProgress!! >= duration - 10000 && nextEpisodeFlag) {
                                nextEpisodeFlag = false
                                // Passes the upcoming playlist index to the listener, then shows
                                // the prompt.
                                onPlayerFinishListener?.onTrackChanging(it)
                                onPlayerFinishListener?.onTrackChanged(true)
                                return false
                            }

                            // Seeking back before the last 10 s hides the prompt and re-arms the
                            // flag, so the callbacks can fire again for the same item.
                            if (currentProgress < duration - 10000) {
                                onPlayerFinishListener?.onTrackChanged(false)
                                nextEpisodeFlag = true
                            }
                        }
                    }
                }
                return false
            }
        })
        handlerProgress?.removeMessages(TRIGGER_AUTO_COMPLETE)
        handlerProgress?.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)
    }

    /**
     * The content position is clamped to at least 0, so a negative value never becomes a seek
     * target.
     */
    private fun updateStartPosition() {
        if (player != null) {
            startAutoPlay = player!!.getPlayWhenReady()
            startWindow = player!!.getCurrentWindowIndex()
            startPosition = Math.max(0, player!!.getContentPosition())
        }
    }

    private fun updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector?.parameters
        }
    }

    /**
     * Returns 0 in place of null when no player exists; the value is in milliseconds.
     */
    fun getCurrentPosition(): Long? {
        return player?.currentPosition ?: 0
    }

    /**
     * Reads the override of the first video renderer. The label is the overridden track's height,
     * e.g. a 720-pixel-high format gives 720p. It stays Auto when there is no override or no track
     * info yet.
     */
    fun getCurrentQuality(): String {
        var quality = "Auto"
        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return quality

        var selectedOverride: SelectionOverride? = null
        var trackGroupArray: TrackGroupArray? = null
        val parameters = trackSelector?.parameters

        for (i in 0 until mappedTrackInfo.rendererCount) {
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                trackGroupArray = mappedTrackInfo.getTrackGroups(i)
                parameters?.getSelectionOverride(i, trackGroupArray)?.let { selectedOverride = it }
                break
            }
        }
        if (trackGroupArray != null) {
            for (i in 0 until trackGroupArray.length) {
                val trackGroup = trackGroupArray.get(i)
                for (j in 0 until trackGroup.length) {
                    if (selectedOverride?.groupIndex == i && selectedOverride?.containsTrack(j) == true) {
                        quality = "${trackGroup.getFormat(j).height}p"
                        break
                    }
                }
            }
        }
        return quality
    }

    /**
     * Returns 0 with no player; while the duration is unknown the player reports C.TIME_UNSET.
     */
    fun getDuration(): Long? {
        return player?.duration ?: 0
    }

    /**
     * Entry 0 is Auto with group and track -1. Each track of the first video renderer follows in
     * group-then-track order, carrying its indexes so setQuality can rebuild an override.
     * isSelected marks the tracks in the current override.
     */
    fun getQualityList(): List<Quality> {
        val qualityList = arrayListOf<Quality>()
        qualityList.add(Quality("Auto", -1, -1, false))
        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return qualityList
        var selectedOverride: SelectionOverride? = null
        var trackGroupArray: TrackGroupArray? = null
        val parameters = trackSelector?.parameters

        for (i in 0 until mappedTrackInfo.rendererCount) {
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                trackGroupArray = mappedTrackInfo.getTrackGroups(i)
                parameters?.getSelectionOverride(i, trackGroupArray)?.let { selectedOverride = it }
                break
            }
        }
        if (trackGroupArray != null) {
            for (i in 0 until trackGroupArray.length) {
                val trackGroup = trackGroupArray.get(i)
                for (j in 0 until trackGroup.length) {
                    if (selectedOverride?.groupIndex == i && selectedOverride?.containsTrack(j) == true) {
                        qualityList[0].isSelected = false
                    }
                    qualityList.add(Quality("${trackGroup.getFormat(j).height}p", i, j,
                            selectedOverride?.groupIndex == i && selectedOverride?.containsTrack(j) == true))
                }
            }
        }
        return qualityList
    }

    /**
     * Scales the 0 to 1 player volume to a percentage, e.g. 0.5 gives 50; throws
     * NullPointerException when no player exists.
     */
    fun getVolume(): Int {
        return player?.volume?.times(100)?.toInt()
                ?: throw NullPointerException()
    }

    /**
     * False when no player exists, since null never equals 0f.
     */
    fun isMute(): Boolean {
        return player?.volume == 0f
    }

    /**
     * On API 23 and below the player is released here, matching onResume; later versions release
     * it in onStop.
     */
    fun onPause() {
        if (Util.SDK_INT <= 23) {
            playerView?.onPause()
            releasePlayer()
        }
    }

    fun onResume() {
        // On later versions this only builds a player when onStart left none.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
            playerView?.onResume()
        }
    }

    /**
     * Reads the live player first, so the Bundle holds the current position rather than the one
     * from the last release.
     */
    fun onSaveInstanceState(outState: Bundle) {
        updateTrackSelectorParameters()
        updateStartPosition()
        outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters)
        outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay)
        outState.putInt(KEY_WINDOW, startWindow)
        outState.putLong(KEY_POSITION, startPosition)
    }

    fun onStart() {
        if (Util.SDK_INT > 23) {
            initializePlayer()
            playerView?.onResume()
        }
    }

    /**
     * Stops the progress poll on every API level, including when the player is kept.
     */
    fun onStop() {
        if (Util.SDK_INT > 23) {
            playerView?.onPause()
            releasePlayer()
        }
        handlerProgress?.removeCallbacksAndMessages(null)
    }

    fun openTrackerDialog() {
        // Opens only one dialog at a time, and only when the selector has tracks to show.
        if (!isShowingTrackSelectionDialog && TrackSelectionDialog.willHaveContent(trackSelector)) {
            isShowingTrackSelectionDialog = true
            val trackSelectionDialog = trackSelector?.let {
                TrackSelectionDialog.createForTrackSelector(
                        it
                ) { isShowingTrackSelectionDialog = false }
            }
            trackSelectionDialog?.show(context.supportFragmentManager, null)
        }
    }

    fun playNextEpisode() {
        // Jumps to the start of the next playlist item; on the last item nextWindowIndex is
        // C.INDEX_UNSET and nothing happens.
        if (player != null && player?.nextWindowIndex != C.INDEX_UNSET) {
            player?.seekTo(player?.nextWindowIndex!!, 0)
        }
    }

    /**
     * Called by the PlayerView's retry control; retries preparing the current player after an
     * error.
     */
    override fun preparePlayback() {
        player?.retry()
    }

    /**
     * A non-null override is set for the first video renderer only and keeps the other parameters.
     * Null replaces every parameter with fresh defaults, which also drops the tunneling set in the
     * constructor. Nothing happens before track info exists.
     */
    fun setQuality(selectionOverride: SelectionOverride?) {
        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
        mappedTrackInfo?.let {
            val parameters = trackSelector?.parameters
            val parametersBuilder = parameters?.buildUpon()

            if (selectionOverride != null) {
                for (i in 0 until mappedTrackInfo.rendererCount) {
                    if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                        parametersBuilder?.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), selectionOverride)
                        break
                    }
                }
                parametersBuilder?.let { trackSelector?.setParameters(it) }
            } else {
                trackSelector?.setParameters(DefaultTrackSelector(context).buildUponParameters())
            }
        }
    }

    /**
     * Affects the current player only; the value is not stored, so a rebuilt player does not keep
     * it.
     */
    fun setSpeed(speed: Float) {
        val playbackParameters = PlaybackParameters(speed)
        player?.playbackParameters = playbackParameters
    }

    fun setVolume(volume: Float) {
        player?.volume = volume
    }

    /**
     * Updates both the live player and startAutoPlay, so a rebuilt player keeps the same play or
     * pause choice.
     */
    fun startWhenReady(state: Boolean) {
        startAutoPlay = state
        player?.playWhenReady = state
    }

    /**
     * Switches between 0 and full volume 1; a volume set through setVolume is not remembered.
     */
    fun toggleVolume() {
        player?.volume = if (player?.volume == 0f) 1f else 0f
    }

    /**
     * groupIndex and trackIndex locate a track in the video renderer's track groups; both are -1
     * for Auto.
     */
    data class Quality(val name: String,
                       val groupIndex: Int,
                       val trackIndex: Int,
                       var isSelected: Boolean)

    data class Speed(val name: String, val speed: Float, var isSelected: Boolean)

    companion object {
        const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel"

        // Saved instance state keys.
        private const val KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters"
        private const val KEY_WINDOW = "window"
        private const val KEY_POSITION = "position"
        private const val KEY_AUTO_PLAY = "auto_play"

        /**
         * Shared by all instances and installed as the JVM-wide default by each constructor.
         */
        private val DEFAULT_COOKIE_MANAGER: CookieManager

        init {
            DEFAULT_COOKIE_MANAGER = CookieManager()
            DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }
    }
}
