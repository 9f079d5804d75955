/*
 * A Moshi model holding an optional average rating, which is null when the key is absent.
 */
package com.welbeRo.ui.reviewList.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReviewListExtraMeta(
    @Json(name = "average_rating")
    var averageRating: Float? = null
)
