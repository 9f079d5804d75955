/*
 * Loads the user's rentals page by page and publishes the results through LiveData. getRentalList
 * runs one request at a time in viewModelScope and cancels any unfinished one. It appends each
 * page to rentalList and clears the list when page 1 arrives. loadMoreData moves to the next page
 * only after the last job has finished and more data is expected, and refreshProductList resets to
 * page 1. apiState carries the loading state and the final response, while successState carries
 * the parsed body.
 */
package com.welbeRo.ui.myRental

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.data.remote.WsConstants
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyRentalViewModel(private val api: Api) : ViewModel() {

    /**
     * The single request in flight; loadMoreData checks that it has completed so pages are
     * requested one after another.
     */
    var job: Job? = null
    val apiState = MutableLiveData<ApiResponse<Any?>>()
    val successState = MutableLiveData<MyRentalResponse>()

    /**
     * The 1-based page number sent with each request; a failed later page is rolled back by one.
     */
    var currentPage = 1
    var hasMoreData = true
    var rentalList = arrayListOf<MyRentalData?>()

    /**
     * showLoader resets paging and emits Loading; passing false keeps currentPage, so loadMoreData
     * can request the next page.
     */
    fun getRentalList(showLoader: Boolean) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.value = ApiResponse.Loading()
        }
        if (job != null && !job!!.isCompleted) {
            job?.cancel()
        }
        job = viewModelScope.launch {
            // 12 items per page
            val response = api.myRentalList(ApiConst.headers, WsConstants.PAGE_PER_VIDEO_LIST_ITEM, currentPage)
            when (response) {
                is ApiResponse.Success<MyRentalResponse> -> {
                    response.data?.let {
                        if (currentPage == 1) {
                            apiState.value = null
                            rentalList.clear()
                        }
                        val list = it.myRentalData
                        val dataMeta = it.myRentalMeta
                        if (!list.isNullOrEmpty()) {
                            rentalList.addAll(list)
                            // Paging stops once the collected items reach the meta total, e.g.
                            // 12+12+6=30 with total 30; a missing total becomes Int.MAX_VALUE and
                            // never stops paging here.
                            if (rentalList.size >= (dataMeta?.total ?: Int.MAX_VALUE)) {
                                hasMoreData = false
                            }
                        } else {
                            // An empty or missing later page stops paging. On page 1 it stops
                            // paging only when total equals its size: total 0 for an empty list,
                            // or both null.
                            val total = dataMeta?.total
                            if (total == list?.size || currentPage > 1) {
                                hasMoreData = false
                            }
                        }
                        successState.value = it
                    }
                }
                else -> {
                    // A failed later page is requested again by the next loadMoreData call.
                    if (currentPage > 1) {
                        currentPage -= 1
                    }
                }
            }
            // Set after the success handling, so observers see rentalList already updated; on a
            // page 1 success, apiState was first set to null.
            apiState.value = response
        }
    }

    /**
     * Does nothing while a job is running or before the first job exists, which prevents duplicate
     * page requests.
     */
    fun loadMoreData() {
        if (job != null && job!!.isCompleted) {
            if (hasMoreData) {
                currentPage += 1
                getRentalList(false)
            }
        }
    }

    /**
     * Unlike getRentalList(true), this emits no Loading state.
     */
    fun refreshProductList() {
        if (job != null && !job!!.isCompleted) {
            job?.cancel()
        }
        currentPage = 1
        hasMoreData = true
        getRentalList(false)
    }
}
