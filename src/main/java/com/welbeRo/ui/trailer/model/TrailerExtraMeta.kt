/*
 * Holds one optional trailer category id, mapped from the JSON key "category_id".
 */
package com.welbeRo.ui.trailer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrailerExtraMeta(@Json(name = "category_id") var categoryId: String? = null)
