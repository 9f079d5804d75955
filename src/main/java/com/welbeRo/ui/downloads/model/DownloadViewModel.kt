/*
 * Backs a downloads screen by paging a server-side download list into downloadList and publishing
 * results through LiveData, and by reading or deleting downloaded videos stored in the local
 * database. getDownloadList runs each page fetch, with currentPage, hasMoreData and job holding
 * the paging state between calls. loadMoreData and refreshProductList adjust that state before
 * calling it. The list fetch and remove calls share apiState for loading and response states.
 */
package com.welbeRo.ui.downloads.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.local.database.Database
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.data.remote.WsConstants
import com.welbeRo.ui.downloads.DownloadData
import com.welbeRo.ui.downloads.DownloadListResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData
import com.welbeRo.ui.videoDetails.model.RemoveDownloadRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DownloadViewModel(
    private val api: Api,
    private val database: Database
) : ViewModel() {
    val apiState = MutableLiveData<ApiResponse<Any>?>()
    val successState = MutableLiveData<DownloadListResponse>()
    val removeDownloadState = MutableLiveData<AddToWatchListResponse>()
    val downloadedVideoSuccessState = MutableLiveData<List<DownloadedVideoData>?>()
    /**
     * The one in-flight list request; while it is null no fetch has started, so loadMoreData does
     * nothing.
     */
    var job: Job? = null
    var currentPage = 1
    var hasMoreData = true

    /**
     * Holds every page fetched since the last page-1 load and is cleared only when a page-1
     * success arrives.
     */
    var downloadList = ArrayList<DownloadData>()


    /**
     * With showLoader true it restarts from page 1 and posts loading; with false it fetches
     * whatever currentPage callers have set.
     */
    fun getDownloadList(showLoader: Boolean) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.postLoadingResponse()
        }
        // Cancelling the earlier request lets only the latest page write to downloadList and the
        // LiveData.
        if (job != null && !job!!.isCompleted) {
            job?.cancel()
        }
        job = viewModelScope.launch {
            // Page size is fixed at 12 items
            val response = api.downloadList(ApiConst.getHeaders(), WsConstants.PAGE_PER_VIDEO_LIST_ITEM, currentPage)
            if (response is ApiResponse.Success) {
                val data = response.data
                data?.let {

                    if (currentPage == 1) {
                        // Clears the previous state before the list is rebuilt; it is set to the
                        // response again after the fetch.
                        apiState.value = null
                        downloadList.clear()
                    }

                    val list = data.downloadData
                    val meta = data.downloadMeta

                    if (!list.isNullOrEmpty()) {
                        downloadList.addAll(list)

                        // Stop paging once the accumulated count reaches the server total, e.g.
                        // total 30 after pages of 12, 12 and 6. A null total never stops it.
                        if (downloadList.size >= (meta?.total ?: Int.MAX_VALUE)) {
                            hasMoreData = false
                        }
                    } else {
                        // An empty later page stops paging. On page 1 it stops only when total is
                        // 0, or when both total and list are null.
                        if (meta?.total == list?.size || currentPage > 1) {
                            hasMoreData = false
                        }
                    }
                    successState.value = it
                }
            } else if (currentPage > 1) {
                currentPage--
            }
            apiState.value = response

        }
    }

    fun loadMoreData() {
        // Requires the previous fetch to have finished, so pages are never skipped while one is
        // loading.
        if (job?.isCompleted == true && hasMoreData) {
            currentPage++
            getDownloadList(false)
        }
    }

    fun refreshProductList() {
        if (job != null && !job!!.isCompleted) {
            job?.cancel()
        }
        // Acts like getDownloadList(true) but posts no loading state.
        currentPage = 1
        hasMoreData = true
        getDownloadList(false)
    }

    /**
     * removeDownloadState is set only on success, while apiState gets the response either way;
     * downloadList itself is left unchanged.
     */
    fun removeDownload(removeDownloadRequest: RemoveDownloadRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.removeDownload(ApiConst.getHeaders(), removeDownloadRequest)
            if (response is ApiResponse.Success) {
                removeDownloadState.value = response.data
            }
            apiState.value = response
        }
    }

    fun getDownloadedVideo() {
        viewModelScope.launch {
            val response = database.getDownloadedVideos()
            downloadedVideoSuccessState.value = response
        }
    }

    fun deleteDownloadedVideo(downloadId: Int) {
        viewModelScope.launch {
            database.deleteDownloadedVideo(downloadId)
            // Re-reads all downloaded videos after the delete so observers receive the updated
            // list.
            downloadedVideoSuccessState.value = database.getDownloadedVideos()
        }
    }





}
