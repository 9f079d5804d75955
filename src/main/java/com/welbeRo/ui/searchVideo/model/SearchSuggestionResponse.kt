/*
 * Top-level suggestion payload that pairs the list under the JSON key data with pagination under
 * meta.
 */
package com.welbeRo.ui.searchVideo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSuggestionResponse(
    @Json(name = "data")
    var searchSuggestionData: List<SearchSuggestionData>? = null,
    @Json(name = "meta")
    var searchSuggestionMeta: SearchSuggestionMeta? = null
)
