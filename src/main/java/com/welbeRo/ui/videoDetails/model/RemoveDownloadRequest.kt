/*
 * Holds the identifiers and type of a download to remove, which Moshi maps to snake_case JSON
 * keys; every field is nullable and defaults to null.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveDownloadRequest(
    @Json(name = "content_id")
    var contentId: Int? = null,
    @Json(name = "download_id")
    var downloadId: Int? = null,
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "playlist_id")
    var playlistId: Int? = null,
    @Json(name = "watchlist_id")
    var watchlistId: Int? = null
)
