/*
 * Holds one page's text and metadata as read by Moshi; every field is nullable and defaults to
 * null, so absent keys stay null.
 */
package com.welbeRo.ui.cmsPage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CMSPageData(@Json(name = "content") var content: String? = null,
                       @Json(name = "id") var id: Int? = null,
                       @Json(name = "slug") var slug: String? = null,
                       @Json(name = "status") var status: Int? = null,
                       @Json(name = "title") var title: String? = null)
