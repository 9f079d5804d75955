/*
 * Holds seven values read from and written to JSON under snake_case keys; the non-null Int fields
 * start at 0, and the nullable fields start at null.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Paging {

    @Json(name = "current_page")
    var currentPage: Int = 0

    @Json(name = "from")
    var from: Int? = null

    @Json(name = "last_page")
    var lastPage: Int = 0

    @Json(name = "path")
    var path: String? = null

    @Json(name = "per_page")
    var perPage: Int = 0

    @Json(name = "to")
    var to: Int? = null

    @Json(name = "total")
    var total: Int = 0

}
