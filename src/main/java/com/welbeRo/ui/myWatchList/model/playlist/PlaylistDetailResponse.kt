/*
 * Response body pairing a list of PlaylistDetailsData under data with PlaylistDetailsMeta under
 * meta; either may be null.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistDetailResponse(
    @Json(name = "data") var playlistDetailsData: List<PlaylistDetailsData>? = null,
    @Json(name = "meta") var playlistDetailsMeta: PlaylistDetailsMeta? = null
)
