/*
 * Loads the rental video list one page at a time from api.rentalList and appends each page to
 * videoList, publishing the parsed body to successState and the raw result to apiState. Paging
 * state is kept in currentPage, hasMoreData and job: getRentalVideoList(true) starts from page 1
 * with a loader, loadMoreData asks for the next page only after the last fetch has finished, and
 * refreshProductList reloads page 1 without a loader.
 */
package com.welbeRo.ui.rentalList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.data.remote.WsConstants
import com.welbeRo.ui.videoList.model.VideoListData
import com.welbeRo.ui.videoList.model.VideoListRequest
import com.welbeRo.ui.videoList.model.VideoListResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RentalListVideoModel(private val api: Api) : ViewModel() {

    var job: Job? = null
    val apiState = MutableLiveData<ApiResponse<Any>?>()
    val successState = MutableLiveData<VideoListResponse?>()
    var currentPage = 1
    var hasMoreData = true
    var videoList = ArrayList<VideoListData?>()
    val videoListRequest = VideoListRequest()

    fun getRentalVideoList(showLoader: Boolean) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.value = ApiResponse.Loading()
        }
        // Cancels a fetch that is still running, so only the newest request writes to videoList
        // and the LiveData.
        if (job != null && job?.isCompleted == false) {
            job?.cancel()
        }
        job = viewModelScope.launch {
            val serviceRequest = api.rentalList(
                ApiConst.getHeaders(),
                WsConstants.PAGE_PER_VIDEO_LIST_ITEM,
                currentPage
            )
            if (serviceRequest is ApiResponse.Success) {
                val responseBody = serviceRequest.data as VideoListResponse?
                if (responseBody != null) {
                    // Page 1 replaces the list. The old items are cleared only once the new page
                    // has arrived, so they stay in place while it loads.
                    if (currentPage == 1) {
                        apiState.value = null
                        videoList.clear()
                    }
                    val tempData = responseBody.videoDataList
                    val tempMeta = responseBody.videoListMeta
                    if (tempData != null && tempData.isNotEmpty()) {
                        videoList.addAll(tempData)
                        // With total = 25, paging stops once the appended pages reach 25 items. A
                        // null total counts as Int.MAX_VALUE, so in that case only an empty page
                        // stops paging.
                        if (videoList.size >= (tempMeta?.total ?: Int.MAX_VALUE)) hasMoreData = false
                    } else {
                        // An empty later page stops paging. On page 1 it stops when total is 0, or
                        // for a null page when total is null too.
                        if (tempMeta?.total == tempData?.size || currentPage > 1) hasMoreData = false
                    }
                    successState.value = responseBody
                }
            } else if (currentPage > 1) {
                // A failed later page rolls currentPage back, so the next loadMoreData asks for
                // the same page again.
                currentPage = currentPage.minus(1)
            }
            // Set last, for both success and failure, after successState has been updated.
            apiState.value = serviceRequest
        }
    }

    fun loadMoreData() {
        // Does nothing until a first load has created job, while a fetch is still running, or once
        // hasMoreData is false.
        if (job != null && job?.isCompleted == true && hasMoreData) {
            currentPage = currentPage.plus(1)
            videoListRequest.page = currentPage.toString()
            getRentalVideoList(false)
        }
    }

    fun refreshProductList() {
        if (job != null && job?.isCompleted == false) {
            job?.cancel()
        }
        currentPage = 1
        hasMoreData = true
        getRentalVideoList(false)
    }
}
