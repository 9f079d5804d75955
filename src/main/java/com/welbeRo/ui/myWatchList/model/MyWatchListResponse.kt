/*
 * Top-level watch-list reply: the data array, whose entries may be null, and the meta paging
 * block, each null when its key is absent.
 */
package com.welbeRo.ui.myWatchList.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyWatchListResponse (

    @Json(name = "data")
    var myWatchListData: MutableList<MyWatchListData?>? = null,

    @Json(name = "meta")
    var myWatchListMeta: MyWatchListMeta? = null
) {
    override fun toString(): String {
        return "MyWatchListResponse(myWatchListData=$myWatchListData, myWatchListMeta=$myWatchListMeta)"
    }
}
