/*
 * Models a singers list response: the "data" array of singer entries and the "meta" object, both
 * null by default.
 */
package com.welbeRo.ui.singers.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingerListResponse (
    @Json(name = "data"  ) var singersData : MutableList<SingersData?>? = null,
    @Json(name = "meta"  ) var singersMeta : SingersMeta?               = null
        )
