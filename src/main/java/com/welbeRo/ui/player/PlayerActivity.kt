/*
 * Runs a full-screen video player screen. It reads the launch extras into a URL list, a start
 * index and a resume position, then hands them to a PlayerManager that drives playback and reports
 * back through the OnVideoFinishListener callbacks (buffering, finish, error, track change).
 * Clicks on the settings overlay, the quality and speed lists, the volume icon and the
 * next-episode button all go through one onClick dispatcher. A back press can send a save-position
 * request to PlayerViewModel, whose success response closes the screen. Rewarded ads from one of
 * two providers pause playback while open, and after a playback error they decide when the
 * activity finishes.
 */
package com.welbeRo.ui.player

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.Observer
import com.facebook.ads.RewardedVideoAd
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.welbeRo.R
import com.welbeRo.data.remote.Event
import com.welbeRo.ui.common.base.BaseActivity
import com.welbeRo.ui.common.interfaces.RewardAdsListener
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.player.utils.PlayerManager
import com.welbeRo.ui.videoDetails.VideoDetailEpisodeAdapter
import com.welbeRo.ui.videoDetails.model.VideosModel
import com.welbeRo.utils.extention.getTimeHMS
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.isInternetAvailable
import com.welbeRo.utils.glide.loadUrl
import kotlinx.android.synthetic.main.activity_player.*
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

/**
 * Acts as the PlayerManager callback target and the controller visibility listener, and gives
 * lifecycle events to PlayerManager as they arrive.
 */
class PlayerActivity : BaseActivity(), OnVideoFinishListener, PlayerControlView.VisibilityListener {

    private lateinit var speedAdapter: SpeedAdapter
    private lateinit var qualityAdapter: QualityAdapter

    /**
     * Stays null unless the "is_show_content" extra is present. onVideoFinish posts its event only
     * when this is non-null and not 1.
     */
    private var isShowContent: Int? = null
    private var playerManager: PlayerManager? = null
    private var videoModelList: List<VideosModel>? = null

    /**
     * Index into uriList where playback starts. It is passed to the PlayerManager constructor, so
     * it must be set before initializeComponent creates the manager.
     */
    var currentWindowPosition: Int = 0
    var audioManager: AudioManager? = null
    var openFrom: String = ""
    var contentId: Int? = null
    var uriList: ArrayList<String>? = null

    /**
     * Set only by onVideoError while a rewarded ad object is held. The ad callbacks then finish
     * the activity once the ad closes or fails.
     */
    var isVideoFinish = false
    var isWebSeries = false
    var isIntroductoryVideo = false
    /**
     * Set from onTrackChanged. The player touch listener animates the next-episode button only
     * while this is true.
     */
    var isNextEpisodeVisible = false
    private var isFromTopBannerClick = false
    /**
     * Once a save request has gone out, a second back press skips the save branch and closes
     * through setActivityResult.
     */
    private var isSavePositionSent = false

    val playerViewModel: PlayerViewModel by lazy {
        getViewModel()
    }

    /**
     * Only the single-URL launch path assigns this, with a default of 0. On the list paths it
     * stays null when given to PlayerManager.
     */
    var currentStartPosition :Long? = null

    override fun defineLayoutResource(): Int {
        return R.layout.activity_player
    }

