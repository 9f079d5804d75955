/*
 * Request body holding the exit feedback text and rating, both nullable and mutable.
 */
package com.welbeRo.ui.account

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnExitRattingRequest(@Json(name = "feedback") var feedback: String? = null, @Json(name = "rating") var rating: Float?  = null)
