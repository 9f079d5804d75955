/*
 * Drives a rental checkout flow: it loads rental plans for a content id, applies a coupon, creates
 * a rental order and verifies it. Each request posts a loading state to apiState and runs on
 * viewModelScope with the shared ApiConst headers. On success it sets the matching LiveData, and
 * then it always sets apiState to the raw response. The class enforces no order among these calls.
 */
package com.welbeRo.ui.rentSubscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.subscriptionPlans.model.CreateOrderResponse
import com.welbeRo.ui.subscriptionPlans.model.VerifyOrderRequest
import com.welbeRo.ui.subscriptionPlans.model.VerifyOrderResponse
import kotlinx.coroutines.launch

class RentalPlansViewModel(private val api: Api) : ViewModel() {
    /**
     * All four requests share this status, so the request that finishes last sets its final value.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<RentalPlansResponse>()
    val applyCouponSuccessState = MutableLiveData<ApplyRentalCouponResponse>()
    /**
     * Holds a string resource id for a validation message, set in place of making a request.
     */
    val validateResource = MutableLiveData<Int>()
    val createRentOrder = MutableLiveData<CreateOrderResponse>()
    val verifySubscriptionOrder = MutableLiveData<VerifyOrderResponse>()


    fun getRentalPlans(contentId: Int) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.rentalPlans(ApiConst.headers, contentId)
            // The data LiveData is set before apiState, so its observers receive the result before
            // the status changes.
            if (response is ApiResponse.Success) {
                successState.value = response.data

            }
            apiState.value = response
        }
    }


    fun applyCouponCode(rentalCouponCodeRequest: RentalCouponCodeRequest) {
        // A null coupon throws here. An empty coupon posts a message and skips the request,
        // leaving apiState unchanged.
        if (rentalCouponCodeRequest.coupon!!.isEmpty()) {
            validateResource.value = R.string.lbl_please_enter_coupon_code
        } else {
            apiState.postLoadingResponse()
            viewModelScope.launch {
                val response = api.applyRentalCouponCode(headers = ApiConst.headers, rentalCouponCodeRequest)
                if (response is ApiResponse.Success) {
                    applyCouponSuccessState.value = response.data

                }
                apiState.value = response
            }
        }
    }


    fun createRentalOrder(createRentalOrderRequest: CreateRentalOrderRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.createRentalOrder(headers = ApiConst.headers, createRentalOrderRequest)
            if (response is ApiResponse.Success) {
                createRentOrder.value = response.data
            }
            apiState.value = response
        }
    }


    fun verifySubscriptionOrder(verifyOrderRequest: VerifyOrderRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.verifyOrder(headers = ApiConst.headers, verifyOrderRequest)
            if (response is ApiResponse.Success) {
                verifySubscriptionOrder.value = response.data
            }
            apiState.value = response
        }
    }

}
