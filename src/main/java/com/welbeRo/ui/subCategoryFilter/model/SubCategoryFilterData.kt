/*
 * Holds one subcategory filter entry read from JSON: a nullable id and a nullable name, both
 * defaulting to null.
 */
package com.welbeRo.ui.subCategoryFilter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubCategoryFilterData(

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "name")
    var name: String? = null
)
