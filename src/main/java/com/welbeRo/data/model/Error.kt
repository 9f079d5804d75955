package com.welbeRo.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Error body with an optional code and message, both null when the JSON leaves them out.
 */
@JsonClass(generateAdapter = true)
data class Error(
    @Json(name = "code")
    var code: String? = null,

    @Json(name = "message")
    var message: String? = null,

    )
