/*
 * Loads the star cast list page by page and exposes it through LiveData. getStarCastList runs one
 * request at a time in viewModelScope. It appends each page to starCastData and uses the meta
 * total to decide whether more pages remain. loadMoreData advances currentPage only after the
 * previous job has finished, and a failed later page steps currentPage back, so the next call asks
 * for that page again.
 */
package com.welbeRo.ui.starcast.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StarCastViewModel(private val api: Api) : ViewModel() {

    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<StarCastListResponse>()
    var job: Job? = null
    var currentPage = 1
    var hasMoreData = true
    /**
     * Holds every page loaded since the last successful page-1 load, and is cleared only at that
     * point.
     */
    var starCastData = arrayListOf<StarCastData?>()

    fun getStarCastList(showLoader: Boolean) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.postLoadingResponse(false)
        }
        // Cancels an unfinished request, so a stale page is not appended after the new one.
        if (job?.isCompleted == false) job?.cancel()

        job = viewModelScope.launch {
            val response = api.starCastList(headers = ApiConst.headers, perPage = 12, currentPage = currentPage)
            when (response) {
                is ApiResponse.Success -> {
                    val data = response.data as StarCastListResponse?
                    data?.let {
                        // Page 1 replaces the list instead of appending to it, which covers both
                        // the first load and a refresh.
                        if (currentPage == 1) {
                            apiState.value = null
                            starCastData.clear()
                        }

                        val pageResults = it.starCastData
                        val meta = it.starCastMeta
                        if (!pageResults.isNullOrEmpty()) {
                            starCastData.addAll(pageResults)
                            val totalCount = meta?.total
                            // Paging stops once the accumulated count reaches total. For example,
                            // total 30 at 12 per page stops on page 3 (12+12+6).
                            if (totalCount != null && starCastData.size >= totalCount) {
                                // We've loaded everything available.
                                hasMoreData = false
                            }
                        } else {
                            val totalCount = meta?.total
                            // An empty or missing later page stops paging. On page 1 it stops only
                            // when total matches its size: both null, or total 0 against an empty
                            // list.
                            if (totalCount == pageResults?.size || currentPage > 1) {
                                hasMoreData = false
                            }
                        }


                        successState.value = data
                    }
                }
                else -> {
                    // Undoes the increment made by loadMoreData, so the same page is requested
                    // again.
                    if (currentPage > 1) currentPage--
                }
            }
            // Set on success and on failure alike, after successState, so observers see the raw
            // response last.
            apiState.value = response
        }
    }

    fun loadMoreData() {
        // Requires a finished job, so calls made while a request is running are ignored.
        if (job?.isCompleted == true && hasMoreData) {
            currentPage++
            getStarCastList(false)
        }
    }

    fun refreshProductList() {
        // Unlike getStarCastList(true), this resets paging without posting a loading state.
        if (job?.isCompleted == false) job?.cancel()
        currentPage = 1
        hasMoreData = true
        this.getStarCastList(false)
    }

}
