/*
 * Wraps the profile payload under the JSON key data, defaulting to null.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileInfoResponse(
    @Json(name = "data") var profileInfoData : ProfileInfoData? = null
)
