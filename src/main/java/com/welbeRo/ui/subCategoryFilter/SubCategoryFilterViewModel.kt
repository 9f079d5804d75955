/*
 * Fetches sub-category filters and publishes them through two LiveData fields. apiState first gets
 * a loading value, then the full response. successState gets only the data of a successful
 * response, so it keeps the last good result if a later call fails.
 */
package com.welbeRo.ui.subCategoryFilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.subCategoryFilter.model.SubCategoryFilterResponse
import kotlinx.coroutines.launch

class SubCategoryFilterViewModel(
    private val api: Api
) : ViewModel() {

    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<SubCategoryFilterResponse>()

    fun getSubCategoryFilter() {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.getSubCategoryFilter(ApiConst.headers)
            if (response is ApiResponse.Success) {
                // successState is set before apiState, so the list observer gets the data before
                // the state observer updates the views.
                successState.value = response.data
            }
            apiState.value = response
        }
    }
}
