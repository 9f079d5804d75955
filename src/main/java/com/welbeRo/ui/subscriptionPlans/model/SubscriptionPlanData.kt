/*
 * Moshi-mapped group that carries an id, a name and a title along with nullable lists of
 * SubscriptionFeature and SubscriptionPlan entries, whose elements may themselves be null.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionPlanData(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "subscription_feature")
    var subscriptionFeature: List<SubscriptionFeature?>? = null,
    @Json(name = "subscription_plans")
    var subscriptionPlans: List<SubscriptionPlan?>? = null,
    @Json(name = "title")
    var title: String? = null
)
