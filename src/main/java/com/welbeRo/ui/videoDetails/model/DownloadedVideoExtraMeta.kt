/*
 * Holds the optional message text from a response's extra_meta object.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DownloadedVideoExtraMeta(

    @Json(name = "message")
    var message: String? = null,

)
