/*
 * Holds the pagination block of a singers list response as seven nullable fields, each tied to its
 * snake_case JSON key; all default to null, and perPage is a String while the page and item counts
 * are Int.
 */
package com.welbeRo.ui.singers.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingersMeta(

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
) {
	override fun toString(): String {
		return "SingersMeta(currentPage=$currentPage, from=$from, lastPage=$lastPage, path=$path, perPage=$perPage, to=$to, total=$total)"
	}
}
