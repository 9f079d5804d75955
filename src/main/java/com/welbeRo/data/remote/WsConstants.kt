/*
 * Holds the fixed strings and numbers that the remote layer uses to build requests. These cover
 * header names and media types, page sizes, relative endpoint paths, and the field names sent as
 * request keys. Every member is a const val on one object, so each reference compiles to its
 * literal value and can be used in annotation arguments. One path has a placeholder whose name
 * must match one of the keys.
 */
package com.welbeRo.data.remote

/**
 * Nothing here holds state or runs logic, so reading any member from any thread has no order or
 * setup to respect.
 */
object WsConstants {

    // Headers
    const val WS_HEADER_CONTENT_JSON = "application/json"
    const val WS_HEADER_CONTENT_PLAIN = "text/plain"
    const val WS_HEADER_CONTENT_HTML = "text/html"
    /**
     * Name of the header that carries one of the media types above, for example Content-Type:
     * application/json.
     */
    const val WS_HEADER_CONTENT_TYPE = "Content-Type"

    // Authorization header
    const val WS_HEADER_AUTHORIZATION = "Authorization"

    // Authorization token type
    const val WS_HEADER_AUTHORIZATION_BEARER = "Bearer"

    // Multipart
    const val WS_CONTENT_MULTIPART_FORM = "multipart/form-data"


    // Paging
    const val PAGE_PER_ITEM = 5
    /**
     * The three page sizes are separate constants so each list type can ask for a different count:
     * 10 for reviews and 12 for videos, against the general 5. Whichever one applies is sent under
     * the key WS_PARAM_PER_PAGE.
     */
    const val PAGE_PER_REVIEW_LIST_ITEM = 10
    const val PAGE_PER_VIDEO_LIST_ITEM = 12

    // WebServices
    const val WS_CONTENT_CHECK_USER_STATUS = "oauth/checkuser"
    /**
     * Endpoint paths hold no host and no leading slash. For example, oauth/checkusermobile is the
     * mobile counterpart of oauth/checkuser above.
     */
    const val WS_CONTENT_CHECK_MOBILE_STATUS = "oauth/checkusermobile"
    const val WS_CONTENT_LOGIN = "oauth/login"
    const val WS_CONTENT_SOCIAL_LOGIN= "oauth/social_login"
    const val WS_CONTENT_LOGOUT = "oauth/logout"
    const val WS_CONTENT_REGISTER = "oauth/register"
    const val WS_CONTENT_FORGOT_PASSWORD = "oauth/forgot_password"
    const val WS_CONTENT_VIDEO_LIST = "category/content"
    const val WS_CONTENT_VIDEO_DETAILS = "video/details"
    const val WS_CONTENT_HOME_LIST = "home/list"
    const val WS_CONTENT_HOME_TRAILER = "home/trailer"
    const val WS_CONTENT_HOME_TITLE = "home/title"
    const val WS_CONTENT_CONTINUE_WATCH = "user/addcontinuetowatch"
    const val WS_CONTENT_MY_WATCH_LIST = "watchlist/content"
    const val WS_CONTENT_SCAN_QR = "user/qrcode"
    const val WS_CONTENT_ADD_TO_WATCH_LIST = "watchlist/content/add"
    const val WS_CONTENT_CREATE_SUBSCRIPTION_ORDER = "order/subscription/create"
    const val WS_CONTENT_CREATE_RENTAL_ORDER = "order/rental/create"
    const val WS_CONTENT_VERIFY_ORDER = "order/verify"
    const val WS_CONTENT_SUBSCRIPTION_PLANS = "subscription/plans"
    const val WS_CONTENT_RENTAL_PLANS = "content/rental/plan"
    const val WS_CONTENT_CATEGORY_FILTER = "content/filter"
    const val WS_CONTENT_APPLY_COUPON_CODE = "subscription/apply_coupon"
    const val WS_CONTENT_APPLY_RENTAL_COUPON_CODE = "content/rental/coupon"
    const val WS_CONTENT_SCAN_MONTHLY_QR = "user/monthly_qrcode"
    const val WS_CONTENT_MY_SUBSCRIPTION_PLAN = "my/subscription"
    const val WS_CONTENT_RENTAL_LIST = "rental/content"
    const val WS_CONTENT_COUPON_LIST = "coupon/list"
    const val WS_CONTENT_USER_REWARD = "user/reward"
    const val WS_CONTENT_USER_COIN_HISTORY = "user/coin/history"
    const val WS_CONTENT_HOME_TV_SHOWS = "home/tvshow"
    const val WS_CONTENT_HOME_WEB_SERIES = "home/webseries"
    const val WS_CONTENT_HOME_COMEDY = "home/comedy"
    /**
     * The braces mark a path placeholder. Its name equals WS_PARAM_DOCUMENT_NAME, so renaming one
     * without the other breaks the substitution.
     */
    const val WS_CONTENT_CMS_PAGES = "cmspages/{documentName}"

    const val WS_PARAM_DOCUMENT_NAME = "documentName"
    /**
     * These values are grouped under the documentName key. For example, putting about_us into the
     * path above yields cmspages/about_us.
     */
    const val WS_PARAM_ABOUT_US = "about_us"
    const val WS_PARAM_PRIVACY_POLICY = "privacy_policy"
    const val WS_PARAM_TERMS_CONDITIONS = "terms_conditions"
    const val WS_PARAM_COPYRIGHT_POLICY = "copyright_policy"
    const val WS_PARAM_COMMUNITY_POLICY = "community_policy"
    const val WS_CONTENT_CHANGE_PASSWORD = "user/change_password"
    const val WS_CONTENT_EDIT_PROFILE = "user/update_profile"
    const val WS_CONTENT_DOWNLOAD_LIST = "download/content"
    const val WS_CONTENT_RESET_PASSWORD = "oauth/resetpassword"
    const val WS_CONTENT_VERIFY_EMAIL = "user/send_verify_email"

