/*
 * Fetches several kinds of category lists from the Api and publishes them as LiveData. Each fetch
 * method can first mark apiState as loading, then requests the list in a viewModelScope coroutine.
 * On success it writes the payload to trailersSuccessState before posting the whole response to
 * apiState. All five fetchers share trailersSuccessState, so whichever request finishes last sets
 * its value.
 */
package com.welbeRo.ui.trailer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.trailer.model.TrailerCategoryResponse
import kotlinx.coroutines.launch

class TrailerCategoryViewModel(private val api: Api) : ViewModel() {
    /**
     * Holds either a Loading marker or the latest raw response from any fetch, so one observer can
     * follow every request.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val extractedYoutubeUrl = MutableLiveData<String>()
    val trailersSuccessState = MutableLiveData<TrailerCategoryResponse>()
    val comedySuccessState = MutableLiveData<TrailerCategoryResponse>()

    /**
     * When showLoader is false, no Loading is emitted, so apiState goes straight from its old
     * value to the new response.
     */
    fun getComedyCategoryList(showLoader: Boolean) {
        if (showLoader) apiState.value = ApiResponse.Loading(false, false)
        // viewModelScope runs on the main dispatcher, so setting value inside the coroutine is
        // allowed, and the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val response = api.comedyCategoryList(ApiConst.headers)
            if (response is ApiResponse.Success<*>) {
                trailersSuccessState.value = response.data as TrailerCategoryResponse?
            }
            // Set after trailersSuccessState, so by the time apiState shows success, the data is
            // already in place.
            apiState.value = response
        }
    }

    /**
     * The name is passed unchanged to dynamicCategoryList together with the shared headers.
     */
    fun getDynamicCategoryList(showLoader: Boolean, name: String) {
        if (showLoader) {
            apiState.value = ApiResponse.Loading(false, false)
        }
        viewModelScope.launch {
            val apiResponse = api.dynamicCategoryList(ApiConst.headers, name)
            if (apiResponse is ApiResponse.Success) {
                trailersSuccessState.value = apiResponse.data
            }
            apiState.value = apiResponse
        }
    }

    fun getTrailerCategoryList(showLoader: Boolean) {
        if (showLoader) {
            apiState.value = ApiResponse.Loading(false, false)
        }
        viewModelScope.launch {
            val response = api.trailerCategoryList(ApiConst.headers)
            if (response is ApiResponse.Success) {
                trailersSuccessState.value = response.data
            }
            apiState.value = response
        }
    }

    fun getTvShowsCategoryList(showLoader: Boolean) {
        // Loading state built with the constructor's default arguments
        if (showLoader) apiState.value = ApiResponse.Loading()
        viewModelScope.launch {
            val response = api.tvShowsCategoryList(ApiConst.headers)
            if (response is ApiResponse.Success) {
                trailersSuccessState.value = response.data
            }
            apiState.value = response
        }
    }

    fun getWebSeriesCategoryList(showLoader: Boolean) {
        if (showLoader) {
            apiState.value = ApiResponse.Loading(false, false)
        }
        viewModelScope.launch {
            val response = api.webSeriesCategoryList(ApiConst.headers)
            if (response is ApiResponse.Success) {
                trailersSuccessState.value = response.data
            }
            apiState.value = response
        }
    }
}
