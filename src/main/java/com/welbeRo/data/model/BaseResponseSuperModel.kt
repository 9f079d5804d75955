/*
 * Holds a response's payload of type T, extra metadata of type P read from "extara_meta", and
 * paging info.
 */
package com.welbeRo.data.model

import com.welbeRo.ui.common.model.Paging
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BaseResponseSuperModel<T,P> {
    @Json(name = "data")
    var data: T? = null

    @Json(name = "extara_meta")
    var extraMeta: P? = null

    @Json(name = "meta")
    var meta: Paging? = null

}
