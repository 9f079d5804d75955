/*
 * Room entity and Moshi model for a discount coupon keyed by id. It maps snake_case JSON keys such
 * as end_date and is_popup to camelCase properties, and keeps the dates and the popup flag as
 * strings.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Entity
@JsonClass(generateAdapter = true)
data class OfferCoupon(
    @Json(name = "discount")
    var discount: Int? = null,
    @Json(name = "end_date")
    var endDate: String? = null,
    @PrimaryKey
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "is_popup")
    var isPopup: String? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "start_date")
    var startDate: String? = null,
    @Json(name = "status")
    var status: String? = null
)
