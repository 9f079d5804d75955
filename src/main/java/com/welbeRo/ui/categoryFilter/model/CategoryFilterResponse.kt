/*
 * Top-level response wrapping the "data" array of filter groups; null when absent.
 */
package com.welbeRo.ui.categoryFilter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryFilterResponse(
    @Json(name = "data") var categoryFilterData: List<CategoryFilterData>? = null
)
