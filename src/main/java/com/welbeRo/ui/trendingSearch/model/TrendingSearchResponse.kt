/*
 * Models the top-level trending-search reply: result items under data and pagination details under
 * meta, both nullable.
 */
package com.welbeRo.ui.trendingSearch.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrendingSearchResponse(
    @Json(name = "data")
    var trendingSearchData: MutableList<TrendingSearchData>? = null,
    @Json(name = "meta")
    var trendingSearchMeta: TrendingSearchMeta? = null
)
