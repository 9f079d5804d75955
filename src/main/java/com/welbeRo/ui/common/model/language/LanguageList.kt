package com.welbeRo.ui.common.model.language

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One row of languages/all_languages. The selection flag arrives as "1" (selected) or "0" and is
 * read through isLanguageSelected().
 */
@JsonClass(generateAdapter = true)
data class LanguageList(
    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "is_language_selected")
    var languageSelected: String? = null
) {
    fun isLanguageSelected(): String? = languageSelected
}
