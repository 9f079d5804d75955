/*
 * Holds the body sent to addVideoReview; Moshi generates an adapter mapping the three nullable
 * fields to the JSON keys content_id, rating and review.
 */
package com.welbeRo.ui.feedback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedBackRequest(

        @Json(name = "content_id")
        var contentId: Int? = null,

        @Json(name = "rating")
        var rating: Float? = null,

        @Json(name = "review")
        var review: String? = null
)
