/*
 * Validates a review and submits it through Api, reporting results on three LiveData fields. The
 * rating must be above zero and the review non-empty; failing either check posts a string id to
 * validateResource and makes no network call. Otherwise apiState gets a loading state and the call
 * runs in viewModelScope. On success the data goes to successState before the full response goes
 * to apiState.
 */
package com.welbeRo.ui.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import app.util.postLoadingResponse
import kotlinx.coroutines.launch

class FeedBackViewModel(private val api: Api) : ViewModel() {
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val validateResource = MutableLiveData<Int>()
    val successState = MutableLiveData<AddToWatchListResponse>()

    fun submitReview(feedBackRequest: FeedBackRequest) {
        when {
            // Rating is checked first, so with rating 0 and an empty review only the rating alert
            // is posted.
            feedBackRequest.rating!! <= 0F -> validateResource.value = R.string.alert_please_give_ratting
            feedBackRequest.review!!.isEmpty() -> validateResource.value = R.string.alert_please_enter_review_description
            else -> {
                apiState.postLoadingResponse()

                viewModelScope.launch {
                    val response = api.addVideoReview(ApiConst.headers, feedBackRequest)
                    if (response is ApiResponse.Success)
                        successState.value = response.data
                    apiState.value = response
                }
            }
        }
    }
}
