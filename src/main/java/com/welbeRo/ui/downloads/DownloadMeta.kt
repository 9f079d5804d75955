/*
 * Carries the "meta" object of a list response: page numbers, page size, item range, total and
 * path. Each field is nullable and defaults to null.
 */
package com.welbeRo.ui.downloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DownloadMeta(

  @Json(name ="current_page" ) var currentPage : Int?    = null,
  @Json(name ="from"         ) var from        : Int?    = null,
  @Json(name ="last_page"    ) var lastPage    : Int?    = null,
  @Json(name ="path"         ) var path        : String? = null,
  @Json(name ="per_page"     ) var perPage     : Int?    = null,
  @Json(name ="to"           ) var to          : Int?    = null,
  @Json(name ="total"        ) var total       : Int?    = null

)
