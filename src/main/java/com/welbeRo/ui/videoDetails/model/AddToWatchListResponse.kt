/*
 * Models the add-to-watch-list response, whose one field maps the nullable JSON key extra_meta.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddToWatchListResponse(
    @Json(name = "extra_meta")
    var addToWatchExtraMeta : AddToWatchExtraMeta? = null,

    )
