/*
 * Carries five optional string fields read from the keys starcast_id, singer_id, content_id, type
 * and id; any key left out of the JSON stays null.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorMessage (@Json(name = "starcast_id") var starcastId: String? = null,
                              @Json(name = "singer_id") var singerId: String? = null,
                              @Json(name = "content_id") var contentId: String? = null,
                              @Json(name = "type") var type: String? = null,
                              @Json(name = "id") var id: String? = null)
