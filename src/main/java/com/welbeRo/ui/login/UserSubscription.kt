/*
 * Holds one subscription record from JSON, each property bound to a snake_case key, all nullable.
 */
package com.welbeRo.ui.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every constructor parameter has a default, so a no-argument instance with all fields null is
 * valid.
 */
@JsonClass(generateAdapter = true)
data class UserSubscription(
    @Json(name = "content_id")
    var contentId: Any? = null,
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "is_ads")
    var isAds: Int? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "order_id")
    var orderId: Int? = null,
    @Json(name = "plan")
    var plan: String? = null,
    @Json(name = "plan_id")
    var planId: Int? = null,
    @Json(name = "subscription_plan_id")
    var subscriptionPlanId: Int? = null,
    @Json(name = "title")
    var title: String? = null
)
