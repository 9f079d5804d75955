/*
 * Holds one web-series item from video-details JSON, with every field nullable and null by
 * default. The JSON key "path" fills preview_video, while isDownloaded has no @Json name and so
 * maps to the key isDownloaded. It implements java.io.Serializable, so instances can go through
 * Java serialization.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class VideoDetailsWebSeries(
    @Json(name = "category")
    var category: String? = null,

    @Json(name = "display_premier_banner_image")
    var displayPremierBannerImage: String? = null,
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "path")
    var preview_video: String? = null,
    @Json(name = "title")
    var title: String? = null,
    @Json(name = "poster_landscape")
    var posterLandscape: String? = null,
    @Json(name = "poster_portrait")
    var posterPortrait: String? = null,
    @Json(name = "image")
    var image: String? = null,
    var isDownloaded: Int? = null
) : Serializable
