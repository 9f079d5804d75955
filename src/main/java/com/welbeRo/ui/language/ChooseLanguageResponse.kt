/*
 * Moshi model whose "data" key holds an optional list of Data.
 */
package com.welbeRo.ui.language

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChooseLanguageResponse(

    @Json(name = "data")
    var data: List<Data>? = null
)
