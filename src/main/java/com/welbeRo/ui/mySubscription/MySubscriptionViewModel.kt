/*
 * Fetches the subscription plan and exposes it through two LiveData fields. apistate receives
 * whatever response the API call returns, and successState receives only the plan data from a
 * success. getMySubscriptionPlan calls postLoadingResponse on apistate first, then sets the result
 * from viewModelScope.
 */
package com.welbeRo.ui.mySubscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.postLoadingResponse
import com.welbeRo.data.remote.Api
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.data.remote.ApiResponse
import kotlinx.coroutines.launch

class MySubscriptionViewModel(private val api: Api) : ViewModel() {
    val apistate = MutableLiveData<ApiResponse<Any>>()
    val successState = MutableLiveData<MySubscriptionPlanResponse>()

    fun getMySubscriptionPlan() {
        apistate.postLoadingResponse()

        viewModelScope.launch {

            when (val resp = api.mySubscriptionPlan(ApiConst.headers)) {
                is ApiResponse.Success -> {
                    // setValue works here because viewModelScope launches on the main dispatcher.
                    // successState is assigned first, so an observer reacting to the success in
                    // apistate can already read the plan.
                    successState.value = resp.data
                    apistate.value = resp
                }
                else -> {
                    apistate.value = resp
                }
            }

        }
    }

}
