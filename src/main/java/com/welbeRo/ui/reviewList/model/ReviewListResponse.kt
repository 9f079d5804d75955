/*
 * Wraps a review list reply: the entries under data, plus extra_meta and the pagination meta;
 * every part is optional.
 */
package com.welbeRo.ui.reviewList.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReviewListResponse(
    @Json(name = "data")
    var reviewListData: MutableList<ReviewListData?>? = null,
    @Json(name = "extra_meta")
    var reviewListExtraMeta: ReviewListExtraMeta? = null,
    @Json(name = "meta")
    var reviewListMeta: ReviewListMeta? = null
)
