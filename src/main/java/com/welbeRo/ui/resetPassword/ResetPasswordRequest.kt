/*
 * Moshi body for a password reset that maps three nullable fields to snake_case JSON keys through
 * a generated adapter.
 */
package com.welbeRo.ui.resetPassword

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequest(

    @Json(name = "confirm_password")
    var confirmPassword: String? = null,

    @Json(name = "mobile")
    var mobile: String? = null,

    @Json(name = "new_password")
    var newPassword: String? = null
)
