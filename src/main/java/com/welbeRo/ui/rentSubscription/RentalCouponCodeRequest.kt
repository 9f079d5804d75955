/*
 * Request body that pairs a content id with a coupon string; both are optional and default to
 * null.
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RentalCouponCodeRequest(
    @Json(name = "content_id")
    var contentId: Int? = null,
    @Json(name = "coupon")
    var coupon: String? = null
)
