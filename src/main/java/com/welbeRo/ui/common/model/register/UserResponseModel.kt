/*
 * Pairs the user record read from the "data" key with metadata from "extra_meta"; both stay null
 * when absent.
 */
package com.welbeRo.ui.common.model.register

import com.welbeRo.ui.editProfile.model.EditProfileExtraMeta
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponseModel(
    @Json(name = "data")
    var userResponseData: UserResponseData? = null,
    @Json(name = "extra_meta")
    var extraMeta: EditProfileExtraMeta? = null
)
