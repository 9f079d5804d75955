/*
 * Holds main-screen state for observers: a referral short link built through Firebase Dynamic
 * Links, and home master data fetched from the Api. Both operations first post a loading state
 * into apiState and later replace it with a success or error result, so one observer can drive
 * progress and error handling for either call. Successful payloads also go to their own LiveData,
 * dynamicLinkSuccess or success.
 */
package com.welbeRo.ui.main

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.home.homeCategoryModel.HomeMasterResponse
import app.util.postLoadingResponse
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewHolder(
    private val api: Api
) : ViewModel() {
    /**
     * Shared by both operations, so it holds the result of whichever call finished last.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()

    val success = MutableLiveData<HomeMasterResponse>()
    val dynamicLinkSuccess = MutableLiveData<Any>()

    fun createDynamic(
        context: Context,
        referralCode: String
    ) {
        // Posted before the request starts, so observers see loading until a listener below sets
        // the final state.
        apiState.postLoadingResponse()

        // The referral code is appended as a query parameter of the target link, so it travels
        // inside the shortened URL.
        Firebase.dynamicLinks.shortLinkAsync {
            link = Uri.parse("https://play.google.com/store/apps/details?id=com.welbeRo&hl=en_IN&referral_code=$referralCode")
            domainUriPrefix = "https://nmahifilm.page.link"

            androidParameters(packageName = "com.welbeRo") {
                minimumVersion = 21
            }

            socialMetaTagParameters {
                title = context.getString(R.string.lbl_social_meta_title)
                description = context.getString(R.string.social_meta_description)
                imageUrl = Uri.parse(context.getString(R.string.social_meta_image_url))
            }
        }
            .addOnSuccessListener { shortDynamicLink: ShortDynamicLink ->
                val referral_url = shortDynamicLink.shortLink
                val responseValue = ApiResponse.Success(referral_url.toString())
                dynamicLinkSuccess.value = referral_url.toString()
                apiState.value = responseValue
            }
            .addOnFailureListener {
                Timber.e("error123")
                // Falls back to a localized server error text when the exception carries no
                // message.
                apiState.value = ApiResponse.ServerError(it.message ?: context.getString(R.string.server_error_title))
            }
    }

    fun getTabTitle(appVersion: String) {
        apiState.postLoadingResponse()

        viewModelScope.launch {
            // Non-success responses still reach apiState below but leave success holding its
            // previous value.
            val response = api.homeMaster(ApiConst.getHeadersWithAppVersion(appVersion))

            if (response is ApiResponse.Success) {
                success.value = response.data
            }

            apiState.value = response
        }
    }
}
