/*
 * Optional message string mapped to and from the JSON key "message".
 */
package com.welbeRo.ui.account

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraMeta(
        @Json(name = "message")
        var message: String? = null
)
