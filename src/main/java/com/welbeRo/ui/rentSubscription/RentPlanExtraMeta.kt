/*
 * Carries four optional JSON fields decoded by Moshi (a coin rate, a title, a user coin count and
 * an expiry message), each defaulting to null.
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RentPlanExtraMeta(
    @Json(name = "coin_rate")
    var coinRate: Float? = null,
    @Json(name = "title")
    var title:String? = null,
    @Json(name = "user_coins")
    var userCoins:Int? = null,
    @Json(name = "rent_expire_msg")
    var rent_expire_msg:String? = null,
)
