/*
 * Loads reviews for one content id page by page into a growing list, and publishes each request's
 * progress and result through LiveData. getReviewList runs one coroutine per page and cancels any
 * unfinished one first. loadMoreData moves to the next page only after the last job has finished
 * and while hasMoreData holds, and refreshProductList starts again from page 1. currentPage,
 * hasMoreData and reviewList are shared by all three methods, so nothing pages in until a first
 * getReviewList call has completed.
 */
package com.welbeRo.ui.reviewList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.data.remote.WsConstants
import com.welbeRo.ui.reviewList.model.ReviewListData
import com.welbeRo.ui.reviewList.model.ReviewListResponse

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReviewListViewModel(private val api: Api) : ViewModel() {

    var job: Job? = null
    /**
     * Receives Loading when a loader is asked for, null when a first page succeeds, and then the
     * response of each request that runs to its end.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<ReviewListResponse>()

    var currentPage = 1
    var hasMoreData = true

    /**
     * Holds the items of all loaded pages in order, and is cleared only when a successful first
     * page arrives.
     */
    var reviewList = arrayListOf<ReviewListData?>()

    fun getReviewList(showLoader: Boolean, contentId: Int) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.value = ApiResponse.Loading()
        }
        if (job != null && job?.isCompleted == false) job?.cancel()
        job = viewModelScope.launch {

            val response = api.reviewList(ApiConst.getHeaders(), WsConstants.PAGE_PER_REVIEW_LIST_ITEM, currentPage, contentId)
            if (response is ApiResponse.Success) {
                val data: ReviewListResponse? = response.data
                data?.also {
                    if (currentPage == 1) {
                        apiState.value = null
                        reviewList.clear()
                    }
                    // This local name shadows the field, so the field is reached through
                    // this@ReviewListViewModel below.
                    val reviewList = it.reviewListData
                    val meta = it.reviewListMeta
                    val totalData = meta?.total
                    // No more pages once every item reported by the meta total is loaded
                    if (!reviewList.isNullOrEmpty()) {
                        this@ReviewListViewModel.reviewList.addAll(reviewList)
                        val dataCount = this@ReviewListViewModel.reviewList.size
                        // Example: total 25 in pages of 10 stops after page 3, when size reaches
                        // 25.
                        if (totalData != null && dataCount >= totalData) {
                            hasMoreData = false
                        }
                    } else {
                        // An empty later page stops paging. On page 1 it stops only when total
                        // equals its size, such as total 0, or when meta and the list are both
                        // null.
                        if (meta?.total == reviewList?.size || currentPage > 1) {
                            hasMoreData = false
                        }
                    }
                    successState.value = it
                }
            } else if (currentPage > 1) {
                // Rolls a failed page back so the next loadMoreData asks for it again. For
                // example, if page 3 fails, currentPage drops to 2 and the retry requests page 3.
                currentPage -= 1
            }
            apiState.value = response
        }
    }

    fun loadMoreData(contentId: Int) {
        // A null job, or one still running, makes this call do nothing, so repeated calls during a
        // request can't skip pages.
        if (job?.isCompleted == true && hasMoreData) {
            currentPage += 1
            getReviewList(false, contentId)
        }
    }

    fun refreshProductList(contentId: Int) {
        if (job != null && job?.isCompleted == false) job?.cancel()
        currentPage = 1
        hasMoreData = true
        // Passing false posts no Loading state and keeps the current list until page 1 succeeds
        // and replaces it.
        getReviewList(false, contentId)
    }

}
