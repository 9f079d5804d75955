/*
 * Request body holding an optional playlist name, written to JSON as name.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePlaylistRequest(
    @Json(name = "name") var name: String? = null
)
