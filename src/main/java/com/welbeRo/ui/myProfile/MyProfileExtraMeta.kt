/*
 * Holds extra response metadata parsed by Moshi: an optional total_coins object.
 */
package com.welbeRo.ui.myProfile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyProfileExtraMeta(
    @Json(name = "total_coins")
    var totalCoins: TotalCoins? = null
)
