/*
 * Holds the pagination block of a review list response; every field is nullable and bound to a
 * snake_case JSON key, so any key may be absent.
 */
package com.welbeRo.ui.reviewList.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReviewListMeta(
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
