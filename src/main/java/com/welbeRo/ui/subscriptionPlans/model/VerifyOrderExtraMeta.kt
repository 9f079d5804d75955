/*
 * Maps the JSON keys is_ads and message onto nullable properties that default to null, so either
 * may be absent.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyOrderExtraMeta(
    @Json(name = "is_ads")
    var isAds: Int? = null,
    @Json(name = "message")
    var message: String? = null
)
