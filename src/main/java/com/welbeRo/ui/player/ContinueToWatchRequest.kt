/*
 * Carries playback progress for one content item, mapping each nullable, mutable field to a
 * snake_case JSON key for Moshi.
 */
package com.welbeRo.ui.player

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContinueToWatchRequest(
    @Json(name = "content_id")
    var contentId: Int? = null,
    @Json(name = "minutes")
    var minutes: String? = null,
    @Json(name = "total_time")
    var duration: String? = null,
    @Json(name = "last_time")
    var currentPosition: String? = null
)
