/*
 * Holds a coupon code and two plan ids as one JSON object; every field is nullable and defaults to
 * null.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplyCouponRequest(


    @Json(name = "coupon")
    var coupon: String? = null,
    @Json(name = "plan_id")
    var planId: Int? = null,
    @Json(name = "subscription_plan_id")
    var subscriptionPlanId: Int? = null
)
