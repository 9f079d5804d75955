/*
 * Playlist entry with optional id and name, mapped to JSON keys of the same names.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistData(
    @Json(name = "id") var id: Int? = null, @Json(name = "name") var name: String? = null
)
