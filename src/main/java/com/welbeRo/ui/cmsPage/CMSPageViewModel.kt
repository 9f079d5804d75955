/*
 * Requests a CMS document by name through Api and publishes the outcome as LiveData: apiState
 * follows the request, and successState gets the response body only on success.
 */
package com.welbeRo.ui.cmsPage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import kotlinx.coroutines.launch

class CMSPageViewModel(private val api: Api) : ViewModel() {

    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<CMSPageResponse>()

    fun getCMSContent(documentName: String) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val result =
                api.getCmsContent(ApiConst.getHeaders(), documentName)
            when (result) {
                is ApiResponse.Success -> {
                    successState.value = result.data
                }
                else -> {

                }
            }
            // This runs after the success branch for every result, so successState already holds
            // the body when apiState observers see a Success; failures update only apiState.
            apiState.value = result
        }
    }

}
