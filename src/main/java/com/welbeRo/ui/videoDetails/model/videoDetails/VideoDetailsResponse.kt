/*
 * Wraps the response's data object as a nullable VideoDetailsData, which is null when the key is
 * absent.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailsResponse(

    @Json(name = "data")
    var videoDetailsData: VideoDetailsData? = null

)
