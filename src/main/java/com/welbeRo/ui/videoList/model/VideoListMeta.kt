/*
 * Paging details for a video list response, mapped to snake_case JSON keys; every field is
 * nullable and defaults to null, and per_page is held as a String.
 */
package com.welbeRo.ui.videoList.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoListMeta(
    @Json(name = "current_page")
    var currentPage: Int? = null,

    @Json(name = "from")
    var from: Int? = null,

    @Json(name = "last_page")
    var lastPage: Int? = null,

    @Json(name = "path")
    var path: String? = null,

    @Json(name = "per_page")
    var perPage: String? = null,

    @Json(name = "to")
    var to: Int? = null,

    @Json(name = "total")
    var total: Int? = null
)
