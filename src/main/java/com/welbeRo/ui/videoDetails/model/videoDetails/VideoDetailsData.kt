/*
 * Holds the parsed video-details payload: an optional overview object, an optional details object
 * and five optional lists whose entries may also be null. Every property defaults to null.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailsData(
    @Json(name = "moreDetails")
    var moreDetails: List<VideoDetailsMoreDetail?>? = null,

    @Json(name = "overview")
    var overView: VideoDetailsOverView? = null,

    @Json(name = "star_cast")
    var videoDetailsStarCast: List<VideoDetailsStarCast?>? = null,

    @Json(name = "Top Rated")
    var videoDetailsTopRated: List<VideoDetailsTopRated?>? = null,

    @Json(name = "trending")
    var videoDetailsTrending: List<VideoDetailsTrending?>? = null,

    @Json(name = "VideoDetails")
    var videoDetails: VideoDetails? = null,

    @Json(name = "Web Series")
    var videoDetailsWebSeries: List<VideoDetailsWebSeries?>? = null
)
