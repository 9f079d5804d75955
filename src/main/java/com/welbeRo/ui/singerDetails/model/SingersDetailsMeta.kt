/*
 * Holds the paging metadata of a singer-details response. Every field is nullable and defaults to
 * null, so any key missing from the JSON stays null, and per_page is kept as text, not a number.
 */
package com.welbeRo.ui.singerDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingersDetailsMeta(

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
    override fun toString(): String {
        return "SingersDetailsMeta(currentPage=$currentPage, from=$from, lastPage=$lastPage, path=$path, perPage=$perPage, to=$to, total=$total)"
    }
}
