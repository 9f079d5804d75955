/*
 * Validates the reset-password form and, when it passes, sends the request through Api and
 * publishes the outcome on LiveData. validateResource carries a string resource id for the first
 * rule that fails, apiState follows the call, and successState carries the data of a successful
 * response.
 */
package com.welbeRo.ui.resetPassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiResponse
import kotlinx.coroutines.launch

    class ResetPasswordViewModel(private val api: Api) : ViewModel() {
        val apiState = MutableLiveData<ApiResponse<Any>>()
        val successState = MutableLiveData<Any>()
        val validateResource= MutableLiveData<Int>()

    fun resetPassword(mobileNumber:String,newPassword: String, confirmPassword: String) {
        // Checks run in order and stop at the first failure, so ("", "x") reports the missing new
        // password and ("abc", "abd") reports the mismatch; the mobile number is not checked.
        when {
            newPassword.isEmpty() -> {
                validateResource.value=R.string.alert_please_enter_new_password
            }
            confirmPassword.isEmpty() -> {
                validateResource.value=R.string.lbl_please_enter_confirm_password
            }
            newPassword != confirmPassword -> {
                validateResource.value=R.string.alert_enter_mismatch_reset_password
            }
            else->{
                val dataRequest = ResetPasswordRequest().apply {
                    mobile=mobileNumber
                    this.newPassword=newPassword
                    this.confirmPassword=confirmPassword
                }
                // The loading state is posted before the coroutine starts. After that, apiState is
                // set to every response, success or not, once successState has been updated.
                apiState.postLoadingResponse()
                viewModelScope.launch {
                    val responseAPI = api.resetPassword(dataRequest)
                    if (responseAPI is ApiResponse.Success) {
                        successState.value = responseAPI.data
                    }
                    apiState.value = responseAPI
                }
            }
        }

    }
}
