/*
 * Runs the search screen's network calls and publishes their results as LiveData. Each call calls
 * postLoadingResponse on apiState, runs the request in viewModelScope, sets the matching data
 * LiveData only on success, then sets apiState to the response of any kind. Saving a selection
 * also cancels a pending suggestion request, so a late result cannot refill the list.
 */
package com.welbeRo.ui.searchVideo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.categoryFilter.model.CategoryFilterResponse
import com.welbeRo.ui.searchVideo.model.SearchSuggestionResponse
import com.welbeRo.ui.searchVideo.model.saveSearch.SaveSearchRequest
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchSuggestionViewModel(
    private val api: Api
) : ViewModel() {
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<CategoryFilterResponse>()
    val searchSuggestion = MutableLiveData<SearchSuggestionResponse>()
    val saveSearchState = MutableLiveData<AddToWatchListResponse>()
    private var suggestionJob: Job? = null
    fun getSearchSuggestion(
        searchName: String
    ) {
        apiState.postLoadingResponse()
        // Typing "ab" then "abc" cancels the "ab" request, so a late "ab" result does not
        // overwrite "abc".
        suggestionJob?.cancel()
        suggestionJob = viewModelScope.launch {
            val headers = ApiConst.getHeaders()
            val response: ApiResponse<SearchSuggestionResponse> =
                api.autoSearchSuggestion(headers, searchName)
            when (response) {
                is ApiResponse.Success -> {
                    // Assigning value directly works because viewModelScope runs on the main
                    // thread.
                    searchSuggestion.value = response.data
                }
                else -> {}
            }
            // This is set after the data, so the list is filled before the view leaves its loading
            // state.
            apiState.value = response

        }
    }

    fun saveSelectedSearch(
        saveSearchRequest: SaveSearchRequest
    ) {
        suggestionJob?.cancel()
        apiState.postLoadingResponse()
        // This job is not stored, so tapping twice runs two saves, and both can reach
        // saveSearchState.
        viewModelScope.launch {
            val headers = ApiConst.getHeaders()
            val response: ApiResponse<AddToWatchListResponse> =
                api.saveSearchHistory(headers, saveSearchRequest)
            when (response) {
                is ApiResponse.Success -> {
                    saveSearchState.value = response.data
                }
                else -> {}
            }
            apiState.value = response

        }
    }
}
