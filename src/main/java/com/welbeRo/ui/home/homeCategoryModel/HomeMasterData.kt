/*
 * Holds one id, display title and unique name entry, mapped from the show_title and unique_name
 * JSON keys.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeMasterData(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "show_title")
    var name: String? = null,
    @Json(name = "unique_name")
    var uniqueName: String? = null

)
