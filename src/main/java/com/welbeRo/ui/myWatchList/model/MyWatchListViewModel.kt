/*
 * Runs the watch list and playlist network calls for one screen, each in its own coroutine, and
 * publishes the results through LiveData fields. Every method calls postLoadingResponse on
 * apiState (optional for playlist fetches, skipped for non-loader page loads), then writes the raw
 * response back to apiState. Success data goes to a separate LiveData per operation. Only the
 * watch list is paged: currentPage, hasMoreData and the accumulated watchList are shared by
 * getWatchList, loadMoreData and refreshProductList.
 */
package com.welbeRo.ui.myWatchList.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.data.remote.WsConstants
import com.welbeRo.ui.myWatchList.model.playlist.CreatePlaylistRequest
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistDetailResponse
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import com.welbeRo.ui.videoDetails.model.RemoveDownloadRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyWatchListViewModel(
    private val api: Api
) : ViewModel() {
    /**
     * Shared by all methods, each setting its response last, so the most recently finished call
     * decides the value.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val watchlistDetailsSuccessState = MutableLiveData<MyWatchListResponse>()
    val playlistSuccessState = MutableLiveData<PlaylistResponse>()
    val playlistDetailsSuccessState = MutableLiveData<PlaylistDetailResponse>()
    val removePlaylistSuccessState = MutableLiveData<AddToWatchListResponse>()
    val createPlaylistSuccessState = MutableLiveData<AddToWatchListResponse>()
    val removeContentSuccessState = MutableLiveData<AddToWatchListResponse>()
    /**
     * Set only by getWatchList; while it is null, loadMoreData does nothing, because null == true
     * is false.
     */
    var job: Job? = null

    var currentPage = 1
    var hasMoreData = true

    var watchList: ArrayList<MyWatchListData?> = ArrayList()

    fun getWatchList(showLoader: Boolean) {
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.postLoadingResponse()
        }
        // Cancel a page request that is still running before starting a new one
        if (job?.isCompleted == false) {
            job?.cancel()
        }
        job = viewModelScope.launch {
            val response = api.myWatchList(
                ApiConst.headers,
                perPage = WsConstants.PAGE_PER_ITEM,
                currentPage = currentPage
            )

            if (response is ApiResponse.Success) {
                (response.data as? MyWatchListResponse)?.let {
                    // The list is cleared only once page 1 arrives, so old items stay visible
                    // until replacement data is ready.
                    if (currentPage == 1) {
                        apiState.value = null
                        watchList.clear()
                    }

                    val list = it.myWatchListData
                    val meta = it.myWatchListMeta
                    val total: Int? = meta?.total

                    if (!list.isNullOrEmpty()) {
                        watchList.addAll(list)
                        // With total 25, adding a page that brings the size to 25 stops further
                        // paging; an empty page stops it regardless of total.
                        if (total != null && watchList.size >= total) {
                            hasMoreData = false
                        }
                    } else {
                        hasMoreData = false
                    }
                    watchlistDetailsSuccessState.value = it
                }
            } else if (currentPage > 1) {
                // Undoes the increment from loadMoreData, so a failed page 3 returns currentPage
                // to 2 and the next loadMoreData asks for page 3 again.
                currentPage--
            }
            apiState.value = response
        }
    }

    fun loadMoreData() {
        // Requiring a finished job keeps page requests from overlapping or skipping pages.
        if (job?.isCompleted == true && hasMoreData) {
            currentPage++
            getWatchList(false)
        }
    }

    /**
     * Resets paging like getWatchList(true) but without calling postLoadingResponse.
     */
    fun refreshProductList() {
        if (job?.isCompleted == false) {
            job?.cancel()
        }
        currentPage = 1
        hasMoreData = true
        getWatchList(false)
    }

    /**
     * Not tracked by job, so it can run alongside a page load; watchList is left unchanged.
     */
    fun removeContent(removeDownloadRequest: RemoveDownloadRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.removeDownload(
                ApiConst.headers,
                removeDownloadRequest
            )
            if (response is ApiResponse.Success) {
                removeContentSuccessState.value = response.data
            }
            apiState.value = response
        }
    }

    fun getPlaylist(showLoader: Boolean) {
        // showLoader only controls the loading post; the request always runs.
        if (showLoader) apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.getPlaylist(
                ApiConst.headers
            )
            if (response is ApiResponse.Success) {
                playlistSuccessState.value = response.data
            }
            apiState.value = response
        }
    }

    fun removePlaylist(playlistId: Int) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.removePlaylist(
                ApiConst.headers,
                playlistId
            )
            if (response is ApiResponse.Success) {
                removePlaylistSuccessState.value = response.data
            }
            apiState.value = response
        }
    }

    /**
     * Success goes to createPlaylistSuccessState; the playlist data is not fetched again here.
     */
    fun createPlaylist(playlistRequest: CreatePlaylistRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.createPlaylist(
                ApiConst.headers,
                playlistRequest
            )
            if (response is ApiResponse.Success) {
                createPlaylistSuccessState.value = response.data
            }
            apiState.value = response
        }
    }
}
