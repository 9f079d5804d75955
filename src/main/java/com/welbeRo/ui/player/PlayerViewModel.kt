/*
 * Sends player events to the backend through Api on viewModelScope, so pending requests are
 * cancelled when the ViewModel is cleared. Every call attaches the ApiConst headers and, on an
 * ApiResponse.Success, pushes the response data into a LiveData the screen observes. The
 * view-count and progress calls also publish the raw response to apiState, whether or not it
 * succeeded.
 */
package com.welbeRo.ui.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.videoDetails.model.VideoViewsRequest

import kotlinx.coroutines.launch

class PlayerViewModel(private val api: Api) : ViewModel() {
    /**
     * Receives every response, success or failure, from increaseViewCount and saveCurrentTime, but
     * nothing from earnRewards.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<Any>()
    val increaseViewCount = MutableLiveData<Any>()
    val earnRewardAdsState = MutableLiveData<Any>()

    fun earnRewards() {
        viewModelScope.launch {
            val response = api.earnRewardOnAds(ApiConst.getHeaders())
            if (response is ApiResponse.Success) {
                earnRewardAdsState.value = response.data
            }
        }
    }

    fun increaseViewCount(contentId: Int, androidId: String) {
        val videoViewsRequest = VideoViewsRequest()
        videoViewsRequest.contentId = contentId
        videoViewsRequest.ipAddress = androidId
        viewModelScope.launch {
            val response = api.increaseVideoViews(ApiConst.getHeaders(), videoViewsRequest)
            if (response is ApiResponse.Success) {
                increaseViewCount.value = response.data
            }
            apiState.value = response
        }
    }

    /**
     * Parameter names differ from the request fields: time fills minutes, and currentTime fills
     * currentPosition, which is sent as last_time.
     */
    fun saveCurrentTime(contentId: Int, time: String, currentTime: String, duration: String) {
        val continueToWatchRequest = ContinueToWatchRequest()
        continueToWatchRequest.contentId = contentId
        continueToWatchRequest.minutes = time
        continueToWatchRequest.currentPosition = currentTime
        continueToWatchRequest.duration = duration

        viewModelScope.launch {
            val response = api.continueToWatch(ApiConst.getHeaders(), continueToWatchRequest)
            if (response is ApiResponse.Success) {
                successState.value = response.data
            }
            apiState.value = response
        }

    }

}
