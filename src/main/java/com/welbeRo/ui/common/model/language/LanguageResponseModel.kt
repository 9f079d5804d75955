package com.welbeRo.ui.common.model.language

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The list sits under the "data" key; a missing key leaves it null.
 */
@JsonClass(generateAdapter = true)
data class LanguageResponseModel(
    @Json(name = "data")
    var languageList: List<LanguageList>? = null
)
