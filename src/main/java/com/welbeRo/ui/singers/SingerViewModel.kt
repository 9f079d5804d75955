/*
 * Loads a paged list of singers through the api and publishes the results in two LiveData streams.
 * apiState carries every response, plus a loading marker on a fresh load. successState carries
 * each successful page. Loaded pages accumulate in singersList, while currentPage and hasMoreData
 * decide what loadMoreData may fetch next. Only one request runs at a time, because each new call
 * cancels an unfinished job first.
 */
package com.welbeRo.ui.singers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse

import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.singers.model.SingerListResponse
import com.welbeRo.ui.singers.model.SingersData

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SingerViewModel(private val api: Api) : ViewModel() {

    val apiState = MutableLiveData<ApiResponse<SingerListResponse>>()
    val successState = MutableLiveData<SingerListResponse>()
    /**
     * The page sent on the next request. It starts at 1, loadMoreData advances it, and it steps
     * back when a later page fails.
     */
    var currentPage = 1
    var hasMoreData = true

    var job: Job? = null

    /**
     * Holds the items of every loaded page in order. It is cleared when page 1 succeeds, so a
     * refresh replaces the list instead of appending to it.
     */
    var singersList = ArrayList<SingersData?>()

    fun getSingersList(showLoader: Boolean) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.postLoadingResponse()
        }
        // Cancelling the running job stops an older response from landing after a newer request.
        if (job?.isCompleted == false)
            job?.cancel()
        job = viewModelScope.launch {
            val apiResponse = api.singersList(
                headers = ApiConst.headers,
                perPage = 12,
                currentPage = currentPage
            )
            when (apiResponse) {
                is ApiResponse.Success -> {
                    apiResponse.data?.let { _response ->
                        var totalRecord: Int? = null
                        if (currentPage == 1) {
                            // A successful page 1 starts over: apiState is reset and the old items
                            // are dropped before the new ones are added.
                            apiState.value = null
                            singersList.clear()
                        }
                        val singers = _response.singersData
                        val meta = _response.singersMeta
                        if (!singers.isNullOrEmpty()) {
                            singersList.addAll(singers)
                            totalRecord = meta?.total
                            // Paging stops once the list reaches the meta total, and a missing
                            // total compares against Int.MAX_VALUE so paging goes on. For example,
                            // with 12 per page and a total of 30, pages 1 and 2 give 24 items and
                            // page 3 adds 6, so 30 >= 30 ends paging.
                            if (singersList.size >= (totalRecord ?: Int.MAX_VALUE)) {
                                hasMoreData = false
                            }
                        } else {
                            // An empty later page stops paging. On page 1 it stops only when the
                            // meta total equals that page's size, including when both are absent.
                            if (meta?.total == singers?.size || currentPage > 1)
                                hasMoreData = false
                        }

                        successState.value = _response
                    }
                }
                else -> {
                    // A failed later page rolls the counter back, so the next loadMoreData asks
                    // for the same page again.
                    if (currentPage > 1) currentPage--
                }
            }
            apiState.value = apiResponse
        }

    }

    fun loadMoreData() {
        // The previous job must have finished first, so repeated scroll events cannot stack
        // requests or skip pages.
        if (job?.isCompleted == true && hasMoreData) {
            currentPage++
            getSingersList(false)
        }
    }

    /**
     * Resets paging the same way getSingersList(true) does, but without posting a loading state.
     */
    fun refreshProductList() {
        if (job?.isCompleted == false)
            job?.cancel()
        currentPage = 1
        hasMoreData = true
        getSingersList(false)
    }
}
