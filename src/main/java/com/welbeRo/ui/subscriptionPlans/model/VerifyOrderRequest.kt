/*
 * Holds four optional strings that Moshi reads and writes under the keys razorpay_order_id,
 * razorpay_signature, order_id and transaction_id; each defaults to null.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyOrderRequest(
    @Json(name = "razorpay_order_id")
    var razorpayOrderId: String? = null,
    @Json(name = "razorpay_signature")
    var razorpaySignature: String? = null,
    @Json(name = "order_id")
    var orderId: String? = null,
    @Json(name = "transaction_id")
    var transactionId: String? = null
)
