/*
 * Holds one video list reply: an optional "data" array of possibly null items and an optional
 * "meta" object.
 */
package com.welbeRo.ui.videoList.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoListResponse(
    @Json(name = "data")
    var videoDataList: MutableList<VideoListData?>? = null,

    @Json(name = "meta")
    var videoListMeta: VideoListMeta? = null
)
