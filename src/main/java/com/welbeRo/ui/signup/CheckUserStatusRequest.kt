/*
 * Request body with an optional email, mobile and referral code; the referral code travels under
 * the JSON key other_referral_code.
 */
package com.welbeRo.ui.signup

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckUserStatusRequest(
    @Json(name = "email") var email: String? = null,
    @Json(name = "mobile") var mobile: String? = null,
    @Json(name = "other_referral_code") var referralCode: String? = null
)
