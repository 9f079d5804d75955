/*
 * Holds one selectable filter entry from JSON, with an id, key, label, name and photo, all
 * nullable and defaulting to null.
 */
package com.welbeRo.ui.categoryFilter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryFilterObject(
    @Json(name = "id") var id: Int? = null,
    @Json(name = "key") var key: String? = null,
    @Json(name = "label") var label: String? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "photo") var photo: String? = null
)
