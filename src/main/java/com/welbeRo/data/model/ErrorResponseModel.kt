/*
 * Wraps the single Error object found under the JSON key "error".
 */
package com.welbeRo.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ErrorResponseModel {
    @Json(name = "error")
    var data: Error? = null
}
