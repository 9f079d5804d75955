/*
 * Top-level response holding the category data under data and the trailer extra meta under
 * extra_meta, both nullable.
 */
package com.welbeRo.ui.trailer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrailerCategoryResponse(
    @Json(name = "data")
    var categoryData: TrailerCategoryData? = null,
    @Json(name = "extra_meta")
    var trailerExtraMeta: TrailerExtraMeta? = null
)
