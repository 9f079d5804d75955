/*
 * Holds a list response, with "data" mapped to DownloadData items and "meta" to DownloadMeta, both
 * optional.
 */
package com.welbeRo.ui.downloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DownloadListResponse(

  @Json(name ="data"   ) var downloadData : List<DownloadData>? = null,
  @Json(name ="meta"   ) var downloadMeta : DownloadMeta?       = null

)