    /**
     * The order matters here. Extras are parsed before PlayerManager is built because its
     * constructor takes the start position and window index. setupRecyclerView must come after the
     * manager, because it reads playerManager.speedList.
     */
    override fun initializeComponent(savedInstanceState: Bundle?) {
        playerView?.setControllerVisibilityListener(this)

        uriList = ArrayList()
        val intent = intent
        if (intent != null) {
            openFrom = intent.getStringExtra("OpenFromFragment") ?: ""
            isIntroductoryVideo = intent.getBooleanExtra("IsIntroductoryVideo", false)
            isFromTopBannerClick = intent.getBooleanExtra("top_banner_click", false)
            if (this.intent.extras!!.containsKey("is_show_content")) {
                isShowContent = intent.getIntExtra("is_show_content", 0)
            }
            // The view count request goes out as soon as a ContentId extra is present, before
            // playback has started.
            if (this.intent.extras!!.containsKey("ContentId")) {
                contentId = intent.getIntExtra("ContentId", 0)
                increaseViews()
            }
            // Ads load only when the flag equals exactly 1. The preference chooses the provider,
            // and that choice must match the field that onVideoError checks later.
            if (this.intent.extras!!.containsKey("BUNDLE_IS_ADS_SHOW")
                    && intent.getIntExtra("BUNDLE_IS_ADS_SHOW", 0) == 1) {
                if (getPreference()!!.isFBAds()) {
                    manageFBRewardAds()
                } else {
                    manageRewardAds()
                }
            }
            // There are three launch paths: an episode list (a URL list plus VideosModel entries
            // used for next-episode thumbnails), a top-banner URL list, or a single "VideoUrl"
            // with a resume position.
            if (openFrom == VideoDetailEpisodeAdapter::class.java.simpleName) {
                val list = intent.extras!!.getStringArrayList("BUNDLE_VIDEO_URL_LIST")
                videoModelList = intent.extras!!.getSerializable("BUNDLE_CONTENT_VIDEO_MODEL_LIST") as ArrayList<VideosModel>
                currentWindowPosition = intent.getIntExtra("BUNDLE_VIDEO_POSITION", 0)
                // finish() does not return from this method, so the rest of initialization still
                // runs with an empty uriList.
                if (list == null || list.isEmpty()) {
                    finish()
                } else {
                    uriList!!.addAll(list)
                }
                // Marking the content as a series turns off position saving in onBackPressed.
                isWebSeries = true
            } else if (isFromTopBannerClick) {
                val list = intent.extras!!.getStringArrayList("BUNDLE_VIDEO_URL_LIST")
                currentWindowPosition = intent.getIntExtra("BUNDLE_VIDEO_POSITION", 0)
                if (list == null || list.isEmpty()) {
                    finish()
                } else {
                    uriList!!.addAll(list)
                }
            } else {
                val videoUrl = intent.getStringExtra("VideoUrl")
                if (videoUrl != null) {
                    uriList!!.add(videoUrl)
                }
                currentStartPosition = intent.getLongExtra("CurrentStartPosition", 0)
            }
        }

        playerManager = PlayerManager(this, playerView!!, savedInstanceState, this,currentStartPosition,currentWindowPosition)
        playerManager!!.urls = uriList!!
        setListener()
        setupRecyclerView()
        audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The seekbar range is 0 to 100, and its listener maps it to a volume of 0.0 to 1.0.
        volumeSeekbar?.max = 100
        volumeSeekbar?.progress = 100

        observeData()
    }

    /**
     * API state is rendered over rootLayout through handleApiView, and null emissions are ignored.
     */
    fun observeData() {
        playerViewModel.apiState.observe(this, Observer {
            if (it != null) {
                it.handleApiView(rootLayout)
            }
        })

        // A non-null success response pauses and closes the player. The back press that saves the
        // watch position returns without finishing on its own, so in that case the activity
        // closes when a response arrives here or on the next back press.
        playerViewModel.successState.observe(this, Observer { response ->
            if (response != null) {
                onPause()
                finish()
            }
        })
    }

    private fun getTimeStr(time: Long): String {
        return time.getTimeHMS()
    }

    /**
     * Runs only when online. The device's ANDROID_ID goes with the content id as the viewer
     * identifier.
     */
    private fun increaseViews() {
        if (isInternetAvailable()) {
            val androidID: String = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            if (contentId != null) playerViewModel.increaseViewCount(contentId!!, androidID)
        }
    }

    /**
     * A save is sent only if all of these hold: online, not a series, not already sent, positive
     * position and duration, and a non-zero contentId. For example, a position of 95500 ms in a
     * duration of 1800000 ms sends currentTime "95", totalDuration "1800" and the H:M:S string
     * from getTimeHMS. In every other case the screen closes at once with result 1000.
     */
    override fun onBackPressed() {
        if (isInternetAvailable() && !isWebSeries && !isSavePositionSent) {
            val duration = playerManager!!.getDuration()
            val position = playerManager!!.getCurrentPosition()!!
            if (position > 0 && duration!! > 0) {
                if (contentId != null && contentId != 0) {
                    val playerTime = getTimeStr(position)
                    Timber.d("Player Time $playerTime")
                    // Integer division truncates, so 95999 ms becomes 95 seconds.
                    val totalDuration = duration / 1000
                    val currentTime = position / 1000
                    contentId?.let {
                        playerViewModel.saveCurrentTime(it, playerTime, currentTime.toString(), totalDuration.toString())
                    }
                    isSavePositionSent = true
                    return
                }
            }
        }
        setActivityResult()
    }

