/*
 * Wraps the list of subcategory filter entries carried under the JSON key data.
 */
package com.welbeRo.ui.subCategoryFilter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubCategoryFilterResponse(

    @Json(name = "data")
    var subCategoryFilterData: MutableList<SubCategoryFilterData?>? = null
)
