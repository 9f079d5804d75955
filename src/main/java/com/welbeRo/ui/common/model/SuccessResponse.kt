/*
 * Carries a numeric code and a message, both non-null and falling back to their defaults when
 * absent.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuccessResponse(
    @Json(name = "code") var code: Int = 0,
    @Json(name = "message") var message: String = ""
)
