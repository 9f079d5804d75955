/*
 * Holds the order record nested under "data" in a create-order response, mapping each snake_case
 * JSON key onto a mutable property.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaults to null, so CreateOrderData() with no arguments is an
 * all-null record that adapters start from.
 */
@JsonClass(generateAdapter = true)
data class CreateOrderData(
    @Json(name = "coin_value")
    var coinValue: Int? = null,
    @Json(name = "content_id")
    var contentId: Any? = null,
    @Json(name = "coupon_value")
    var couponValue: Float? = null,
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "paid_amount")
    var paidAmount: Float? = null,
    @Json(name = "plan_id")
    var planId: Int? = null,
    @Json(name = "ref_order_id")
    var refOrderId: String? = null,
    @Json(name = "subscription_end_date")
    var subscriptionEndDate: String? = null,
    @Json(name = "subscription_plan_id")
    var subscriptionPlanId: Int? = null,
    @Json(name = "subscription_start_date")
    var subscriptionStartDate: String? = null,
    @Json(name = "total_amount")
    var totalAmount: Float? = null,
    @Json(name = "type")
    var type: String? = null
)
