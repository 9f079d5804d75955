/*
 * Moshi request body with one optional mobile field.
 */
package com.welbeRo.ui.forgotPassword

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPasswordRequest(
    @Json(name = "mobile") var mobile: String? = null
)
