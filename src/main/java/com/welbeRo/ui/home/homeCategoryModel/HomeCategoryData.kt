/*
 * Models one home category parsed from JSON; every field is nullable and defaults to null, so a
 * missing key just leaves that property null.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCategoryData(
    @Json(name = "categoryType")
    var categoryType: String?=null,
    @Json(name = "contents")
    var homeCategoryContents: List<HomeCategoryContent>?=null,
    @Json(name = "id")
    var id: Int?=null,
    @Json(name = "name")
    var name: String?=null,
    @Json(name = "unique_name")
    var uniqueName: String?=null


)
