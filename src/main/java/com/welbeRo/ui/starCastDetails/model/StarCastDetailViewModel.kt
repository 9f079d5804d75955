/*
 * Loads a paged list of star cast details through the Api inside viewModelScope and collects the
 * pages in starCastData. It reports loading state and the final response through apiState, and
 * each page that parses through successState. getStarCastDetails does the fetch; loadMoreData and
 * refreshProductList set currentPage and hasMoreData before they call it. An unfinished job is
 * cancelled before a new one starts, so one request at a time writes to the shared list.
 */
package com.welbeRo.ui.starCastDetails.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.data.remote.WsConstants
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StarCastDetailViewModel(
    private val api: Api
) :
    ViewModel() {
    var job: Job? = null
    val apiState = MutableLiveData<ApiResponse<Any>?>()
    val successState = MutableLiveData<StarCastDetailsResponse>()
    var currentPage = 1
    var hasMoreData = true
    var starCastData = ArrayList<StarCastDetailsData?>()

    fun getStarCastDetails(showLoader: Boolean, starCastId: Int) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.postLoadingResponse()
        }

        // Cancelling the running request keeps an older page from appending to starCastData after
        // a newer request has started.
        if (job != null && job?.isCompleted == false) {
            job?.cancel()
        }


        job = viewModelScope.launch {
            val response =
                api.starCastDetails(ApiConst.headers,WsConstants.PAGE_PER_ITEM, currentPage,starCastId)
            if (response is ApiResponse.Success<Any>) {
                val data = response.data as StarCastDetailsResponse?
                if (data != null) {

                    // Page 1 replaces whatever is collected, so a refresh does not leave
                    // duplicates in the list.
                    if (currentPage == 1) {
                        apiState.value = null
                        starCastData.clear()

                    }
                    val starCastDetailsData = data.starCastDetailsData
                    val starCastDetailsMeta = data.starCastDetailsMeta

                    if (!starCastDetailsData.isNullOrEmpty()){
                        starCastData.addAll(starCastDetailsData)
                        // A null total counts as Int.MAX_VALUE, so paging goes on. Example: total
                        // 25 with pages of 10 reaches 25 >= 25 after page 3 and stops.
                        if (starCastData.size >= (starCastDetailsMeta?.total ?: Int.MAX_VALUE)) {
                            hasMoreData = false
                        }
                    }else{
                        // An empty or null later page stops paging. On page 1 it stops only if the
                        // total equals that page's size, e.g. total 0 with an empty list, or both
                        // null.
                        if (starCastDetailsMeta?.total==starCastDetailsData?.size || currentPage > 1) {
                            hasMoreData = false
                        }
                    }
                    successState.value = data
                }
            }
            // A failed later page takes back the increment from loadMoreData, so the next call
            // asks for the same page again.
            if (response !is ApiResponse.Success<Any> && currentPage > 1) {
                currentPage--
            }
            apiState.value = response
        }
    }


    fun loadMoreData(starCastId: Int) {
        // Nothing happens before the first load, when job is null, or while a request is still
        // running.
        if (job?.isCompleted==true&&hasMoreData) {
            currentPage++
            getStarCastDetails(false, starCastId)
        }
    }
    fun refreshProductList(starCastId: Int) {
        if (job != null && job?.isCompleted == false) {
            job?.cancel()
        }
        // Unlike getStarCastDetails(true), this reset posts no loading response.
        currentPage = 1
        hasMoreData = true
        getStarCastDetails(false, starCastId)
    }
}
