package com.welbeRo.data.model

import com.welbeRo.ui.common.model.Paging
import com.squareup.moshi.Json

class BaseResponseModel<T> {
    @Json(name = "data")
    var data: T? = null

    @Json(name = "meta")
    var meta: Paging? = null
        /**
         * Outside this class, meta can be changed only through setData(Paging).
         */
        private set


    // Stores the paging information, not the payload
    fun setData(data: Paging) {
        meta = data

    }

}
