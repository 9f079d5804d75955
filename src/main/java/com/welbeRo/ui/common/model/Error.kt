/*
 * Carries an error reply: a numeric code, a message and nested Meta details.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Error(

    @Json(name = "code")
    var code: Int? = null,

    @Json(name = "message")
    var message: String? = null,

    @Json(name = "meta")
    var meta: Meta? = null
)
