/*
 * Holds one home response: the list under the JSON key data and the extra_meta object, both null
 * when absent.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeMasterResponse(

    @Json(name = "data")
    var homeMasterData: List<HomeMasterData>? = null,

    @Json(name = "extra_meta")
    var homeMasterExtraMeta: HomeMasterExtraMeta? = null

)
