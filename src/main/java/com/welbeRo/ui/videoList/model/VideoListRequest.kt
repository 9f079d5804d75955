/*
 * Parameters for a video list request, every field a nullable String, including page and per_page,
 * each serialized under its snake_case key.
 */
package com.welbeRo.ui.videoList.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoListRequest(
    @Json(name = "category_id")
    var categoryId: String? = null,
    @Json(name = "genre_id")
    var genreId: String? = null,
    @Json(name = "lang_id")
    var langId: String? = null,
    @Json(name = "page")
    var page: String? = null,
    @Json(name = "per_page")
    var perPage: String? = null,
    @Json(name = "type_id")
    var typeId: String? = null
)
