/*
 * Optional extra metadata with a message, a type and an integer is_plan. Each field maps to a JSON
 * key of the same name and defaults to null.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddToWatchExtraMeta (
@Json(name = "message")
var message: String? = null,
@Json(name = "type")
var type: String? = null,
@Json(name = "is_plan")
var is_plan: Int? = null
) {
 override fun toString(): String {
  return "AddToWatchExtraMeta(message=" + message + ", type=" + type + ", is_plan=" + is_plan + ")"
 }
}
