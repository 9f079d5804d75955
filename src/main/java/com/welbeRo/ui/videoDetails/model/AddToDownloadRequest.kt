/*
 * Holds one content id, which Moshi reads and writes under the JSON key content_id through a
 * generated adapter.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddToDownloadRequest (
        @Json(name = "content_id")
        var contentId: String? = null
 ) {
 override fun toString(): String {
  return "AddToDownloadRequest(contentId=" + contentId + ")"
 }
}
