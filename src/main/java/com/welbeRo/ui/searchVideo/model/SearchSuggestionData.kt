/*
 * Holds one search suggestion: a nullable description, numeric id and name, each read from the
 * same-named JSON key and defaulting to null.
 */
package com.welbeRo.ui.searchVideo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSuggestionData(
    @Json(name = "description")
    var description: String? = null,
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: String? = null
)
