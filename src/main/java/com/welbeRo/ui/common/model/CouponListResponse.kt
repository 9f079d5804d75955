/*
 * Response wrapper whose JSON key data holds a nullable list of CouponData.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouponListResponse(
    @Json(name = "data")
    var couponData :List<CouponData>? = null
)
