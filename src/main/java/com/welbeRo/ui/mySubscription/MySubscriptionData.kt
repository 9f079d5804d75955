/*
 * Holds one subscription record as exchanged in JSON, with each property bound to a snake_case key
 * through @Json. Every property is a nullable var defaulting to null, so any key may be absent or
 * null, and MySubscriptionDataJsonAdapter does the reading and writing.
 */
package com.welbeRo.ui.mySubscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true tells Moshi to use the dedicated adapter class for this type instead of
 * reflection, so renaming a key here also needs the matching string changed in that adapter.
 */
@JsonClass(generateAdapter = true)
data class MySubscriptionData(

    @Json(name = "coin_value")
	var coinValue: Int? = null,

    @Json(name = "coins")
	var coins: Int? = null,

    @Json(name = "coupon_value")
	var couponValue: Float? = null,

    @Json(name = "created_at")
	var createdAt: String? = null,

    @Json(name = "id")
	var id: Int? = null,

    @Json(name = "paid_amount")
	var paidAmount: Float? = null,

    @Json(name = "plan")
	var plan: String? = null,

    @Json(name = "status")
	var status: String? = null,

    @Json(name = "subscription_end_date")
	var subscriptionEndDate: String? = null,

    @Json(name = "subscription_plan_duration")
	var subscriptionPlanDuration: String? = null,

    @Json(name = "subscription_start_date")
	var subscriptionStartDate: String? = null,

    @Json(name = "total_amount")
	var totalAmount: Float? = null,

    @Json(name = "transaction_id")
	var transactionId: String? = null
)
