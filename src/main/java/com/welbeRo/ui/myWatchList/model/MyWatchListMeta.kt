/*
 * Holds the paging fields of a watch-list reply, each mapped from a snake_case JSON key and left
 * null when the key is absent; MyWatchListMetaJsonAdapter reads and writes it.
 */
package com.welbeRo.ui.myWatchList.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyWatchListMeta (
    @Json(name="current_page")
    var currentPage: Int? = null,
    @Json(name="from")
    var from: Int? = null,
    @Json(name="last_page")
    var lastPage: Int? = null,
    @Json(name="path")
    var path: String? = null,
    @Json(name="per_page")
    var perPage: String? = null,
    @Json(name="to")
    var to: Int? = null,
    @Json(name="total")
    var total: Int? = null
) {
    /**
     * Lists every field, nulls included, in declaration order.
     */
    override fun toString(): String {
        return "MyWatchListMeta(currentPage=$currentPage, from=$from, lastPage=$lastPage, path=$path, perPage=$perPage, to=$to, total=$total)"
    }
}
