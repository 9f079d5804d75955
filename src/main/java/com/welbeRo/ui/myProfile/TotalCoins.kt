/*
 * Holds a total coin count, read from total_coins as a nullable string.
 */
package com.welbeRo.ui.myProfile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TotalCoins(

    @Json(name = "total_coins")
    var totalCoins: String? = null

)
