/*
 * Holds seven nullable fields of a video details JSON object, each mapped by @Json to its
 * snake_case key and defaulting to null, so VideoDetailsTopRated() is an all-null instance.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailsTopRated(

	@Json(name="category")
	var category: String? = null,

	@Json(name="display_premier_banner_image")
	var displayPremierBannerImage: String? = null,

	@Json(name="id")
	var id: Int? = null,

	@Json(name="name")
	var name: String? = null,

	@Json(name="title")
	var title: String? = null,

	@Json(name="poster_landscape")
	var posterLandscape: String? = null,

	@Json(name="poster_portrait")
	var posterPortrait: String? = null
)
