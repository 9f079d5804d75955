/*
 * Holds the paging metadata of a star cast list response, read from snake_case JSON keys.
 */
package com.welbeRo.ui.starcast.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable with a null default, so a key missing from the JSON stays null.
 */
@JsonClass(generateAdapter = true)
data class StarCastMeta(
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
