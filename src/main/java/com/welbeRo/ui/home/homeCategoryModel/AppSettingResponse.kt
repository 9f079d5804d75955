/*
 * Top-level app settings response that wraps a nullable AppData under the "data" key.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppSettingResponse(
    @Json(name = "data") var data: AppData? = null,
)
