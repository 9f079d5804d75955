/*
 * Holds an optional nested error object read from the JSON "error" key.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "error")
    var error: Error? = null
)
