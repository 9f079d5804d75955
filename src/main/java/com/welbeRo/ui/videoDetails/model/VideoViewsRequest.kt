/*
 * Pairs a content id with an IP address under snake_case JSON keys; both default to null.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoViewsRequest(
    @Json(name = "content_id")
    var contentId: Int? = null,
    @Json(name = "ip_address")
    var ipAddress: String? = null
)
