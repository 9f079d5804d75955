/*
 * Request body that pairs a content id with a playlist id, sent as content_id and playlist_id;
 * either value may be null.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddToPlaylistRequest (
        @Json(name = "content_id")
        var contentId: String? = null,
        @Json(name = "playlist_id")
        var playlistId: String? = null
 ) {
 override fun toString(): String {
  return "AddToPlaylistRequest(contentId=" + contentId + ", playlistId=" + playlistId + ")"
 }
}
