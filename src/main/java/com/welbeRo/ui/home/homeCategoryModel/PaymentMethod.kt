/*
 * Holds four payment-method string values, read from and written to the JSON keys netbanking, upi,
 * wallet and card.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethod(

    @Json(name = "netbanking")
    var netbanking: String? = null,

    @Json(name = "upi")
    var upi: String? = null,

    @Json(name = "wallet")
    var wallet: String? = null,

    @Json(name = "card")
    var card: String? = null

)
