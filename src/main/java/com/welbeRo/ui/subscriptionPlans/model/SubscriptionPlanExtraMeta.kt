/*
 * Holds the extra_meta block of the plans response, mapping six snake_case JSON keys to nullable
 * mutable properties that all default to null.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi reads this class through SubscriptionPlanExtraMetaJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class SubscriptionPlanExtraMeta(
    @Json(name = "coin_rate")
    var coinRate: Int? = null,

    @Json(name = "title")
    var title: String? = null,

    @Json(name = "user_coins")
    var userCoins: Int? = null,

    @Json(name = "subscription_plan_heading")
    var subscriptionPlanHeading: String? = null,

    @Json(name = "is_pay")
    var isPay: Int? = null,

    @Json(name = "popupmsg")
    var popupmsg: String? = null
)
