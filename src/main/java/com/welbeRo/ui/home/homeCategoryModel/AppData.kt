/*
 * App settings payload mapped by Moshi: version, update and maintenance values as strings, a
 * message, a payment method and an integer for Facebook ads, all nullable and defaulting to null.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppData(
    @Json(name = "application_version") var application_version: String? = null,
    @Json(name = "force_update") var force_update: String? = null,
    @Json(name = "under_maintenance") var under_maintenance: String? = null,
    @Json(name = "message") var message: String? = null,
    @Json(name = "method") var method: PaymentMethod? = null,
    @Json(name = "is_facebook_ads") var is_facebook_ads: Int? = null,
)
