/*
 * Top-level plans response: the data list of SubscriptionPlanData and the extra_meta object, both
 * nullable and defaulting to null.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionPlanResponse(
    @Json(name = "data")
    var subscriptionPlanData: List<SubscriptionPlanData>? = null,

    @Json(name = "extra_meta")
    var subscriptionPlanExtraMeta: com.welbeRo.ui.subscriptionPlans.model.SubscriptionPlanExtraMeta? = null
)
