/*
 * Moshi-mapped plan entry in which every field is nullable and defaults to null; is_ads and
 * is_activated are read as Int values and price as a Float.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionPlan(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "is_ads")
    var isAds: Int? = null,
    @Json(name = "months")
    var months: Int? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "plan_id")
    var planId: Int? = null,
    @Json(name = "price")
    var price: Float? = null,
    @Json(name = "is_activated")
    var isActivated: Int? = null,
)
