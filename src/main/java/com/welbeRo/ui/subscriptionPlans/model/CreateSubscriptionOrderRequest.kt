/*
 * Carries the coin count, coupon, plan identifiers and price sent when a subscription order is
 * created; every field is optional and defaults to null.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSubscriptionOrderRequest(
    @Json(name = "coins")
    var coins: Int? = null,
    @Json(name = "coupon_id")
    var couponId: String? = null,
    @Json(name = "plan_id")
    var planId: Int? = null,
    @Json(name = "subscription_plan_id")
    var subscriptionPlanId: Int? = null,
    @Json(name = "price")
    var price: Float? = null
)