    const val WS_CONTENT_SEARCH_SINGER_FILTER = "search/singer"
    const val WS_CONTENT_SEARCH_STAR_CAST_FILTER = "search/starcast"
    const val WS_CONTENT_SUB_CATEGORY_CONTENT = "type/content"
    const val WS_CONTENT_SUB_CATEGORY_FILTER = "subcategory/filter"

    const val WS_CONTENT_ALL_CITY = "oauth/allcity"
    const val WS_CONTENT_ALL_STATE = "oauth/allstates"
    const val WS_CONTENT_CHECK_QR = "user/check_qrcode"
    const val WS_CONTENT_SETTING = "user/setting"
    const val WS_CONTENT_LANGUAGE_LIST = "languages/all_languages"
    const val WS_CONTENT_LANGUAGE_ADD = "languages/add"
    const val WS_CONTENT_PLAYLIST = "playlist"
    const val WS_CONTENT_PLAYLIST_CREATE = "playlist/create"
    const val WS_CONTENT_PLAYLIST_REMOVE = "playlist/delete"
    const val WS_CONTENT_PLAYLIST_DETAILS = "playlist/content"
    const val WS_CONTENT_REMOVE_DOWNLOAD = "delete/content"
    const val WS_CONTENT_ADD_TO_DOWNLOAD = "download/content/add"
    const val WS_CONTENT_ADD_TO_PLAYLIST = "playlist/content/add"
    const val WS_CONTENT_PROFILE_INFO = "user/me"
    const val WS_CONTENT_ON_EXIT_RATTING_FEEDBACK = "user/feedback"
    const val WS_CONTENT_REVIEW_LIST = "content/review/list"
    const val WS_CONTENT_REVIEW_ADD = "content/review/add"
    const val WS_CONTENT_SINGER_LIST = "singer/list"
    const val WS_CONTENT_SINGER_DETAILS = "singer/detail"
    const val WS_CONTENT_STARCAST_LISTING = "starcast/list"
    const val WS_CONTENT_STARCAST_DETAILS = "starcast/detail"
    /**
     * This path is the bare segment content. Several other paths, such as content/filter and
     * content/trending, begin with the same segment.
     */
    const val WS_CONTENT_AUTO_SEARCH_SUGGESTION = "content"
    const val WS_CONTENT_INCREASE_VIDEO_VIEWS = "content/increase_views"
    const val WS_CONTENT_MY_RENTAL = "user/rental"
    const val WS_CONTENT_SAVE_SEARCH_HISTORY = "search_history/store"
    const val WS_CONTENT_TRENDING_SEARCH = "content/trending"

    // Keys
    const val WS_PARAM_TYPE = "type"
    /**
     * per_page and page go together: per_page takes one of the PAGE_PER_ sizes and page picks
     * which block of that size is returned.
     */
    const val WS_PARAM_PER_PAGE = "per_page"
    const val WS_PARAM_CURRENT_PAGE = "page"
    const val WS_PARAM_ADDRESS = "address"
    const val WS_PARAM_LATITUDE = "latitude"        // Latitude
    const val WS_PARAM_LONGITUDE = "longitude"      // Longitude
    const val WS_PARAM_CITY = "city_id"
    const val WS_PARAM_STATE = "state_id"
    /**
     * Three constants send the same field name, id: this one, WS_PARAM_VIDEO_DETAILS_ID and
     * WS_PARAM_DOWNLOAD_ID. They differ only by which request uses them.
     */
    const val WS_PARAM_STATE_ID = "id"
    const val WS_PARAM_COUNTRY = "country"
    const val WS_PARAM_ZIP = "zip"
    const val WS_PARAM_EMAIL = "email"
    const val WS_PARAM_TERMS = "term"
    const val WS_PARAM_FULL_NAME = "name"
    /**
     * Unlike the keys around it, this value is the platform word android rather than a field name.
     */
    const val WS_PARAM_DEVICE_TYPE = "android"
    const val WS_PARAM_CATEGORY_ID = "category_id"
    const val WS_PARAM_VIDEO_DETAILS_ID = "id"
    const val WS_PARAM_TYPE_ID = "type_id"
    const val WS_PARAM_CONTENT_ID = "content_id"
    const val WS_PARAM_SINGER_ID = "singer_id"
    const val WS_PARAM_STAR_CAST_ID = "starcast_id"

    const val WS_PARAM_IMAGE = "image"
    const val WS_PARAM_MOBILE = "mobile"
    const val WS_PARAM_GENRE_ID = "genre_id"
    const val WS_PARAM_LANGUAGE_ID = "lang_id"
    const val WS_PARAM_DOWNLOAD_ID = "id"
    const val WS_PARAM_PLAYLIST_ID = "playlist_id"

    /**
     * These three strings are values, not keys: playlist, watchlist and download. The first is the
     * same text as the WS_CONTENT_PLAYLIST path.
     */
    const val WS_PARAM_REMOVE_TYPE_PLAYLIST = "playlist"
    const val WS_PARAM_REMOVE_TYPE_WATCHLIST = "watchlist"
    const val WS_PARAM_REMOVE_TYPE_DOWNLOAD = "download"
    /**
     * The value sent under this constant is the field name updated_date.
     */
    const val WS_PARAM_RELEASED_ID = "updated_date"

}
