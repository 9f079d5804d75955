/*
 * Validates email-or-mobile login input and starts the login request, and also starts social login
 * requests, reporting everything through three LiveData fields. A failed check sets only
 * validationResource and returns without calling the API. A passing request posts a loading state
 * to apiState, then launches a coroutine in viewModelScope that calls Api. On success the data
 * goes to successState first, and then the full response goes to apiState. Observers therefore get
 * the success payload before the final state.
 */
package com.welbeRo.ui.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.model.SetLogin
import com.welbeRo.ui.common.model.register.UserResponseModel
import com.welbeRo.utils.common.Prefs
import com.welbeRo.utils.extention.isValidEmail
import com.welbeRo.utils.extention.removeSpecialChar
import kotlinx.coroutines.launch

class SignInViewModel(private val api: Api) : ViewModel() {
    /**
     * Holds a string resource id for the first check that failed. It is set through .value, so
     * these methods must be called on the main thread.
     */
    val validationResource = MutableLiveData<Int>()
    val apiState = MutableLiveData<ApiResponse<UserResponseModel>>()
    /**
     * Receives data only on success, while apiState receives every response, failures included.
     */
    val successState = MutableLiveData<UserResponseModel>()

    fun userLogin(email: String, password: String) {

        // The token is read before validation, and an empty string is used when none is stored.
        val deviceToken = Prefs.getString(Prefs.PREF_FCM_TOKEN, "")

        if (email.isEmpty()) {
            validationResource.value = R.string.alert_enter_email_or_mobile_number
            return
        }
        if (email.contains("@")) {
            if (!email.isValidEmail()) {
                validationResource.value = R.string.alert_enter_a_valid_email
                return
            }
            if (password.isEmpty()) {
                validationResource.value = (R.string.alert_enter_password)
                return
            }
            // Posting loading before the launch means the UI shows loading before any result can
            // arrive.
            apiState.postLoadingResponse()
            viewModelScope.launch {
                val apiResponse = api.loginUser(
                    SetLogin(
                        email = email,
                        password = password,
                        deviceType = "android",
                        deviceToken = deviceToken
                    )
                )
                // successState is set before apiState, so a screen watching apiState sees the data
                // already stored.
                if (apiResponse is ApiResponse.Success) {
                    successState.value = apiResponse.data
                }
                apiState.value = apiResponse
            }
        } else {
            // Input without "@" is treated as a mobile number
            val mobile = email.removeSpecialChar()
            // Anything other than digits left after removeSpecialChar gives the email alert, not a
            // mobile alert. An empty result counts as digits only and falls to the length check.
            if (!TextUtils.isDigitsOnly(mobile)) {
                validationResource.value = R.string.alert_enter_a_valid_email
            } else if (mobile.length < 10) {
                validationResource.value = R.string.alert_enter_valid_mobile_number
            } else {
                // The password is checked after the mobile number, so mobile errors are reported
                // first.
                if (password.isEmpty()) {
                    validationResource.value = R.string.alert_enter_password
                    return
                }
                apiState.postLoadingResponse()
                viewModelScope.launch {
                    // This request sets mobile instead of email.
                    val apiResponse = api.loginUser(
                        SetLogin(
                            mobile = mobile,
                            password = password,
                            deviceType = "android",
                            deviceToken = deviceToken
                        )
                    )
                    if (apiResponse is ApiResponse.Success) {
                        successState.value = apiResponse.data
                    }
                    apiState.value = apiResponse
                }
            }
        }
    }

    fun socialLogin(socialLoginRequest: SocialLoginRequest) {
        // A null email throws NullPointerException at the !! operator. An empty email shows the
        // grant-email prompt instead.
        if (socialLoginRequest.email!!.isEmpty()) {
            validationResource.value = R.string.lbl_grant_email_social
        } else {
            apiState.postLoadingResponse()
            viewModelScope.launch {
                // The request is sent as given, with no local format or password checks.
                val apiResponse = api.socialLogin(socialLoginRequest)
                if (apiResponse is ApiResponse.Success) {
                    successState.value = apiResponse.data
                }
                apiState.value = apiResponse
            }
        }
    }

}
