/*
 * Holds the parsed edit-profile reply, the "data" and "extra_meta" JSON objects, each null when
 * absent.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditProfileResponse(
    @Json(name = "data") var editProfileData: EditProfileData? = null,
    @Json(name = "extra_meta") var editProfileExtraMeta: EditProfileExtraMeta? = null
)
