/*
 * A name/value pair of optional strings; either stays null when its key is missing.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailsMoreDetail(
    @Json(name = "name")
    var name: String? = null,

    @Json(name = "value")
    var value: String? = null
)
