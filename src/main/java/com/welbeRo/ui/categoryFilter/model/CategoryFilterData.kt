/*
 * Holds one filter group from JSON: a title and a list of entries, each defaulting to null.
 */
package com.welbeRo.ui.categoryFilter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryFilterData(
    @Json(name = "object") var CategoryFilterObjectList: MutableList<CategoryFilterObject?>? = null,
    @Json(name = "title") var title: String? = null
)
