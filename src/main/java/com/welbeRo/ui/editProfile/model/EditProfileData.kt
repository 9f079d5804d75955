/*
 * Holds a user profile read from or written to JSON through Moshi. Each property is bound to a
 * snake_case key by its @Json name. Every field is nullable and defaults to null, so a key that is
 * absent leaves its property null. City and state are nested objects, while the verified flags are
 * Int and the coordinates are strings.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi's code generator build the adapter for this class instead of
 * using reflection.
 */
@JsonClass(generateAdapter = true)
data class EditProfileData(
    @Json(name = "address")
    var address: String? = null,
    @Json(name = "country")
    var country: String? = null,
    @Json(name = "email")
    var email: String? = null,
    @Json(name = "email_verified")
    var emailVerified: Int? = null,
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "image")
    var image: String? = null,
    @Json(name = "image_url")
    var imageUrl: String? = null,
    @Json(name = "latitude")
        var latitude: String? = null,
    @Json(name = "longitude")
        var longitude: String? = null,
    @Json(name = "mobile")
    var mobile: String? = null,
    @Json(name = "mobile_verified")
    var mobileVerified: Int? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "referral_code")
    var referralCode: String? = null,
    @Json(name = "status")
    var status: String? = null,
    @Json(name = "zip")
    var zip: String? = null,
    @Json(name = "city")
    var profileInfoCity: ProfileInfoCity? = null,
    @Json(name = "state")
    var profileInfoState: ProfileInfoState? = null
)
