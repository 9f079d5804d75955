/*
 * Holds the editable profile fields sent as JSON, each a nullable string defaulting to null, with
 * snake_case keys set by Moshi annotations.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileInfoRequest(
    @Json(name = "address")
    var address: String? = null,
    @Json(name = "first_name")
    var firstName: String? = null,
    @Json(name = "image")
    var image: String? = null,
    @Json(name = "last_name")
    var lastName: String? = null,
    @Json(name = "mobile")
    var mobile: String? = null
)
