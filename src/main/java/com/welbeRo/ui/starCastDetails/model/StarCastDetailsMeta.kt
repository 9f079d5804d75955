/*
 * Holds seven nullable values read from keys such as current_page and total, each defaulting to
 * null; per_page is a String while the other counters are Int.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StarCastDetailsMeta(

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
