/*
 * Wraps the page object found under the response's "data" key.
 */
package com.welbeRo.ui.cmsPage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CMSPageResponse(@Json(name = "data") var CMSPageData: CMSPageData? = null)
