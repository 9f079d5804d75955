/*
 * Drives the account screen's remote actions: building a shareable referral short link, logging
 * out, sending exit rating feedback and claiming an ad reward. Each action writes its outcome into
 * MutableLiveData fields that the UI observes. apiState is shared by createDynamic, exitAPICall
 * and logout, which each first call postLoadingResponse on it and later overwrite it with the
 * final ApiResponse. onExitRatting checks the input and either publishes a string resource id on
 * validationResource or passes a request to exitAPICall.
 */
package com.welbeRo.ui.account

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import kotlinx.coroutines.launch
import timber.log.Timber

class MyAccountViewModel(private val api: Api) : ViewModel() {

    val dynamicLinkSuccess = MutableLiveData<Any>()
    /**
     * Three actions write here, so when calls overlap an observer sees only the value written
     * last.
     */
    val apiState: MutableLiveData<ApiResponse<Any>> = MutableLiveData()
    val logoutSuccessState: MutableLiveData<LogoutResponse> = MutableLiveData()
    val onExitRattingSuccessState: MutableLiveData<AddToWatchListResponse> = MutableLiveData()
    /**
     * Holds a string resource id, not text, that names the validation message to show.
     */
    val validationResource: MutableLiveData<Int> = MutableLiveData()
    val earnRewardAdsState: MutableLiveData<Any> = MutableLiveData()


    fun createDynamic(context: Context, referralCode: String) {
        apiState.postLoadingResponse()
        // The returned Task completes asynchronously and its listeners run on the main thread, so
        // assigning value directly works here.
        Firebase.dynamicLinks.shortLinkAsync {
            link = Uri.parse("https://play.google.com/store/apps/details?id=com.example.moviesapp&hl=en_IN&referral_code=$referralCode")
            domainUriPrefix = "https://moviesapp.example"
            androidParameters("com.example.movies_app") {
                minimumVersion = 21
            }
            socialMetaTagParameters {
                title =
                    context.getString(R.string.lbl_social_meta_title)// pass your title to meta data
                description = context.getString(R.string.social_meta_description)// pass
                // description
                imageUrl =
                    Uri.parse(context.getString(R.string.social_meta_image_url)) // pass your post image url
            }
        }.addOnSuccessListener { (shortLink) ->
            val value: ApiResponse<Any> = ApiResponse.Success(shortLink.toString())
            // This is set before apiState, so an observer reacting to the Success state can
            // already read the link.
            dynamicLinkSuccess.value = shortLink.toString()
            apiState.value = value
        }.addOnFailureListener {
            Timber.e("error123")
            // Falls back to the localized server error text when the exception carries no message.
            apiState.value = ApiResponse.ServerError(it.message ?: context.getString(R.string.server_error_title))
        }
    }

    fun earnRewards() {
        viewModelScope.launch {
            val value = api.earnRewardOnAds(ApiConst.getHeaders())
            // Only a Success result is published; an error result is dropped, and apiState is
            // never touched by this action.
            if (value is ApiResponse.Success) {
                earnRewardAdsState.value = value.data
            }

        }
    }

    fun exitAPICall(onExitRattingRequest: OnExitRattingRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val value = api.onExitRattingFeedback(ApiConst.getHeaders(), onExitRattingRequest)
            if (value is ApiResponse.Success) {
                onExitRattingSuccessState.value = value.data
            }
            // Every result, success or error, ends up in apiState, after the success-specific
            // field has been set.
            apiState.value = value

        }
    }

    fun logout() {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val value = api.logOut(ApiConst.getHeaders())
            if (value is ApiResponse.Success) {
                logoutSuccessState.value = value.data
            }
            apiState.value = value

        }
    }

    fun onExitRatting(ratting: Float, review: String) {
        val onExitRattingRequest = OnExitRattingRequest()
        onExitRattingRequest.rating = ratting
        onExitRattingRequest.feedback = review
        if (ratting <=0) {
            validationResource.value = R.string.alert_please_give_ratting
        } else if (!(ratting>2) || review.isNotEmpty()) {
            exitAPICall(onExitRattingRequest)
        } else {
            // a rating above 2 needs a written review
            validationResource.value = R.string.lbl_please_enter_review
        }
    }
}
