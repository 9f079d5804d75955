/*
 * Request body that carries one optional content id, sent under the JSON key content_id.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddToWatchListRequest (
        @Json(name = "content_id")
        var contentId: String? = null
 ) {
 override fun toString(): String {
  return "AddToWatchListRequest(contentId=" + contentId + ")"
 }
}