    public override fun onClick(view: View?) {
        super.onClick(view)
        // The quality and speed adapters are built with this activity as their click listener, so
        // list rows arrive here with their Quality or Speed object as the view tag.
        when (view?.id) {
            // Each time the panel opens, the current quality list is read again and the first
            // entry whose name equals the saved preference is applied and marked selected. If no
            // entry matches, the current selection is left alone.
            R.id.qualityTextView, R.id.clQualityOptions -> {
                settingLayout.visibility = View.GONE
                qualityLayout.visibility = View.VISIBLE
                val list = playerManager!!.getQualityList()
                qualityAdapter.addAll(list)
                val filtered = ArrayList<PlayerManager.Quality>()
                for (i in list) {
                    if (i.name == getPreference().getVideoQuality()) {
                        filtered.add(i)
                    }
                }
                if (filtered.size > 0) {
                    val q = filtered[0]
                    var list1 : SelectionOverride? = null
                    // A negative groupIndex means setQuality receives null instead of a
                    // SelectionOverride.
                    if (q.groupIndex >= 0) {
                        list1 = SelectionOverride(q.groupIndex, q.trackIndex)
                    }
                    q!!.isSelected = true
                    playerManager!!.setQuality(list1)
                    qualityTextView.text = q.name
                    qualityAdapter.selectedQuality = filtered[0].name
                }
            }
            // quality list item
            R.id.listQualityItemsRoot -> {
                // If the tag is not a Quality, the row only closes the panels. Otherwise the
                // chosen name is saved to preferences, so the next time the panel opens it is
                // applied again.
                val qualityTag = view?.tag
                val lQuality = qualityTag as? PlayerManager.Quality
                if (lQuality != null) {
                    var list : SelectionOverride? = null
                    if (lQuality.groupIndex >= 0) {
                        list = SelectionOverride(lQuality.groupIndex, lQuality.trackIndex)
                    }
                    playerManager?.setQuality(list)
                    qualityTextView.text = lQuality.name
                    getPreference().setVideoQuality(lQuality.name)
                }
                settingLayout.visibility = View.GONE
                qualityLayout.visibility = View.GONE
            }
            R.id.speedLabelTextView, R.id.speedTextView -> {
                settingLayout.visibility = View.GONE
                speedLayout.visibility = View.VISIBLE
            }
            R.id.clSpeedOptions -> {
                settingLayout.visibility = View.GONE
                speedLayout.visibility = View.VISIBLE
            }
            R.id.settingImageView -> {
                settingLayout.visibility = View.VISIBLE
                speedLayout.visibility = View.GONE
                qualityLayout.visibility = View.GONE
            }
            R.id.listSpeedItemsRoot -> {
                val speedTag = view?.tag
                val lSpeed = speedTag as? PlayerManager.Speed
                if (lSpeed != null) {
                    playerManager?.setSpeed(lSpeed.speed)
                    speedTextView.text = lSpeed.name
                }
                settingLayout.visibility = View.GONE
                speedLayout.visibility = View.GONE
            }
            // Seekbar visibility is decided from the mute state before the toggle. When sound is
            // on it is about to be muted, so the bar hides. When muted, the bar shows. Unmuting
            // resets progress to 100, and that change fires onProgressChanged, which sets the
            // volume to 1.0.
            R.id.volumeImageView -> {
                volumeSeekbar.visibility = if (!playerManager!!.isMute()) View.GONE else View.VISIBLE
                playerManager!!.toggleVolume()
                volumeImageView.isSelected = playerManager!!.isMute()
                if (!playerManager!!.isMute()) {
                    volumeSeekbar.progress = 100
                }
            }
            R.id.clNextEpisode ->{
                playerManager?.playNextEpisode()
            }
            R.id.ibBack ->{
                onBackPressed()
            }
        }
    }

