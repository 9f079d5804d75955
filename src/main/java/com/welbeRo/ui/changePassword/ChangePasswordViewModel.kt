/*
 * Validates a change-password request and sends it through Api, reporting through three LiveData.
 * validateResource gets the string resource of the first failed check. apiState goes to Loading
 * and then to the response. successState gets the data of a Success response. For a Success,
 * successState is set before apiState, so an observer reacting to apiState can already read the
 * data.
 */
package com.welbeRo.ui.changePassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import kotlinx.coroutines.launch

class ChangePasswordViewModel(private val api: Api) : ViewModel() {
    /**
     * Typed ApiResponse<Any>, so it can hold Loading as well as any response of
     * api.changePassword.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<AddToWatchListResponse>()
    val validateResource = MutableLiveData<Int>()

    fun changePassword(changePasswordRequest: ChangePasswordRequest) {
        // Checks run in order and only the first failure is reported. The request is sent only
        // when all three fields are filled and the new password matches its confirmation.
        when {
            changePasswordRequest.oldPassword.isNullOrEmpty() -> {
                validateResource.value = R.string.alert_enter_old_password
            }
            changePasswordRequest.password.isNullOrEmpty() -> {
                validateResource.value = R.string.alert_enter_password
            }
            changePasswordRequest.passwordConfirmation.isNullOrEmpty() -> {
                validateResource.value = R.string.lbl_please_enter_confirm_password
            }
            changePasswordRequest.password != changePasswordRequest.passwordConfirmation -> {
                validateResource.value = R.string.alert_enter_mismatch_password
            }
            else -> {
                apiState.value = ApiResponse.Loading()
                // viewModelScope cancels this coroutine when the ViewModel is cleared, and its
                // main-thread dispatcher lets the LiveData writes below use value directly.
                viewModelScope.launch {
                    val response = api.changePassword(ApiConst.getHeaders(), changePasswordRequest)
                    if (response is ApiResponse.Success) {
                        successState.value = response.data
                    }
                    // Every result, Success or not, lands here and replaces the Loading state set
                    // before the launch.
                    apiState.value = response
                }
            }
        }
    }
}
