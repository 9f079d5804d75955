/*
 * Holds one singer record parsed from JSON. Every field is nullable and defaults to null, so a
 * missing key leaves that property null.
 */
package com.welbeRo.ui.categoryFilter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingerSearchData(

	@Json(name = "created_at")
	var createdAt: String? = null,

	@Json(name = "id")
	var id: Int? = null,

	@Json(name = "is_show_home")
	var isShowHome: Int? = null,

	@Json(name = "name")
	var name: String? = null,

	@Json(name = "photo")
	var photo: String? = null,

	@Json(name = "rank")
	var rank: Int? = null,

	@Json(name = "thumbnail")
	var thumbnail: String? = null
)
