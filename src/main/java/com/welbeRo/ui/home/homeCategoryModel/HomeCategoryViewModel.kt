/*
 * Loads the home category list from the API and the downloaded-video list from the local database,
 * and publishes the results through LiveData fields for the UI to observe. Each call runs in a
 * viewModelScope coroutine, so the work stops when the ViewModel is cleared. Every API result goes
 * to apiState, and successState is set only on success.
 */
package com.welbeRo.ui.home.homeCategoryModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welbeRo.data.local.database.Database
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData

import kotlinx.coroutines.launch

import timber.log.Timber

class HomeCategoryViewModel(
    private val api: Api,
    private val database: Database
) : ViewModel() {

    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<HomeCategoryResponse>()
    val downloadedVideos = MutableLiveData<List<DownloadedVideoData>?>()
    val extractedYoutubeUrl = MutableLiveData<String>()

    // Refresh the product list.
    fun refreshProductList() {
        getHomeCategoryList(false)
    }

    /**
     * When showLoader is false, no Loading state is emitted, so a silent refresh shows no loader;
     * the final response still reaches apiState.
     */
    fun getHomeCategoryList(showLoader: Boolean){
        if (showLoader)
            apiState.value = ApiResponse.Loading()
        viewModelScope.launch {
            val response = api.homeCategoryList(
                ApiConst.headers
            )
            when (response) {
                is ApiResponse.Success -> {
                    successState.value = response.data
                }
                else -> {}
            }
            // This is set after successState, so observers of apiState find the data already in
            // place on success; errors reach only apiState.
            apiState.value = response
        }
    }


    // Delete a downloaded video
    fun deleteDownloadedVideo(downloadId: Int) {
        viewModelScope.launch {
            database.deleteDownloadedVideo(downloadId)
            // The whole list is read again after the delete, so observers get the current database
            // contents.
            downloadedVideos.value = database.getDownloadedVideos()
        }
    }
    // Get all downloaded videos; the list is only published when it is empty
    fun getDownloadedVideos() {
        viewModelScope.launch {
            val videos = database.getDownloadedVideos()
            Timber.d("Downloaded ${videos.size}")
            if (videos.isEmpty()) {
                downloadedVideos.value = videos
            }
        }
    }


}