    private fun setListener() {
        settingImageView.setOnClickListener(this)
        volumeImageView.setOnClickListener(this)
        qualityTextView.setOnClickListener(this)
        speedTextView.setOnClickListener(this)
        speedLabelTextView.setOnClickListener(this)
        ibBack.setOnClickListener(this)
        clQualityOptions.setOnClickListener(this)
        clNextEpisode.setOnClickListener(this)
        manageNextEpisodeUI()

        // fromUser is not checked, so changes made in code also reach setVolume. For example,
        // progress 50 gives volume 0.5. Progress 0 also clicks the volume icon, which toggles mute
        // and can hide the seekbar.
        volumeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val mVolume = progress.toFloat() / 100
                if (progress <= 0) {
                    volumeImageView.performClick()
                }
                playerManager?.setVolume(mVolume)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun manageNextEpisodeUI() {
        // The listener returns false so the touch still reaches the player view. The fade
        // direction depends on whether the controller is visible at the moment of the touch.
        playerView.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if(isNextEpisodeVisible){
                    var animNextEpisode: ViewPropertyAnimator
                    if(playerView.isControllerVisible) {
                        clNextEpisode.setAlpha(0f)
                        clNextEpisode.visibility = View.GONE
                        animNextEpisode = clNextEpisode.animate()
                        animNextEpisode.duration = 500
                        animNextEpisode.alpha(1.0f)
                        clNextEpisode.visibility = View.VISIBLE
                    } else {
                        clNextEpisode.setAlpha(1f)
                        clNextEpisode.visibility = View.VISIBLE
                        animNextEpisode = clNextEpisode.animate()
                        animNextEpisode.duration = 500
                        animNextEpisode.alpha(0f)
                        clNextEpisode.visibility = View.GONE
                    }
                    animNextEpisode.start()
                }
                return false
            }
        })
    }

    // fb ads
    private fun manageFBRewardAds() {
        // While the ad is open, playback is held with startWhenReady(false) and resumed when it
        // closes. Load or show failures, and closing, end the activity only when a playback error
        // has already set isVideoFinish.
        fbRewardedAd = loadFBRewardAds(object : RewardAdsListener {
            override fun onRewardedAdClosed() {
                Timber.d("onRewardedAdClosed")
                if (playerManager != null) playerManager!!.startWhenReady(true)
                fbRewardedAd = null
                if (isVideoFinish) {
                    finish()
                }
            }

            // Each earned reward makes one earnRewards call through the view model.
            override fun onUserEarnedReward(reward: RewardItem) {
                Timber.d("onUserEarnedReward")
                playerViewModel.earnRewards()
            }

            override fun onRewardedAdFailedToLoad(adError: String) {
                Timber.d("onRewardedAdFailedToLoad")
                if (isVideoFinish) {
                    finish()
                }
            }

            override fun onRewardedAdFailedToShow(adError: AdError) {
                Timber.d("onRewardedAdFailedToShow")
                if (isVideoFinish) {
                    finish()
                }
            }

            override fun onRewardedAdLoaded() {
                Timber.d("onRewardedAdLoaded")
            }

            override fun onRewardedAdOpened() {
                Timber.d("onRewardedAdOpened")
                if (playerManager != null) playerManager!!.startWhenReady(false)
            }
        })
    }

    /**
     * Same flow as manageFBRewardAds, but for the other provider, and it clears rewardedAd when
     * the ad closes.
     */
    private fun manageRewardAds() {
        rewardedAd = loadRewardAds(object : RewardAdsListener {
            override fun onRewardedAdClosed() {
                Timber.d("onRewardedAdClosed")
                if (playerManager != null) playerManager!!.startWhenReady(true)
                rewardedAd = null
                if (isVideoFinish) {
                    finish()
                }
            }

            override fun onUserEarnedReward(reward: RewardItem) {
                Timber.d("onUserEarnedReward")
                playerViewModel.earnRewards()
            }

            override fun onRewardedAdFailedToLoad(adError: String) {
                Timber.d("onRewardedAdFailedToLoad")
                if (isVideoFinish) {
                    finish()
                }
            }

            override fun onRewardedAdFailedToShow(adError: AdError) {
                Timber.d("onRewardedAdFailedToShow")
                if (isVideoFinish) {
                    finish()
                }
            }

            override fun onRewardedAdLoaded() {
                Timber.d("onRewardedAdLoaded")
            }

            override fun onRewardedAdOpened() {
                Timber.d("onRewardedAdOpened")
                if (playerManager != null) playerManager!!.startWhenReady(false)
            }
        })
    }

    /**
     * Pauses playback before setting result code 1000 and finishing.
     */
    private fun setActivityResult() {
        onPause()
        setResult(1000)
        finish()
    }

    /**
     * This is also called directly from the success observer and from setActivityResult, so
     * PlayerManager.onPause can run again when the system pauses the activity.
     */
    override fun onPause() {
        super.onPause()
        if (playerManager != null) {
            playerManager!!.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        playerManager?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        playerManager?.onSaveInstanceState(outState)
    }

    /**
     * Each call posts its own update with the same 1000 ms delay on the calling thread's looper,
     * so updates apply in call order. The view is reached through a safe call because it may be
     * gone by then.
     */
    override fun onShowBuffering(isShowProgress: Boolean) {
        Handler().postDelayed(Runnable { video_buffering_progress?.setVisibility(if (isShowProgress) View.VISIBLE else View.GONE) }, 1000)
    }

    /**
     * On every start, an introductory video hides all the overlay controls and turns off the
     * player controller completely, leaving playback with no controls.
     */
    override fun onStart() {
        super.onStart()
        playerManager?.onStart()

        if (isIntroductoryVideo) {
            ibBack.visibility = View.GONE
            volumeImageView.visibility = View.GONE
            settingImageView.visibility = View.GONE
            settingLayout.visibility = View.GONE
            volumeSeekbar.visibility = View.GONE
            speedLayout.visibility = View.GONE
            qualityLayout.visibility = View.GONE
            playerView?.setControllerAutoShow(false)
            playerView?.controllerHideOnTouch = false
            playerView?.useController = false
            playerView?.hideController()
        }
    }

    override fun onStop() {
        super.onStop()
        playerManager?.onStop()
    }

    /**
     * If playerManager is still null this throws, so this method must run only after PlayerManager
     * has been created.
     */
    private fun setupRecyclerView() {
        qualityAdapter = QualityAdapter(qualityList = ArrayList(), onClickListener = this)
        qualityRecyclerView.adapter = qualityAdapter

        @Suppress("UNCHECKED_CAST")
        speedAdapter = SpeedAdapter(speedList = playerManager?.speedList
                ?: throw NullPointerException(), onClickListener = this)
        speedRecyclerView.adapter = speedAdapter
    }

    /**
     * An introductory video opens MainActivity first. A top-banner launch with isShowContent set
     * to a value other than 1 posts Event(contentId) on the default EventBus. In every case the
     * screen then finishes.
     */
    override fun onVideoFinish() {
        if (isIntroductoryVideo) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        if (isFromTopBannerClick) {
            if (isShowContent != null && isShowContent != 1) {
                EventBus.getDefault().post(Event(contentId))
            }
        }
        finish()
    }

    /**
     * When true, the next-episode button fades in from alpha 0 over 500 ms and enables the
     * touch-driven fades. When false, it hides at once.
     */
    override fun onTrackChanged(isvisible: Boolean) {
        if(isvisible){
            clNextEpisode.setAlpha(0f)
            clNextEpisode.visibility = View.GONE
            val animNextEpisode = clNextEpisode.animate()
            animNextEpisode.duration = 500
            animNextEpisode.alpha(1.0f)
            clNextEpisode.visibility = View.VISIBLE
            animNextEpisode.start()
            isNextEpisodeVisible = true
        }else {
            isNextEpisodeVisible = false
            clNextEpisode.setAlpha(0f)
            clNextEpisode.visibility = View.GONE
        }
    }

    /**
     * videoPosition is used as an index into videoModelList to load the next episode's thumbnail.
     * The list is only filled on the episode-list launch path, so other paths skip this.
     */
    override fun onTrackChanging(videoPosition: Int) {
        if(!videoModelList.isNullOrEmpty()){
            Timber.d("TimeLine onNextTrack ${videoModelList?.get(videoPosition)?.imageUrl}")
            ivNextEpisode.loadUrl(videoModelList?.get(videoPosition)?.imageUrl!!)
        }
    }

    /**
     * visibility is the controller's visibility. The quality label is refreshed only when the
     * controller shows, but all three panels close on every change. The volume and settings icons
     * follow the controller except during an introductory video.
     */
    override fun onVisibilityChange(visibility: Int) {
        if (visibility == View.VISIBLE) {
            qualityTextView.text = playerManager?.getCurrentQuality()
        }
        settingLayout.visibility = View.GONE
        qualityLayout.visibility = View.GONE
        speedLayout.visibility = View.GONE

        if (!isIntroductoryVideo) {
            volumeImageView.visibility = visibility
            settingImageView.visibility = visibility
        }
    }

    /**
     * The preference chooses which ad field to check. If that provider's ad is held, the activity
     * stays open with isVideoFinish set, so the ad callbacks close it. If no ad is held, it
     * finishes right away after the toast.
     */
    override fun onVideoError(errorString: String) {
        if (isIntroductoryVideo) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        Toast.makeText(this, errorString, Toast.LENGTH_LONG).show()

        if (getPreference().isFBAds()) {
            if(fbRewardedAd != null){
                Timber.d("Reward Video playback error")
                isVideoFinish = true
            }

            if (fbRewardedAd != null) {
                return
            }
            else finish()
        } else {
            if(rewardedAd != null){
                Timber.d("Reward Video playback error")
                isVideoFinish = true
            }

            if (rewardedAd != null) {
                return
            }
            else finish()
        }
    }

    /**
     * Both ad fields are set by the load calls in initializeComponent and cleared to null when
     * their ad closes.
     */
    private var fbRewardedAd: RewardedVideoAd? = null
    var rewardedAd: RewardedAd? = null
}
