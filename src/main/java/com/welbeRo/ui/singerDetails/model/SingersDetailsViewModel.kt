/*
 * Loads a singer's details page by page from the API and accumulates the entries in
 * singerDetailsData. currentPage and hasMoreData track the paging cursor. apiState receives a
 * loading response and then each finished response, and successState receives each parsed page.
 * getSingerDetails cancels any unfinished job before starting a new one. loadMoreData advances one
 * page only after the previous job has completed. refreshProductList restarts from page 1.
 */
package com.welbeRo.ui.singerDetails.model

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

class SingersDetailsViewModel(private val api: Api) : ViewModel() {

    val apiState = MutableLiveData<ApiResponse<Any>?>()

    val successState = MutableLiveData<SingerDetailsResponse?>()

    /**
     * This holds the latest request. loadMoreData does nothing while it is null or still running,
     * so no further page loads before the first getSingerDetails call.
     */
    var job: Job? = null

    var currentPage: Int = 1
    var hasMoreData: Boolean = true

    var singerDetailsData = arrayListOf<SingersDetailsData>()

    /**
     * When showLoader is true, paging resets to page 1. When it is false, currentPage stays as the
     * caller left it.
     */
    fun getSingerDetails(showLoader: Boolean, singerId: Int) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.postLoadingResponse()
        }
        if (job != null) {
            if (!job!!.isCompleted) {
                job!!.cancel()
            }
        }
        job = viewModelScope.launch {
            val response = api.singerDetails(headers = ApiConst.headers, perPage = WsConstants.PAGE_PER_ITEM, currentPage = currentPage, singerId)
            when (response) {
                is ApiResponse.Success -> {
                    val data = response.data as SingerDetailsResponse?
                    if (data != null) {
                        if (currentPage == 1) {
                            // On page 1 the earlier state and the collected list are cleared
                            // before the new entries are added.
                            apiState.value = null
                            singerDetailsData.clear()
                        }
                        val list = data.singersDetailsData
                        val singersDetailsMeta = data.singersDetailsMeta

                        if (!list.isNullOrEmpty()) {
                            singerDetailsData.addAll(list)
                            val total = singersDetailsMeta?.total
                            val size = singerDetailsData.size
                            // Paging stops once the collected count reaches the total, e.g. total
                            // 12 reached after pages of 5, 5 and 2.
                            if (total != null && size >= total) {
                                hasMoreData = false
                            }
                        } else {
                            // An empty later page stops paging. On page 1 it stops only if total
                            // equals its size: both null, or total 0 for an empty list.
                            if (singersDetailsMeta?.total == list?.size || currentPage > 1) {
                                hasMoreData = false
                            }
                        }
                        successState.value = data
                    }
                }
                else -> {
                    // After a failure the page number steps back, so the next loadMoreData
                    // requests the same page again. Page 1 never drops below 1.
                    if (currentPage > 1) currentPage--
                }
            }
            apiState.value = response
        }
    }

    fun loadMoreData(singerId:Int) {
        if (job != null) {
            if (job!!.isCompleted) {
                if (hasMoreData) {
                    currentPage += 1
                    getSingerDetails(false,singerId)
                }
            }
        }
    }

    fun refreshProductList(singerId:Int) {
        if (job != null && !job!!.isCompleted) {
            job!!.cancel()
        }
        currentPage = 1
        hasMoreData = true
        getSingerDetails(false,singerId)
    }
}
