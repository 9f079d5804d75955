/*
 * Connects the remote Api and the local Database to LiveData fields that a home screen can
 * observe. Each method starts a coroutine in viewModelScope. Network methods post the success
 * payload to their own LiveData and then post every result, failures included, to apiState.
 * getCouponList refreshes the cached coupons and banners. getCouponCode, getOfferCode and
 * getFullBanner read only that cache, so they return fresh data only after a refresh has finished.
 */
package com.welbeRo.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbeRo.data.local.database.Database
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.model.Banners
import com.welbeRo.ui.common.model.CouponListResponse
import com.welbeRo.ui.common.model.DiscountCoupon
import com.welbeRo.ui.common.model.OfferCoupon
import com.welbeRo.ui.home.homeCategoryModel.AppSettingResponse
import com.welbeRo.ui.videoDetails.model.AddToDownloadRequest
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData
import com.welbeRo.ui.videoDetails.model.DownloadedVideoResponse
import kotlinx.coroutines.launch
import timber.log.Timber

class MainActivityViewModel(private val api: Api, private val database: Database) :
    ViewModel() {

    /**
     * Shared by every API method and by showProgress, so observers see whichever wrote last.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<CouponListResponse>()
    val discountState = MutableLiveData<List<DiscountCoupon>>()
    val offerState = MutableLiveData<List<OfferCoupon>>()
    val fullBannerState = MutableLiveData<List<Banners>>()
    val downloadAddSuccessState = MutableLiveData<DownloadedVideoResponse>()
    val removedownloadedVideos = MutableLiveData<List<DownloadedVideoData>>()
    val successSettingState = MutableLiveData<AppSettingResponse>()


    fun addToDownload(addToDownloadRequest: AddToDownloadRequest) {
         viewModelScope.launch {
            val response = api.addToDownload(ApiConst.getHeaders(), addToDownloadRequest)

            when (response) {
                is ApiResponse.Success -> {
                    // The videos are stored locally before observers are notified; if data is
                    // null, nothing is cached and null is posted.
                    response.data?.downloadedVideoData?.let {
                        database.addDownloadedVideos(it)
                    }
                    downloadAddSuccessState.value = response.data

                }

                else -> {}
            }

             // Set after the success-specific state, for every response type.
             apiState.value = response
        }

    }

    fun callUserSettingAPi() {
        viewModelScope.launch {
                val response = api.getAppSetting(ApiConst.getHeaders()
                )
            when(response){
                is ApiResponse.Success->{
                    successSettingState.value = response.data
                }

                else -> {}
            }
            apiState.value = response
        }

    }

    fun deleteDownloadedVideo(downloadId:Int) {
        viewModelScope.launch {
        database.deleteDownloadedVideo(downloadId)

        // The full list is read again after the delete, so observers get the remaining downloads
        // rather than only the removed id.
        val list = database.getDownloadedVideos()
        Timber.d("Delete Downloaded$list")
        removedownloadedVideos.value = list
        }


    }

    fun getCouponCode() {
        viewModelScope.launch {

        database.getDiscountCoupons().let {
            // An empty cache posts nothing, so observers keep their previous value; getFullBanner
            // and getOfferCode behave the same way.
            if (it.isNotEmpty()) {
                discountState.value = it
            }
        }
        }
    }

    fun getCouponList() {
        viewModelScope.launch {

        val response = api.getCouponList(
            ApiConst.getHeaders()
        )

        when (response) {

            is ApiResponse.Success -> {
                val list = response.data?.couponData
                // A null or empty couponData still posts the response but leaves the cache
                // untouched, so previously stored coupons and banners remain.
                if (list.isNullOrEmpty()) {
                    successState.value = response.data
                    apiState.value = response
                } else {
                    // All three tables are cleared before any insert, so a category that is null
                    // or empty in the response ends up empty in the cache.
                    database.deleteAllBanners()
                    database.deleteAllCouponCodes()
                    database.deleteAllOfferCodes()

                    // Only the first element of couponData is stored; any further elements are
                    // ignored.
                    list[0].discountCoupons?.let {
                        if (list[0].discountCoupons!!.isNotEmpty()) {
                            database.addDiscountCoupons(list[0].discountCoupons!!)

                        }
                    }

                    list[0].offerCoupons?.let {
                        if (list[0].offerCoupons!!.isNotEmpty()) {
                            database.addOffersCoupons(list[0].offerCoupons!!)

                        }
                    }
                    list[0].banners?.let {
                        if (list[0].banners!!.isNotEmpty()) {
                            database.addFullBanners(list[0].banners!!)
                        }
                    }

                    // Logs each stored offer coupon, read back from the database, for debugging
                    // only.
                    database.getOfferCoupons().forEach {
                        Timber.d("Coupons ${it.name} ${it.discount} ${it.id}")

                    }
                    // Posted only after the cache writes finish, so observers that react by
                    // calling getCouponCode or getOfferCode read the new data.
                    successState.value = response.data
                    apiState.value = response
                }


            }
            else -> apiState.value = response
        }
        }
    }

    fun getFullBanner() {
        viewModelScope.launch {
        database.getFullBanners().let {
            Timber.d("banner size${it.size}")
            if (it.isNotEmpty()) {
                fullBannerState.value = it
            }
        }
        }

    }

    fun getOfferCode() {
        viewModelScope.launch {
        database.getOfferCoupons().let {
            if (it.isNotEmpty()) {
                offerState.value = it
            }
        }
        }
    }

    fun showProgress(isShow: Boolean) {
        // Success("") acts as a neutral state that ends loading, so apiState observers must accept
        // a String payload.
        apiState.value = if (isShow) ApiResponse.Loading() else ApiResponse.Success("")

    }



}
