/*
 * Backs an edit-profile screen. It checks the form input, sends profile edits with or without an
 * image, and fetches profile info, states, cities, email verification and ad rewards through the
 * injected Api. Each call runs in viewModelScope. Its data goes to that call's own LiveData only
 * on ApiResponse.Success, while most calls also write the raw response to apiState. A validation
 * failure is reported through validateResource as a string resource id, and no request is made.
 */
package com.welbeRo.ui.editProfile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.model.register.UserResponseModel
import com.welbeRo.ui.editProfile.model.EditProfileRequest
import com.welbeRo.ui.editProfile.model.ProfileInfoResponse
import com.welbeRo.ui.signup.model.CityResponse
import com.welbeRo.ui.signup.model.StateResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

class EditProfileViewModel constructor(private val api: Api) : ViewModel() {

    /**
     * Written by every call except earnRewards, so responses from different requests all arrive on
     * this one stream.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val verifyEmailSuccessState = MutableLiveData<AddToWatchListResponse>()
    val editProfileSuccessState = MutableLiveData<UserResponseModel>()
    val profileInfoSuccessState = MutableLiveData<ProfileInfoResponse>()
    /**
     * Holds a string resource id, not a message, so the observer must resolve it to text.
     */
    val validateResource = MutableLiveData<Int>()
    val allState = MutableLiveData<StateResponse>()
    val allCity = MutableLiveData<CityResponse>()
    val earnRewardAdsState = MutableLiveData<Any>()

    /**
     * Only a success is kept, in earnRewardAdsState. Failures are dropped, and apiState is never
     * touched here, so no loading or error state reaches the screen.
     */
    fun earnRewards() {
        viewModelScope.launch {
            val response =
                api.earnRewardOnAds(headers = ApiConst.getHeaders())
            if (response is ApiResponse.Success)
                earnRewardAdsState.value = response.data
        }
    }


    fun editProfile(
        file: File,
        editProfileRequest: EditProfileRequest,
        state: String,
        city: String
    ) {
        // Checks run in order and only the first failure is reported. For example, an empty name
        // with an empty city reports only alert_enter_full_name. The state and the city each need
        // both a display name and an id.
        if (editProfileRequest.name.isNullOrEmpty())
            validateResource.value = R.string.alert_enter_full_name
        else if (state.isEmpty())
            validateResource.value = R.string.alert_please_select_state
        else if (editProfileRequest.stateId.isNullOrEmpty())
            validateResource.value = R.string.alert_please_select_state
        else if (city.isEmpty())
            validateResource.value = R.string.alert_please_select_city
        else if (editProfileRequest.cityId.isNullOrEmpty())
            validateResource.value = R.string.alert_please_select_city
        else if (editProfileRequest.address.isNullOrEmpty())
            validateResource.value = R.string.alert_enter_address
        else {
            // The part name "image" is the form field of the upload. The part is sent only in the
            // with-image branch below.
            val imageFile: MultipartBody.Part = ApiConst.getFilePart(file, "image")

            // Loading is posted only after validation passes, so invalid input never shows a
            // loading state.
            apiState.postLoadingResponse()
            viewModelScope.launch {
                // Upload the image only when the selected file is present on disk
                val response = if (!file.exists())
                    api.editProfileWithoutImage(
                        headers = ApiConst.getMultiPartHeaders(),
                        editProfileRequest = editProfileRequest
                    )
                else api.editProfileWithImage(
                    headers = ApiConst.getMultiPartHeaders(),
                    filePart = imageFile,
                    editProfileRequest = editProfileRequest
                )

                // apiState gets the response whether it succeeded or failed.
                if (response is ApiResponse.Success)
                    editProfileSuccessState.value = response.data
                apiState.value = response
            }
        }
    }

    fun emailVerify() {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response =
                api.verifyEmail(headers = ApiConst.getHeaders())
            if (response is ApiResponse.Success)
                verifyEmailSuccessState.value = response.data
            apiState.value = response
        }
    }

    /**
     * Unlike the profile calls, this sends no headers and posts no loading value before the
     * request. It fills allCity for the given state id.
     */
    fun getAllCity(stateId:Int) {
        viewModelScope.launch {
            val response =
                api.getAllCity(stateId)
            if (response is ApiResponse.Success)
                allCity.value = response.data
            apiState.value = response
        }
    }

    /**
     * Follows the same pattern as getAllCity, filling allState with the state list.
     */
    fun loadAllState() {
        viewModelScope.launch {
            val response =
                api.getAllState()
            if (response is ApiResponse.Success)
                allState.value = response.data
            apiState.value = response
        }
    }

    /**
     * Loads the current profile into profileInfoSuccessState, with loading shown on apiState
     * first.
     */
    fun getProfileInfo() {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response =
                api.getProfileInfo(headers = ApiConst.getHeaders())
            if (response is ApiResponse.Success)
                profileInfoSuccessState.value = response.data
            apiState.value = response
        }
    }
}
