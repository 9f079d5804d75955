/*
 * Request body that sends the chosen language id under the JSON key language_id.
 */
package com.welbeRo.ui.language.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveLanguageRequest(
    @Json(name = "language_id") var languageId: String? = null
)
