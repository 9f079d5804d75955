/*
 * Holds an optional discount, coupon id and message, each read from its own JSON key and
 * defaulting to null.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraMeta(
    @Json(name = "discount")
    var discount: Float? = null,

    @Json(name = "coupon_id")
    var couponId: Int? = null,

    @Json(name = "message")
    var message: String? = null
)
