/*
 * A Moshi model of one review item. Each JSON key maps to a nullable property that defaults to
 * null, so a missing key simply stays null.
 */
package com.welbeRo.ui.reviewList.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReviewListData(
    @Json(name = "created_at")
    var createdAt: String? = null,
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "rating")
    var rating: Float? = null,
    @Json(name = "review")
    var review: String? = null,
    @Json(name = "user")
    var user: String? = null,
    @Json(name = "user_profile")
    var userProfile: String? = null
)
