/*
 * Drives the language screen. getLanguageList and saveLanguage each post Loading on apiState and
 * call the Api inside viewModelScope. On success they push the payload to successState or
 * addLanguageState, then post the final result to apiState. A missing language id never reaches
 * the Api and posts a string resource id to validateResource instead.
 */
package com.welbeRo.ui.language

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.model.language.LanguageResponseModel
import com.welbeRo.ui.language.model.SaveLanguageRequest
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import kotlinx.coroutines.launch

class ChooseLanguageViewModel(private val api: Api) : ViewModel() {

    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<LanguageResponseModel>()
    val addLanguageState = MutableLiveData<AddToWatchListResponse>()
    val validateResource = MutableLiveData<Int>()

    fun getLanguageList() {
        apiState.value = ApiResponse.Loading()
        viewModelScope.launch {
            val result = api.languageList(ApiConst.getHeaders())
            // The payload LiveData is set before apiState, so observers reacting to the final
            // result can already read the payload's value.
            if (result is ApiResponse.Success) {
                successState.value = result.data
            }
            apiState.value = result
        }
    }

    fun saveLanguage(saveLanguageRequest: SaveLanguageRequest) {
        // Both null and "" count as no selection.
        if (saveLanguageRequest.languageId.isNullOrEmpty()) {
            validateResource.value = R.string.alert_please_select_language
        } else {
            apiState.value = ApiResponse.Loading(true, false)
            viewModelScope.launch {
                val result = api.addLanguage(ApiConst.getHeaders(), saveLanguageRequest)
                if (result is ApiResponse.Success) {
                    addLanguageState.value = result.data
                }
                apiState.value = result
            }
        }
    }

}
