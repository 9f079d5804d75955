/*
 * Wraps the list of playlists that a response carries under its data key.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistResponse(

    @Json(name = "data") var playlistData: List<PlaylistData>? = null
)
