/*
 * Holds login request fields as nullable strings, with snake_case JSON names for the device
 * fields; as a plain class, it has no copy or value equality.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetLogin(
    @Json(name = "email")

    var email: String? = null,@Json(name = "mobile")

    var mobile: String? = null,@Json(name = "password")

    var password: String? = null,@Json(name = "device_type")

    var deviceType: String? = null,@Json(name = "device_token")

    var deviceToken: String? = null
)
