/*
 * Carries a video's average rating and rating count from the average_rating and count_rating JSON
 * keys; both are nullable.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailsOverView(

    @Json(name = "average_rating")
    var averageRating: Double? = null,

    @Json(name = "count_rating")
    var countRating: Int? = null

)
