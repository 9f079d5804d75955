/*
 * Carries five optional strings mapped to JSON keys; each defaults to null, so a no-argument
 * instance is valid and the adapter's copy can start from it.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentRequest(

    @Json(name = "amount")
    var amount: String? = null,

    @Json(name = "contact")
    var contact: String? = null,

    @Json(name = "description")
    var description: String? = null,

    @Json(name = "email")
    var email: String? = null,

    @Json(name = "pay_order_id")
    var payOrderId: String? = null

)
