/*
 * Top-level download response pairing the video data with its extra_meta message, either of which
 * may be absent.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DownloadedVideoResponse(

	@Json(name = "data")
	var downloadedVideoData: DownloadedVideoData? = null,

	@Json(name = "extra_meta")
	var downloadedVideoExtraMeta: DownloadedVideoExtraMeta? = null,

)
