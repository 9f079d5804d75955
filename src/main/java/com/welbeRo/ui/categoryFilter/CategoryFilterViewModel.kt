/*
 * Fetches the category filter and runs singer or star-cast searches through Api in viewModelScope,
 * publishing results as LiveData. Each call sets its success LiveData only on ApiResponse.Success,
 * then writes the whole response to the shared apiState, so observers see failures too.
 */
package com.welbeRo.ui.categoryFilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.categoryFilter.model.CategoryFilterResponse
import com.welbeRo.ui.categoryFilter.model.SingerSearchResponse
import kotlinx.coroutines.launch

class CategoryFilterViewModel(
    private val api: Api
) : ViewModel() {

    /**
     * Shared by all three requests, so it holds whichever response arrived last.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()

    val successState = MutableLiveData<CategoryFilterResponse>()

    /**
     * Both singer and star-cast searches write here, so an observer cannot tell which search
     * produced the data.
     */
    val searchSingerSuccessState = MutableLiveData<SingerSearchResponse>()

    fun getCategoryFilter() {
        // Puts the loading state into apiState before the request starts
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.getCategoryFilter(ApiConst.headers)
            when (response) {
                is ApiResponse.Success -> {
                    // Set before apiState, so an apiState observer reacting to Success can already
                    // read the data.
                    successState.value = response.data
                }
                else -> {}
            }
            apiState.value = response
        }
    }

    /**
     * Unlike getCategoryFilter, posts no loading state first.
     */
    fun getSearchSingerList(searchText: String) {
        viewModelScope.launch {
            val response = api.searchSingerList(
                ApiConst.headers,
                searchText
            )
            when (response) {
                is ApiResponse.Success -> {
                    searchSingerSuccessState.value = response.data
                }
                else -> {}
            }
            apiState.value = response
        }
    }

    fun getStarCastList(searchText: String) {
        viewModelScope.launch {
            val response = api.searchStarCastList(
                ApiConst.headers,
                searchText
            )
            when (response) {
                is ApiResponse.Success -> {
                    searchSingerSuccessState.value = response.data
                }
                else -> {}
            }
            apiState.value = response
        }
    }
}
