/*
 * Sends QR code and reward requests through Api inside viewModelScope and exposes the results as
 * LiveData. Each of the three QR methods first posts a loading state. When its call returns, the
 * method stores the payload in its success LiveData on ApiResponse.Success and then publishes the
 * full response to its paired state. earnRewards has no loading state and publishes only
 * successful data. Each method writes to its own LiveData.
 */
package com.welbeRo.ui.qrScan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import kotlinx.coroutines.launch

class ScanQRCodeViewModel(private val api: Api) : ViewModel() {
    /**
     * Holds loading, then the final response of saveScannedContent, while successState receives
     * only the data of a successful call.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<AddToWatchListResponse>()
    val earnRewardAdsState = MutableLiveData<Any>()
    val apiStateCheckQrcode = MutableLiveData<ApiResponse<Any>>()
    val successCheckQrcodeState = MutableLiveData<AddToWatchListResponse>()
    val apiMonthlyQrState = MutableLiveData<ApiResponse<Any>>()
    val successMonthlyQrState = MutableLiveData<AddToWatchListResponse>()

    fun saveScannedContent(scanQRCodeRequest: ScanQRCodeRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.scanQRCode(ApiConst.headers, scanQRCodeRequest)
            if (response is ApiResponse.Success) {
                // Success data is set before apiState, so an apiState observer that reacts to the
                // final response can already read successState.
                successState.value = response.data
            }
            apiState.value = response
        }
    }

    fun monthlyQrCode(scanQRCodeRequest: ScanQRCodeRequest) {
        apiMonthlyQrState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.scanMonthlyQRCode(ApiConst.headers, scanQRCodeRequest)
            if (response is ApiResponse.Success) {
                successMonthlyQrState.value = response.data
            }
            apiMonthlyQrState.value = response
        }
    }

    fun earnRewards() {
        viewModelScope.launch {
            val response = api.earnRewardOnAds(ApiConst.headers)
            if (response is ApiResponse.Success) {
                // Non-success responses leave earnRewardAdsState unchanged.
                earnRewardAdsState.value = response.data
            }
        }
    }

    fun checkQRCode(scanQRCodeRequest: ScanQRCodeRequest) {
        apiStateCheckQrcode.postLoadingResponse()
        viewModelScope.launch {
            val response = api.checkQRCode(ApiConst.headers, scanQRCodeRequest)
            if (response is ApiResponse.Success) {
                successCheckQrcodeState.value = response.data
            }
            apiStateCheckQrcode.value = response
        }
    }
}
