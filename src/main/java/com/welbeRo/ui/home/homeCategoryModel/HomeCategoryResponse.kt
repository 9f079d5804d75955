/*
 * Wraps the list found under the top-level "data" key; the list defaults to null.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCategoryResponse(
    @Json(name = "data")
    var homeCategoryData: List<HomeCategoryData>? = null,
)
