/*
 * Change-password request body whose mutable, nullable fields Moshi maps to snake_case keys; all
 * of them default to null.
 */
package com.welbeRo.ui.changePassword

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordRequest(
    @Json(name = "old_password")
    var oldPassword: String? = null,

    @Json(name = "password")
    var password: String? = null,

    @Json(name = "password_confirmation")
    var passwordConfirmation: String? = null
)
