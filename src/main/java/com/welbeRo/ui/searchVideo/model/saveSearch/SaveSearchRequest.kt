/*
 * Request body with an optional content id and search text, sent as content_id and text.
 */
package com.welbeRo.ui.searchVideo.model.saveSearch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveSearchRequest(
    @Json(name = "content_id") var contentId: Int? = null,
    @Json(name = "text") var text: String? = null
)
