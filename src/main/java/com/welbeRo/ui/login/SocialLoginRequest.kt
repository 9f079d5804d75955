/*
 * Request body for social login. It has six nullable string fields that all default to null, and
 * each one maps to a snake_case JSON key through @Json.
 */
package com.welbeRo.ui.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialLoginRequest(

    @Json(name = "email")
    var email: String? = null,

    @Json(name = "social_id")
    var socialId: String? = null,

    @Json(name = "social_type")
    var socialType: String? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "device_type")
    var deviceType: String? = null,

    @Json(name = "device_token")
    var deviceToken: String? = null

)
