/*
 * Wraps the create-order reply, whose "data" member holds the order record.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrderResponse(
    @Json(name = "data")
    var createOrderData: CreateOrderData? = null
)
