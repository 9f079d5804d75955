/*
 * Holds one coin history entry parsed from JSON by Moshi. Every field is nullable and defaults to
 * null, and months accepts any JSON value.
 */
package com.welbeRo.ui.myProfile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyProfileData(
    @Json(name = "content")
    var content: String? = null,
    @Json(name = "created_at")
    var createdAt: String? = null,
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "message")
    var message: String? = null,
    @Json(name = "months")
    var months: Any? = null,
    @Json(name = "points")
    var points: Int? = null,
    @Json(name = "type")
    var type: String? = null
)
