/*
 * Loads the user's profile history page by page through Api.getProfileHistory and gathers the
 * items in profileHistoryList. getMyProfileHistory runs one request at a time in viewModelScope
 * and keeps its Job, so an unfinished request is cancelled before the next one starts.
 * loadMoreData moves currentPage forward only after the last job has completed and while
 * hasMoreData is true, and refreshProductList starts again from page 1. Results reach observers
 * through successState, which gets the whole response, and apiState, which gets the raw
 * ApiResponse, or Loading when a loader is asked for.
 */
package com.welbeRo.ui.myProfile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse

import com.welbeRo.data.remote.WsConstants
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyProfileViewModel(private val api: Api) : ViewModel() {

    val apiState: MutableLiveData<ApiResponse<Any>> = MutableLiveData()
    val successState: MutableLiveData<MyProfileResponse> = MutableLiveData()
    var job: Job? = null

    var currentPage = 1

    var hasMoreData = true

    var profileHistoryList = arrayListOf<MyProfileData>()

    /**
     * When showLoader is true, it also resets to page 1, allows paging again and emits Loading
     * before the request.
     */
    fun getMyProfileHistory(showLoader: Boolean) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.value = ApiResponse.Loading()
        }
        if (job != null) {
            if (job?.isCompleted == false) {
                job?.cancel()
            }
        }

        job = viewModelScope.launch {
            val response = api.getProfileHistory(headers = ApiConst.getHeaders() , perPage = WsConstants.PAGE_PER_ITEM , currentPage = currentPage)
            if (response is ApiResponse.Success) {
                response.data?.let {
                    if (currentPage == 1) {
                        // Page 1 replaces the list instead of appending to it: the list is cleared
                        // and apiState is set to null, and apiState gets the response again at the
                        // end.
                        apiState.value = null
                        profileHistoryList.clear()
                    }
                    val responseProduct = it.myProfileData
                    val meta = it.myProfileMeta
                    if (!responseProduct.isNullOrEmpty()) {
                        profileHistoryList.addAll(responseProduct)
                        val totalCount = meta?.total
                        val currentSize = profileHistoryList.size
                        // Paging stops once the accumulated count reaches meta.total. For example,
                        // total 12 is reached after pages of 5, 5 and 2.
                        if (totalCount != null && currentSize >= totalCount) {
                            hasMoreData = false
                        }
                    } else {
                        // An empty or missing later page stops paging. On page 1 it stops only if
                        // total equals that page's size: 0 for an empty list, or both null.
                        if (meta?.total == responseProduct?.size || currentPage > 1) {
                            hasMoreData = false
                        }
                    }
                    successState.value = it
                }
            } else if (currentPage > 1) {
                // A failed later page steps currentPage back, so the next loadMoreData asks for
                // that page again; for example, a failure on page 3 leaves currentPage at 2.
                currentPage -= 1
            }
            apiState.value = response
        }
    }

    fun loadMoreData() {
        // It needs a finished job, so calls made while a page is still loading do nothing and
        // cannot skip a page.
        if (job?.isCompleted == true && hasMoreData) {
            currentPage++
            getMyProfileHistory(showLoader = false)
        }
    }

    fun refreshProductList() {
        if (job?.isCompleted == false) {
            job?.cancel()
        }
        currentPage = 1
        hasMoreData = true
        getMyProfileHistory(showLoader = false)
    }
}
