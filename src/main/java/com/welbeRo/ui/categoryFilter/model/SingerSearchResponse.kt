/*
 * Wraps the list of singer records found under the JSON key "data"; it stays null when that key is
 * absent.
 */
package com.welbeRo.ui.categoryFilter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingerSearchResponse(

	@Json(name = "data")
	var singerSearchData: List<SingerSearchData>? = null
)
