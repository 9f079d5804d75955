/*
 * Holds the two integer identifiers carried in a "pivot" JSON object, both defaulting to null.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCategoryPivot(

    @Json(name = "content_id")
    var contentId: Int? = null,

    @Json(name = "user_id")
    var userId: Int? = null,
)
