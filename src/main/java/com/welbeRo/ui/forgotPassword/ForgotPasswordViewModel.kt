/*
 * Checks a phone number and, when it is valid, asks the API about it. Problems are reported as
 * string resource ids on validateResource and make no network call. A valid number posts Loading
 * to apiState, then a coroutine in viewModelScope makes the call and publishes the outcome.
 */
package com.welbeRo.ui.forgotPassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.utils.extention.isValidPhone
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(private val api: Api) : ViewModel() {

    val validateResource = MutableLiveData<Int>()
    val successState = MutableLiveData<Any>()
    val apiState = MutableLiveData<ApiResponse<Any>>()

    fun checkMobileStatus(mobileNumber: String) {
        when {
            // Empty input is checked first, so "" gets the enter-number alert and never the
            // invalid-number alert.
            mobileNumber.isEmpty() -> validateResource.value = R.string.alert_enter_mobile_number
            !mobileNumber.isValidPhone() -> validateResource.value =
                R.string.alert_enter_valid_mobile_number
            else -> {
                val request = ForgotPasswordRequest(mobile = mobileNumber)
                // Loading is set at once, before the coroutine starts the request.
                apiState.value = ApiResponse.Loading()

                viewModelScope.launch {
                    val response = api.checkMobileStatus(request)
                    // On Success the number goes to successState before the response reaches
                    // apiState, so the navigation observer fires first; a failure only updates
                    // apiState.
                    if (response is ApiResponse.Success) {
                        successState.value = mobileNumber
                    }
                    apiState.value = response
                }
            }
        }
    }
}
