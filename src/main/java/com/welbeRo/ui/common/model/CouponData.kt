package com.welbeRo.ui.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three lists are nullable, and a missing key leaves null rather than an empty list.
 */
@JsonClass(generateAdapter = true)
data class CouponData (
    @Json(name = "discount_coupons")
    var discountCoupons : List<DiscountCoupon>? = null,

    @Json(name = "offer_coupons")
    var offerCoupons :List<OfferCoupon>? = null,

    @Json(name = "banners")
    var banners : List<Banners>? = null
)
