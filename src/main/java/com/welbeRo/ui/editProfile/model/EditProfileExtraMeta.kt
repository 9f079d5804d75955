/*
 * Holds one optional message string, read from and written to the JSON key message.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditProfileExtraMeta(
    @Json(name = "message")
    var message: String? = null
)
