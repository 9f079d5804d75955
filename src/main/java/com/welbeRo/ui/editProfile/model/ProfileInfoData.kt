/*
 * Holds one profile record as read from or written to JSON; every field is nullable and defaults
 * to null, so an object can be built from any subset of keys.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileInfoData(

	@Json(name = "address")
	var address: String? = null,

	@Json(name = "email")
	var email: String? = null,

	@Json(name = "id")
	var id: Int? = null,

	@Json(name = "image")
	var image: Any? = null,

	@Json(name = "image_url")
	var imageUrl: String? = null,

	@Json(name = "mobile")
	var mobile: String? = null,

	@Json(name = "name")
	var name: String? = null,

	@Json(name = "referral_code")
	var referralCode: String? = null,

	@Json(name = "email_verified")
	var emailVerified: Int? = null,

	@Json(name = "mobile_verified")
	var mobileVerified: Int? = null,

	@Json(name = "country")
	var country: String? = null,

	@Json(name = "zip")
	var zip: String? = null,

	@Json(name = "latitude")
	var latitude: String? = null,

	@Json(name = "longitude")
	var longitude: String? = null,

	@Json(name = "status")
	var status: String? = null,

	@Json(name = "city")
	var profileInfoCity: ProfileInfoCity? = null,

	@Json(name = "state")
	var profileInfoState: ProfileInfoState? = null
)
