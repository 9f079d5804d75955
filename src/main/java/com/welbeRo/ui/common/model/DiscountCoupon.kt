/*
 * Holds one discount coupon as a Room entity keyed by id and as JSON with snake_case keys.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable and defaults to null.
 */
@Entity
@JsonClass(generateAdapter = true)
data class DiscountCoupon(


    @field:PrimaryKey
    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "rental_discount")
    var rentalDiscount: Int? = null,

    @Json(name = "rental_discount_code")
    var rentalDiscountCode: String? = null

)
