/*
 * Holds the pagination block of a trending-search reply. Each snake_case JSON key maps to a
 * nullable property that stays null when absent, and per_page is kept as text while the other
 * counts are integers.
 */
package com.welbeRo.ui.trendingSearch.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrendingSearchMeta(
    @Json(name = "current_page")
    var currentPage: Int? = null,
    @Json(name = "from")
    var from: Int? = null,
    @Json(name = "last_page")
    var lastPage: Int? = null,
    @Json(name = "path")
    var path: String? = null,
    @Json(name = "per_page")
    var perPage: String? = null,
    @Json(name = "to")
    var to: Int? = null,
    @Json(name = "total")
    var total: Int? = null
)
