/*
 * Holds the eight optional text fields of a registration request, each bound to a JSON key; the
 * JSON key other_referral_code maps to referralCode.
 */
package com.welbeRo.ui.common.model.register

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi resolves the adapter for this class by name, finding UserRequestModelJsonAdapter; every
 * field defaults to null, so a no-argument instance is valid.
 */
@JsonClass(generateAdapter = true)
data class UserRequestModel(
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "email")
    var email: String? = null,
    @Json(name = "password")
    var password: String? = null,
    @Json(name = "mobile")
    var mobile: String? = null,
    @Json(name = "address")
    var address: String? = null,
    @Json(name = "other_referral_code")
    var referralCode: String? = null,
    @Json(name = "state_id")
    var stateId: String? = null,
    @Json(name = "city_id")
    var cityId: String? = null

)
