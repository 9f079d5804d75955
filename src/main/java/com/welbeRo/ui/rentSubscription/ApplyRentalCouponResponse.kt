/*
 * Wraps the extra_meta object of the coupon reply. It stays null when the key is absent.
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplyRentalCouponResponse(
    @Json(name = "extra_meta")
    var applyRentalCouponExtraMeta: ApplyRentalCouponExtraMeta? = null
)
