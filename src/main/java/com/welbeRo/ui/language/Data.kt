/*
 * One language entry; id and name stay null when the JSON omits them.
 */
package com.welbeRo.ui.language

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: String? = null
)
