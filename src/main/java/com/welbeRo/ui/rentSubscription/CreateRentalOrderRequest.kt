/*
 * Holds the five nullable JSON fields of a rental order request, each defaulting to null. Price
 * keeps only Float precision.
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateRentalOrderRequest(
    @Json(name = "coins")
    var coins: Int? = null,
    @Json(name = "content_id")
    var contentId: Int? = null,
    @Json(name = "coupon")
    var coupon: String? = null,
    @Json(name = "plan_id")
    var planId: Int? = null,
    @Json(name = "price")
    var price: Float? = null
)
