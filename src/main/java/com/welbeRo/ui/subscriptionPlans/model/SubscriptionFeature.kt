/*
 * Moshi-mapped feature entry with a nullable id and name, both defaulting to null.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionFeature(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: String? = null
)
