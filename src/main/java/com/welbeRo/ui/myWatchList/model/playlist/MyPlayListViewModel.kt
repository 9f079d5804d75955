/*
 * Loads a playlist's items page by page into watchList and reports each request through LiveData.
 * getPlayList runs one request in viewModelScope, cancelling any unfinished one, appends the
 * page's items, and uses meta total to decide whether hasMoreData stays true. loadMoreData moves
 * to the next page only after the last job has finished, while refreshProductList and a call with
 * the loader go back to page 1. apiState receives a loading state when the loader is shown and
 * then the raw response; playlistDetailsSuccessState receives each successful non-null body.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.data.remote.WsConstants
import com.welbeRo.ui.myWatchList.model.MyWatchListData
import com.welbeRo.ui.myWatchList.model.MyWatchListResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyPlayListViewModel(private val api: Api) : ViewModel() {
    var job: Job? = null
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val playlistDetailsSuccessState = MutableLiveData<MyWatchListResponse>()
    var currentPage = 1
    var hasMoreData = true
    var watchList = arrayListOf<MyWatchListData?>()

    fun getPlayList(showLoader: Boolean, playlistId: Int) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.postLoadingResponse()
        }
        // A still-running request is cancelled before the new one starts, so job tracks only the
        // newest launched request.
        if (job?.isCompleted == false) {
            job?.cancel()
        }
        job = viewModelScope.launch {
            val response =
                api.playlistDetails(ApiConst.headers, WsConstants.PAGE_PER_ITEM, currentPage, playlistId)
            when (response) {
                is ApiResponse.Success -> {
                    val data = response.data as MyWatchListResponse?
                    if (data != null) {
                        // Page 1 clears apiState and drops the old items, so a reload replaces the
                        // list instead of appending to it.
                        if (currentPage == 1) {
                            apiState.value = null
                            watchList.clear()
                        }
                        val data2 = data.myWatchListData
                        val meta = data.myWatchListMeta
                        if (data2 != null && (data2.isNotEmpty())) {
                            watchList.addAll(data2)
                            val watchListSize = meta?.total
                            // Paging stops once the gathered count reaches meta total, e.g. pages
                            // of 5, 5 and 2 reach a total of 12. A null total keeps hasMoreData
                            // true.
                            if (watchListSize != null && watchList.size >= watchListSize) {
                                hasMoreData = false
                            }

                        } else {
                            // An empty later page stops paging. On page 1 it stops only if total
                            // equals that size, e.g. total 0, or when both list and meta are null.
                            if (meta?.total == data2?.size || currentPage > 1) {
                                hasMoreData = false
                            }
                        }
                        playlistDetailsSuccessState.value = data
                    }
                }

                else -> {
                    // On failure the page counter steps back, so the next loadMoreData asks for
                    // the same page again; page 1 is never decremented.
                    if (currentPage > 1) currentPage--
                }
            }
            apiState.value = response
        }
    }


    fun loadMoreData(playlistId: Int) {

        // The previous request must have finished. A null job, meaning nothing has loaded yet,
        // also blocks paging because null is not equal to true.
        if (job?.isCompleted == true && hasMoreData) {
            currentPage++
            getPlayList(false, playlistId)
        }
    }

    fun refreshProductList(playlistId: Int) {
        if (job?.isCompleted == false) {
            job?.cancel()
        }
        currentPage = 1
        hasMoreData = true
        getPlayList(false, playlistId)

    }
}
