/*
 * Models an order-verification reply body: JSON keys data and extra_meta map to nullable fields
 * defaulting to null.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyOrderResponse (

  @Json(name = "data"       ) var verifyOrderData      : VerifyOrderData?     = null,
  @Json(name = "extra_meta" ) var verifyOrderExtraMeta : VerifyOrderExtraMeta? = null

)
