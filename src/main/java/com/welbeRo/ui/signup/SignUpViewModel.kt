/*
 * Validates sign-up, social-login and forgot-password input, then runs the matching Api call in
 * viewModelScope and publishes the outcome through LiveData fields. In each launched call, the
 * specific result field is set only on ApiResponse.Success, and apiState then receives the raw
 * response, so observers see both success and failure. Validation failures skip the network and
 * put a string resource id in resourceValidation. userSignUp is meant for two passes: with
 * isCheckValidation true it checks user status and echoes the request, and with false it
 * registers.
 */
package com.welbeRo.ui.signup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.model.register.UserRequestModel
import com.welbeRo.ui.common.model.register.UserResponseModel
import com.welbeRo.ui.forgotPassword.ForgotPasswordRequest
import com.welbeRo.ui.login.SocialLoginRequest
import com.welbeRo.ui.signup.model.CityResponse
import com.welbeRo.ui.signup.model.StateResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import com.welbeRo.utils.extention.isValidEmail
import kotlinx.coroutines.launch

class SignUpViewModel(
    private val api: Api
) : ViewModel() {

    /**
     * Shared by every network call here, so each new response overwrites the previous one
     * regardless of which call produced it.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<Any>()
    val registeredState = MutableLiveData<UserResponseModel>()
    val forgotPasswordState = MutableLiveData<AddToWatchListResponse>()
    /**
     * Holds the R.string id of the first failing check, for the view to resolve into a message.
     */
    val resourceValidation = MutableLiveData<Int>()
    val progressState = MutableLiveData<Any>()
    val allState = MutableLiveData<StateResponse>()
    val allCity = MutableLiveData<CityResponse>()

    val socialLoginSuccessState = MutableLiveData<UserResponseModel>()
    fun forgotPassword(mobileNumber: String) {
        val request = ForgotPasswordRequest(mobileNumber)
       apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.forgotPassword(request)
            if (response is ApiResponse.Success) {
                forgotPasswordState.value = response.data
            }
            apiState.value = response
        }
    }

    /**
     * Unlike the other calls, no loading response is posted first; the result still overwrites
     * apiState.
     */
    fun getAllCity(stateId:Int){
        viewModelScope.launch {
            val response = api.getAllCity(stateId)
            if (response is ApiResponse.Success) {
                allCity.value = response.data
            }
            apiState.value = response

        }
    }

    /**
     * Like getAllCity, this skips the loading post, and its response lands in the same apiState.
     */
    fun fetchAllState(){
        viewModelScope.launch {
            val response = api.getAllState()
            if (response is ApiResponse.Success) {
                allState.value = response.data
            }
            apiState.value = response
        }
    }

    /**
     * Clears loading on apiState and separately sets progressState to a "Send" marker for the
     * view.
     */
    fun hideProgress() {
        viewModelScope.launch {
            // A Success with an empty string leaves the loading state, as MainActivityViewModel's
            // showProgress(false) does.
            apiState.value = ApiResponse.Success("")
        }
        progressState.value = "Send"
    }

    fun showProgress() {
        viewModelScope.launch {
            apiState.postLoadingResponse()
        }
    }

    fun socialLogin(socialLoginRequest: SocialLoginRequest) {
        // A null email throws here through !!, while an empty one sets the grant-email message
        // instead of calling the Api.
        if (socialLoginRequest.email!!.isEmpty()) {
            resourceValidation.value = R.string.lbl_grant_email_social
        } else {
            apiState.postLoadingResponse()
            viewModelScope.launch {
                val response = api.socialLogin(socialLoginRequest)
                if (response is ApiResponse.Success) {
                    socialLoginSuccessState.value = response.data
                }
                apiState.value = response
            }
        }
    }

    fun userSignUp(userRequestModel: UserRequestModel, isCheckValidation: Boolean) {
        // Checks run in order and only the first failure is reported; for example, an empty email
        // skips the email check, and mobile "98765" (length 5, under 10) yields
        // alert_enter_valid_mobile_number. A null name or password throws through !!.
        if (userRequestModel.name!!.isEmpty()) {
            resourceValidation.value = R.string.alert_enter_full_name
        } else if (userRequestModel.email.isNullOrEmpty().not() && !userRequestModel.email!!.isValidEmail()) {
            resourceValidation.value = R.string.alert_enter_a_valid_email
        } else if (userRequestModel.mobile.isNullOrEmpty()) {
            resourceValidation.value = R.string.alert_enter_mobile_number
        } else if (userRequestModel.mobile!!.length < 10) {
            resourceValidation.value = R.string.alert_enter_valid_mobile_number
        } else if (userRequestModel.password!!.isEmpty()) {
            resourceValidation.value = R.string.alert_enter_password
        } else if(userRequestModel.stateId.isNullOrEmpty()){
            resourceValidation.value = R.string.alert_please_select_state
        }else if(userRequestModel.cityId.isNullOrEmpty()){
            resourceValidation.value = R.string.alert_please_select_city
        } else {
            // The status check reuses email, mobile and referralCode from the sign-up model.
            if (isCheckValidation) {
                // Check whether the email/mobile is already taken before registering
                val request = CheckUserStatusRequest()
                request.email = userRequestModel.email
                request.mobile = userRequestModel.mobile
                request.referralCode=userRequestModel.referralCode
                apiState.postLoadingResponse()
                viewModelScope.launch {
                    val response = api.checkUserStatus(request)
                    if (response is ApiResponse.Success) {
                        // Publishes the caller's own request model rather than the response data,
                        // so the view can call again with isCheckValidation false to register.
                        successState.value = userRequestModel
                    }
                    apiState.value = response
                }
            } else {
                apiState.postLoadingResponse()
                viewModelScope.launch {
                    // Registers directly, and only a Success fills registeredState.
                    val response = api.registerUser(userRequestModel)
                    if (response is ApiResponse.Success) {
                        registeredState.value = response.data
                    }
                    apiState.value = response
                }
            }
        }


    }
}
