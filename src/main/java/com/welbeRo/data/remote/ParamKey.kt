package com.welbeRo.data.remote

/**
 * Query keys of the Api calls, the same as the keys in WsConstants.
 */
object ParamKey {
    const val PAGINATE = WsConstants.WS_PARAM_PER_PAGE
    const val PAGE = WsConstants.WS_PARAM_CURRENT_PAGE
    const val CATEGORY_ID = WsConstants.WS_PARAM_CATEGORY_ID
}
