/*
 * Loads the video list for one category page by page and exposes the results through LiveData.
 * getMainVideoList reads filter strings from Preference and launches the request in
 * viewModelScope. It appends each page's items to videoList and decides hasMoreData by comparing
 * the list's size with meta.total. loadMoreData and refreshProductList set currentPage before they
 * call it, and job holds the request in flight, which is cancelled when a new one starts.
 * successState receives the parsed body before apiState receives the final response.
 */
package com.welbeRo.ui.videoList.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.local.pref.Preference
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.data.remote.WsConstants
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.ArrayList

class VideoListViewModel(private val api:Api) :  ViewModel() {
    /**
     * Points to the latest launched request; loadMoreData only pages forward once it has
     * completed.
     */
    var job: Job? = null
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<VideoListResponse?>()
    /**
     * Paging is 1-based; loadMoreData increments this before a request, and a failed request later
     * in the list decrements it again.
     */
    var currentPage = 1
    var hasMoreData = true
    /**
     * Holds items from all loaded pages and is cleared only when a first page succeeds, so the old
     * items remain after a failed refresh.
     */
    var videoList: ArrayList<VideoListData?> = ArrayList()
    val videoListRequest: VideoListRequest = VideoListRequest()

    fun getMainVideoList(showLoader: Boolean,categoryId:Int, preference: Preference) {
        // A request with the loader shown always restarts from page 1.
        if (showLoader) {
            currentPage = 1
            hasMoreData = true
            apiState.postLoadingResponse()
        }
        // Cancelling the previous request prevents a stale page from being appended after the new
        // one.
        if (job?.isCompleted == false) {
            job?.cancel()
        }

        // removePrefix drops at most one leading comma, so ",3,7" is sent as "3,7" and ",,3" as
        // ",3".
        val langId = preference.languageFilter.run {
            removePrefix(",")
        }
        val genreId = preference.genresFilter.run {
            removePrefix(",")
        }
        val typeId = preference.typesFilter.run {
            removePrefix(",")
        }
        val yearId = preference.releasedFilter.run {
            removePrefix(",")
        }
        val singerId = preference.singerFilter.run {
            removePrefix(",")
        }
        val starCastId = preference.starCastFilter.run {
            removePrefix(",")
        }

        job = viewModelScope.launch {
            val response = api.videoList(
                headers = ApiConst.headers,
                perPage = WsConstants.PAGE_PER_VIDEO_LIST_ITEM,
                currentPage = currentPage,
                categoryId = categoryId,

                langId = langId,
                genreId = genreId,
                typeId = typeId,
                releaseId = yearId,
                singerId = singerId,
                starCastId = starCastId
            )
            when (response) {
                is ApiResponse.Success -> {
                    // A successful response whose body is null changes neither the list nor
                    // successState, but it still reaches apiState below.
                    val data = response.data as VideoListResponse?
                    if (data != null) {
                        // Page 1 replaces the list instead of extending it.
                        if (currentPage == 1){
                            apiState.value = null
                            videoList.clear()
                        }

                        val videoList = data.videoDataList
                        val meta = data.videoListMeta
                        // An empty or missing page stops paging, whatever meta.total reports.
                        if (videoList.isNullOrEmpty()){
                            hasMoreData = false
                        }  else {
                            videoList.let { this@VideoListViewModel.videoList.addAll(it)}
                            // If meta or its total is missing, the limit becomes Int.MAX_VALUE and
                            // paging stops only at an empty page; with a total of 45 and 20-item
                            // pages, the third page brings the size to 45, which stops paging.
                            if (this@VideoListViewModel.videoList.size >= (meta?.total ?: Int.MAX_VALUE)){
                                hasMoreData = false
                            }
                        }

                        // successState is set before apiState, so observers of apiState find the
                        // list already updated.
                        successState.value = data
                    }
                }
                else -> {
                    // A failed next page is requested again on the following load.
                    if (currentPage > 1) currentPage -= 1
                }
            }
            apiState.value = response
        }

    }

    public fun loadMoreData(categoryId:Int,preference: Preference) {
        // Only fetch the next page once the previous request has finished
        if (job?.isCompleted == true && hasMoreData) {
            // The page number advances before the call, because getMainVideoList reads currentPage
            // when it builds the request.
            currentPage += 1
            videoListRequest.page = currentPage.toString()
            getMainVideoList(showLoader = false, categoryId,preference)
        }
    }

    /**
     * Resets paging like the loader path of getMainVideoList, but posts no loading state.
     */
    public fun refreshProductList(categoryId:Int,preference: Preference) {
        if (job?.isCompleted == false) {
            job?.cancel()
        }

        currentPage = 1
        hasMoreData = true
        getMainVideoList(showLoader = false,categoryId, preference)
    }
}
