/*
 * Loads a sub-category's videos page by page into videoList and publishes each response through
 * two LiveData fields. loadMoreData and refreshSubProductList set currentPage and hasMoreData,
 * then call getSubVideoList. Its coroutine fetches that page, appends the items and decides
 * whether paging continues. Each new fetch cancels an unfinished one, so only one runs at a time.
 */
package com.welbeRo.ui.videoList.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse

import app.util.postLoadingResponse

import com.welbeRo.data.remote.WsConstants
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SubCategoryVideoListViewModel(private val api: Api) : ViewModel() {

    val subCategoryContentApiState = MutableLiveData<ApiResponse<Any>>()
    val subCategoryContentSuccessState = MutableLiveData<VideoListResponse>()

    var job: Job? = null

    var currentPage = 1
    var hasMoreData: Boolean = true
    var videoList = ArrayList<Any?>()

    val videoListRequest = VideoListRequest()

    /**
     * With showLoader true it restarts at page 1 and posts a loading state; with false it fetches
     * whatever page currentPage already holds.
     */
    fun getSubVideoList(showLoader: Boolean, typeId: Int) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            subCategoryContentApiState.postLoadingResponse()
        }

        // Stops an older page from being appended after a newer one.
        job?.takeIf { !it.isCompleted }?.cancel()

        job = viewModelScope.launch {
            val response = api.getSubCategoryContent(
                ApiConst.getHeaders(),
                WsConstants.PAGE_PER_VIDEO_LIST_ITEM,
                currentPage,
                typeId
            )

            when (response) {
                is ApiResponse.Success -> {
                    val data = response.data as VideoListResponse?
                    data?.let {
                        // The list is cleared only on a successful first page, so a failed refresh
                        // keeps the old items.
                        if (currentPage == 1) {
                            subCategoryContentApiState.value = null
                            videoList.clear()
                        }
                        val videoDataList = data.videoDataList
                        val videoListMeta = data.videoListMeta
                        if (videoDataList?.isNotEmpty() == true) {
                            videoList.addAll(videoDataList)
                            val mTotal = videoListMeta?.total
                            // For example, with a total of 25, pages of 20 and 5 items bring the
                            // size to 25, so paging stops. A null total never matches, so only an
                            // empty page ends it.
                            if (mTotal == videoList.size) {
                                hasMoreData = false
                            }
                        } else {
                            // An empty page stops paging.
                            hasMoreData = false
                        }
                        subCategoryContentSuccessState.value = data
                    }
                }

                else -> {
                    // Undoes loadMoreData's increment so a retry requests the same page; page 1
                    // stays at 1.
                    if (currentPage > 1) currentPage--
                }
            }
            subCategoryContentApiState.value = response
        }
    }

    fun loadMoreData(typeId: Int) {
        // Does nothing before the first fetch or while a fetch is still running.
        if (job?.isCompleted == true) {
            if (hasMoreData) {
                currentPage++
                videoListRequest.page = currentPage.toString()
                getSubVideoList(false, typeId)
            }
        }
    }

    /**
     * Resets the paging state here because getSubVideoList resets it only when showLoader is true;
     * no loading state is posted.
     */
    fun refreshSubProductList(typeId: Int) {
        job?.takeIf { !it.isCompleted }?.cancel()

        currentPage = 1
        hasMoreData = true
        getSubVideoList(false, typeId)
    }
}
