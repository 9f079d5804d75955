/*
 * Carries editable profile fields, serialized as a JSON object with snake_case keys; every field
 * is optional and defaults to null.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * City and state are sent as string ids under city_id and state_id, not as nested objects.
 */
@JsonClass(generateAdapter = true)
data class EditProfileRequest(
    @Json(name = "address")
    var address: String? = null,
    @Json(name = "city_id")
    var cityId: String? = null,
    @Json(name = "country")
    var country: String? = null,
    @Json(name = "email")
    var email: String? = null,
    @Json(name = "image")
    var image: String? = null,
    @Json(name = "latitude")
    var latitude: String? = null,
    @Json(name = "longitude")
    var longitude: String? = null,
    @Json(name = "mobile")
    var mobile: String? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "state_id")
    var stateId: String? = null,
    @Json(name = "zip")
    var zip: String? = null
)
