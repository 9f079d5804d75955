/*
 * Backs a video details screen: each action posts a loading state to apiState, runs an Api call or
 * Database query in viewModelScope, and on success writes the payload into its own LiveData.
 * Network actions all end by assigning the raw response to the shared apiState, so the last call
 * to finish decides its value. Observers can tell which action succeeded through the separate
 * success LiveData. Share links are built through Firebase Dynamic Links callbacks instead of the
 * Api.
 */
package com.welbeRo.ui.videoDetails.model

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.component1
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import com.welbeRo.R
import com.welbeRo.data.local.database.Database
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.myWatchList.model.playlist.CreatePlaylistRequest
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistResponse
import com.welbeRo.ui.videoDetails.model.videoDetails.VideoDetailsResponse
import kotlinx.coroutines.launch
import timber.log.Timber

class VideoDetailsViewModel(
    private val api: Api,
    private val database: Database
) : ViewModel() {

    /**
     * Typed Any, but only ever set to the short link's string form in createDynamic.
     */
    val dynamicLinkSuccess = MutableLiveData<Any>()
    /**
     * Shared by every network action here; it is set to loading before work starts and then to the
     * final Success or error response.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val watchlistAddSuccessState = MutableLiveData<AddToWatchListResponse>()
    val playlistAddSuccessState = MutableLiveData<AddToWatchListResponse>()
    val downloadAddSuccessState = MutableLiveData<DownloadedVideoResponse>()
    val videoDetailsSuccessState = MutableLiveData<VideoDetailsResponse>()
    val playlistSuccessState = MutableLiveData<PlaylistResponse>()
    val createPlaylistSuccessState = MutableLiveData<AddToWatchListResponse>()
    val isVideoDownloaded = MutableLiveData<List<DownloadedVideoData>>()
    val isEpisodeDownloaded = MutableLiveData<List<DownloadedVideoData>>()
    val extractedYoutubeUrl = MutableLiveData<String>()

    fun addToDownload(addToDownloadRequest: AddToDownloadRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.addToDownload(ApiConst.getHeaders(), addToDownloadRequest)
            when (response) {
                is ApiResponse.Success -> {
                    // The database write is issued before success is published; it is skipped when
                    // data or downloadedVideoData is null.
                    response.data?.downloadedVideoData?.let { database.addDownloadedVideos(it) }
                    downloadAddSuccessState.value = response.data
                }
                else -> {
                }
            }

            // Set for every outcome, including errors, after the success LiveData has been
            // updated.
            apiState.value = response
        }
    }

    fun addToPlaylist(addToPlaylistRequest: AddToPlaylistRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.addToPlaylist(ApiConst.getHeaders(), addToPlaylistRequest)
            when (response) {
                is ApiResponse.Success -> {
                    playlistAddSuccessState.value = response.data
                }
                else -> {

                }
            }

            apiState.value = response
        }
    }

    fun addToWatchList(addToWatchListRequest: AddToWatchListRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.addToWatchList(ApiConst.getHeaders(), addToWatchListRequest)
            when (response) {
                is ApiResponse.Success -> {
                    watchlistAddSuccessState.value = response.data
                }
                else -> {

                }
            }

            apiState.value = response
        }
    }

    fun createDynamic(context: Context, referralCode: String){
        apiState.postLoadingResponse()
        // shortLinkAsync returns a Firebase Task whose listeners are not tied to viewModelScope,
        // so they are not cancelled when the ViewModel is cleared.
        Firebase.dynamicLinks.shortLinkAsync {
            // The referral code is interpolated into the query string without URL encoding.
            link =
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.videoapp&hl=en_IN&referral_code=$referralCode")
            domainUriPrefix = "https://links.example"
            androidParameters("com.example.video_app") {
                minimumVersion = 21
            }
            socialMetaTagParameters {
                title = context.getString(R.string.lbl_social_meta_title)
                description = context.getString(R.string.social_meta_description)
                imageUrl = context.getString(R.string.social_meta_image_url).let { Uri.parse(it) }
            }

        }.addOnSuccessListener { (shortLink) ->
            val response = ApiResponse.Success(shortLink.toString())
            // shortLink comes from destructuring the result with the imported component1
            // extension.
            dynamicLinkSuccess.value = shortLink.toString()
            apiState.value = response
        }.addOnFailureListener {
            Timber.e("error123")
            // Falls back to the localized server error title when the exception carries no
            // message.
            apiState.value = ApiResponse.ServerError(it.message ?: context.getString(R.string.server_error_title))

        }
    }

    fun createPlaylist(playlistRequest: CreatePlaylistRequest){
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.createPlaylist(ApiConst.getHeaders(), playlistRequest)
            when(response){
                is ApiResponse.Success -> {
                    createPlaylistSuccessState.value = response.data
                }
                else -> {

                }
            }

            apiState.value = response
        }
    }

    fun getPlaylist(){
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.getPlaylist(ApiConst.getHeaders())
            when(response){
                is ApiResponse.Success -> {
                    playlistSuccessState.value = response.data
                }
                else -> {

                }
            }
            apiState.value = response
        }
    }

    /**
     * With showLoader false, no loading state is posted, but apiState still receives the final
     * response; refreshProductList relies on this for a silent reload.
     */
    fun getVideoDetails(showLoader: Boolean, videoDetailsId: Int){
        if(showLoader) {
            apiState.postLoadingResponse()
        }
        viewModelScope.launch {
            val response = api.getVideoDetails(ApiConst.getHeaders(), videoDetailsId)
            when(response){
                is ApiResponse.Success -> {
                    videoDetailsSuccessState.value = response.data
                }
                else -> {

                }
            }

            apiState.value = response
        }
    }

    /**
     * Runs the same query as isVideoDownloaded but always publishes the result, logging its size
     * and each item's name first.
     */
    fun isEpisodeDownloaded(contentId: Int){
        viewModelScope.launch {
            val data = database.isVideoDownloaded(contentId)
            Timber.d("Downloaded Episode ${data.size}")
            if(data.isNotEmpty()){
                data.forEach { item ->
                    Timber.d("Downloaded Episode ${item?.name}")
                }
            }
            isEpisodeDownloaded.value = data
        }
    }

    fun isVideoDownloaded(contentId: Int){
        viewModelScope.launch {
            // The safe call publishes only a non-null result, so observers keep their previous
            // value when the query returns null.
            database.isVideoDownloaded(contentId)?.let {
                isVideoDownloaded.value = it
            }
        }
    }

    /**
     * Reloads details without posting a loading state, for example after a change made on this
     * screen.
     */
    fun refreshProductList(videoDetailsId: Int) {
        getVideoDetails(false, videoDetailsId)
    }
}
