/*
 * Moshi model mapping the JSON key total_coins to an optional string.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TotalCoins(

    @Json(name = "total_coins")
    var totalCoins: String? = null

)
