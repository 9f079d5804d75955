/*
 * Holds the extra_meta fields of a rental coupon reply. Each field defaults to null, so any key
 * missing from the JSON stays null.
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplyRentalCouponExtraMeta(
    @Json(name = "message")
    var message: String? = null,
    @Json(name = "rental_discount")
    var rentalDiscount: Int? = null,
    @Json(name = "rental_discount_code")
    var rentalDiscountCode: String? = null
)
