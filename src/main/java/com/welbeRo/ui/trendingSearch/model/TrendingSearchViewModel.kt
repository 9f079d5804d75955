/*
 * Loads trending searches from the API one page at a time, adds each page to a running list and
 * publishes the result through LiveData. It also asks the API for an ad reward.
 * getTrendingSearches(true) starts again from page 1. loadMoreData moves to the next page, and
 * refreshProductList resets paging without a loading signal. Each request replaces any unfinished
 * job, and the job's completion decides whether another page may be requested. A success clears
 * hasMoreData once the loaded count reaches the meta total. A failure moves the page number back.
 * apiState receives the raw response last.
 */
package com.welbeRo.ui.trendingSearch.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse

import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.data.remote.WsConstants
import com.welbeRo.ui.categoryFilter.model.CategoryFilterResponse

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrendingSearchViewModel(private val api: Api) : ViewModel() {
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<CategoryFilterResponse>()
    val trendingSearchState = MutableLiveData<TrendingSearchResponse>()
    val earnRewardAdsState = MutableLiveData<Any>()
    var currentPage = 1
    var hasMoreData = true
    private var trendingSearchList = arrayListOf<TrendingSearchData>()
    private var job: Job? = null

    /**
     * Only a success result reaches earnRewardAdsState; any other result leaves it unchanged.
     */
    fun earnRewards() {
        viewModelScope.launch {
            val resource = api.earnRewardOnAds(ApiConst.getHeaders())
            when (resource) {
                is ApiResponse.Success -> {
                    earnRewardAdsState.value = resource.data
                }
                else -> {}
            }
        }
    }

    fun getTrendingSearches( showLoader: Boolean) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.postLoadingResponse()
        }
        // Cancelling the running request ensures only the newest launch changes the list and the
        // page state, so two pages can't be appended out of order.
        if (job != null && job?.isCompleted != true) {
            job?.cancel()
        }
        job = viewModelScope.launch {
            val resource = api.getTrendingSearch(ApiConst.getHeaders(), WsConstants.PAGE_PER_ITEM, currentPage)
            when (resource) {
                is ApiResponse.Success -> {
                    val data = resource.data as TrendingSearchResponse?
                    if (data != null) {
                        // Page 1 is a fresh load, so the loading state is cleared and the old list
                        // is emptied; without this a refresh would repeat items.
                        if (currentPage == 1) {
                            apiState.value = null
                            trendingSearchList.clear()
                        }
                        val product = data.trendingSearchData
                        val meta = data.trendingSearchMeta
                        if (product.isNullOrEmpty().not()) {
                            trendingSearchList.addAll(product!!)
                            val total = meta?.total
                            // Paging stops when the items loaded so far reach the meta total.
                            if(total != null && trendingSearchList.size >= total) {
                                hasMoreData = false
                            }
                        }else{
                            // An empty page ends paging when the meta total equals the page's size
                            // (for example a total of 0 with an empty list) or when it is a later
                            // page. An empty first page with a total of 5 keeps hasMoreData true.
                            if(meta?.total == product?.size || currentPage > 1) {
                                hasMoreData = false
                            }
                        }
                        trendingSearchState.value = data

                    }
                }
                else -> {
                    // Stepping back makes the next loadMoreData retry the same page; page 1 never
                    // drops below 1.
                    if (currentPage > 1) currentPage--
                }
            }
            // This is set after trendingSearchState, so apiState observers see the response only
            // after the page data has been published.
            apiState.value = resource

        }
    }

    fun loadMoreData() {
        // It advances only after the previous job has completed, so repeated scroll events during
        // a load can't skip pages. A null job means no first load has run yet, so nothing happens.
        if (job != null && job?.isCompleted == true && hasMoreData) {
            currentPage++
            getTrendingSearches(false)
        }
    }

    /**
     * Unlike getTrendingSearches(true), this resets paging without posting a loading response.
     */
    fun refreshProductList() {
        if (job != null && job?.isCompleted != true) job?.cancel()
        currentPage = 1
        hasMoreData = true
        getTrendingSearches(false)

    }


}
