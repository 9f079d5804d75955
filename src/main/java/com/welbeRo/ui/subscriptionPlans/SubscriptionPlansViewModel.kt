/*
 * Fetches subscription plans, applies coupon codes and creates and verifies subscription orders
 * through the injected Api, publishing results as LiveData for an observing screen. Each request
 * posts a loading state to apiState, runs the call in viewModelScope and stores Success data in
 * its own LiveData. Only then does it set apiState to the final response. An empty coupon is
 * rejected locally through validateResource without a network call.
 */
package com.welbeRo.ui.subscriptionPlans

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.R
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.data.remote.ApiResponse.Success
import com.welbeRo.ui.subscriptionPlans.model.ApplyCouponRequest
import com.welbeRo.ui.subscriptionPlans.model.ApplySubscribeCouponResponse
import com.welbeRo.ui.subscriptionPlans.model.CreateOrderResponse
import com.welbeRo.ui.subscriptionPlans.model.CreateSubscriptionOrderRequest
import com.welbeRo.ui.subscriptionPlans.model.SubscriptionPlanResponse
import com.welbeRo.ui.subscriptionPlans.model.VerifyOrderRequest
import com.welbeRo.ui.subscriptionPlans.model.VerifyOrderResponse
import kotlinx.coroutines.launch

class SubscriptionPlansViewModel(private val api: Api) : ViewModel() {

    /**
     * Shared by all four requests: it carries the loading state and then the final response of
     * whichever call set it last.
     */
    val apiState = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<SubscriptionPlanResponse>()
    val applyCouponSuccessState = MutableLiveData<ApplySubscribeCouponResponse>()
    /**
     * Carries a string resource id for a validation message rather than a network result.
     */
    val validateResource = MutableLiveData<Int>()
    val createSubscriptionOrder = MutableLiveData<CreateOrderResponse>()
    val verifySubscriptionOrder = MutableLiveData<VerifyOrderResponse>()

    fun getSubscriptionPlans() {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.subscriptionPlans(headers = ApiConst.getHeaders())
            if (response is Success) {
                // The data is stored before apiState is updated, so an observer reacting to the
                // final state can already read it.
                successState.value = response.data
            }
            apiState.value = response
        }
    }

    fun applyCouponCode(applyCouponRequest: ApplyCouponRequest) {
        // An empty coupon stops here: no loading state is posted and the Api is not called.
        if (applyCouponRequest.coupon?.isEmpty()!!) {
            validateResource.value = R.string.lbl_please_enter_coupon_code
        } else {
            apiState.postLoadingResponse()
            viewModelScope.launch {
                val response =
                    api.applyCouponCode(headers = ApiConst.getHeaders(), applyCouponRequest = applyCouponRequest)
                if (response is Success) {
                    applyCouponSuccessState.value = response.data
                }
                apiState.value = response
            }
        }
    }

    fun createSubscriptionOrder(createSubscriptionOrderRequest: CreateSubscriptionOrderRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            // The request is passed positionally after the named headers argument.
            val response = api.createSubscriptionOrder(headers = ApiConst.getHeaders(), createSubscriptionOrderRequest)
            if (response is Success) {
                createSubscriptionOrder.value = response.data
            }
            apiState.value = response
        }
    }
    /**
     * Nothing here ties verification to an earlier createSubscriptionOrder call, because the
     * caller builds the request.
     */
    fun verifySubscriptionOrder(verifyOrderRequest: VerifyOrderRequest) {
        apiState.postLoadingResponse()
        viewModelScope.launch {
            val response = api.verifyOrder(headers = ApiConst.getHeaders(), verifyOrderRequest)
            if (response is Success) {
                verifySubscriptionOrder.value = response.data
            }
            apiState.value = response
        }
    }
}
