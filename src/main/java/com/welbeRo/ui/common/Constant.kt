/*
 * App-wide compile-time constants: keys for bundles and intent extras, push payload fields and
 * push type values, category, tab and filter labels, request and result codes, list view types,
 * and payment option keys. One function here builds the fixed list of main-category filter names.
 * Every value is a plain string or int with no enclosing type, so different constants can share a
 * value and nothing checks that a caller uses the intended one.
 */
package com.welbeRo.ui.common

const val MONTHLY = "Monthly"
const val RENTAL = "Rental"

/**
 * Plan identifiers are lower-case snake_case, unlike the capitalised MONTHLY and RENTAL labels
 * above. String equality is case-sensitive, so the exact text matters.
 */
const val PLAN_A = "plan_a"
const val PLAN_B_C_D = "plan_b_c_d"

const val UNSUBSCRIBED = 0 //Constant only for defining user unsubscribed.

/**
 * The value is the constant's own name, a pattern that several BUNDLE_ keys below repeat.
 */
const val OTPResponseCode = "OTPResponseCode"

const val PREFETCH_DISTANCE_SIZE = 10
const val PAGE_SIZE = 50

const val EXTRA_FILE_PATH = "extra_file_path"
const val RESULT_FILE_PATH = "result_file_path"

const val BUNDLE_IS_ADS_SHOW = "BUNDLE_IS_ADS_SHOW"

/**
 * The codes 32, 33 and 34 are consecutive and differ from READ_OTP_SUCCESS (20), so a single when
 * over an int can tell all four apart.
 */
const val SMS_SUCCESSFUL_SEND_TO_NUMBER = 32
const val SMS_FAILED = 33
const val DIRECT_VERIFICATION_SUCCESSFUL_FOR_NUMBER = 34
const val READ_OTP_SUCCESS = 20

const val BUNDLE_CONTENT_VIDEO_MODEL_LIST = "BUNDLE_CONTENT_VIDEO_MODEL_LIST"
const val BUNDLE_VIDEO_POSITION = "BUNDLE_VIDEO_POSITION"

const val REFERRAL_CODE = "referral_code"


//Push Key
const val PUSH_TYPE_ADMIN_GENERAL_PUSH = "admin_general_push"
/**
 * These are values for the field named by PUSH_TYPE below. A match must be exact, including case.
 */
const val PUSH_POPUP_TIME_UPDATE = "time_interval"
const val PUSH_POPUP_CODE_UPDATE = "coupon_code_update"
const val PUSH_VERIFY_EMAIL = "email_verify"
const val PUSH_TYPE_REFERRAL = "referral"
const val PUSH_TYPE_PLAN_EXPIRED = "plan_expired"
const val PUSH_TYPE_CATEGORY_UPDATE =
    "category_update"
const val PUSH_TYPE_SILENT = "silent"

/**
 * These are payload field names, as opposed to the type values above.
 */
const val PUSH_CODE = "push_code"
const val PUSH_MESSAGE = "message"
const val PUSH_PLAN_EXPIRE = "plan_expire"
const val PUSH_PLAN_NAME = "plan_name"
const val PUSH_IS_ADS = "is_ads"

const val PUSH_TYPE = "push_type"

//Home Page Push Key
const val PUSH_BANNER_CODE_INTERVAL_FORMAT = "home_page_banner_time_interval_format"
/**
 * Each interval comes as a FORMAT and VALUE key pair: one pair for the banner, one for discount
 * and one for offer.
 */
const val PUSH_BANNER_CODE_INTERVAL_VALUE = "home_page_banner_time_interval_value"
const val PUSH_DISCOUNT_CODE_INTERVAL_FORMAT = "coupon_code_interval_format"
const val PUSH_DISCOUNT_CODE_INTERVAL_VALUE = "coupon_code_interval_value"
const val PUSH_OFFER_CODE_INTERVAL_FORMAT = "offer_code_interval_format"
const val PUSH_OFFER_CODE_INTERVAL_VALUE = "offer_code_interval_value"

const val PUSH_INTENT_FILTER = "PUSH_INTENT_FILTER"
/**
 * Request codes 1 and 2 differ from each other and from RC_CAMERA_PERM (101), so a result callback
 * can tell these sources apart.
 */
const val OFFER_REQUEST_CODE: Int = 1
const val DISCOUNT_REQUEST_CODE: Int = 2
const val IS_FROM_AUTH_FLOW = "authFlow"

//referral
const val REDIRECTION_LINK =
    "https://play.google.com/store/apps/details?id=com.example.videoapp&hl=en_IN&referral_code="
/**
 * The link above ends in an empty referral_code parameter, so a code is added by plain
 * concatenation: appending "AB12" yields referral_code=AB12. The two bases here have no trailing
 * slash.
 */
const val DYNAMIC_LINK_DOMAIN = "https://videoapp.example"
const val APP_LINK_URL = "https://app-invites.example/invite"

const val LOGIN_TYPE_SOCIAL = "LOGIN_TYPE_SOCIAL"
const val LOGIN_TYPE_NORMAL = "LOGIN_TYPE_NORMAL"
/**
 * This is an application package name, not display text.
 */
const val GMAIL_PACKAGE = "com.google.android.gm"
const val GOOGLE_PLAY_LINKING = "http://play.google.com/store/apps/details?id=com.example.videoapp"

const val BUNDLE_CATEGORY_TITLE = "CategoryTitle"
const val BUNDLE_CITY_ID = "City_Id"
const val BUNDLE_STATE_ID = "State_Id"
const val BUNDLE_MOBILE_NUMBER = "Mobile_Number"
const val BUNDLE_NAME = "Name"
const val BUNDLE_EMAIL = "Email"
const val BUNDLE_PASSWORD = "Password"
const val BUNDLE_ADDRESS = "Address"
const val BUNDLE_REFERRAL_CODE = "ReferralCode"
const val BUNDLE_CONTENT_ID = "ContentId"
const val BUNDLE_CATEGORY_ID = "CategoryId"
const val BUNDLE_CATEGORY_UNIQUE_NAME = "CategoryUniqueName"
const val BUNDLE_CATEGORY_TYPE = "CategoryType"
const val BUNDLE_VIDEO_URL = "VideoUrl"
const val BUNDLE_IS_MAIN_CATEGORY = "IsMainCategory"
const val BUNDLE_IS_CONTENT_AVAILABLE = "IsContentAvailable"
const val BUNDLE_SINGER_ID = "SingerId"
const val BUNDLE_STAR_CAST_ID = "StarCastId"
const val BUNDLE_TYPE_ID = "TYPE_ID"
/**
 * Unlike most keys here, these values are readable titles with spaces, so one string can act as
 * both a key and display text.
 */
const val BUNDLE_ABOUT_US = "About Us"
const val BUNDLE_TERMS_CONDITIONS = "Terms and Conditions"
const val BUNDLE_PRIVACY_POLICY = "Privacy Policy"
const val BUNDLE_COPYRIGHT_POLICY = "Copyright Policy"
const val BUNDLE_COMMUNITY_POLICY = "Community Policy"
const val BUNDLE_VIDEO_URL_LIST = "BUNDLE_VIDEO_URL_LIST"
const val BUNDLE_CURRENT_START_POSITION = "CurrentStartPosition"

const val BUNDLE_AVG_RATING = "avg_rating"
const val BUNDLE_OPEN_FROM = "OpenFromFragment"
const val BUNDLE_IS_SHOW_CONTENT = "is_show_content"
const val BUNDLE_IS_FROM_TOP_BANNER_CLICK = "top_banner_click"
const val BUNDLE_INTRODUCTORY = "IsIntroductoryVideo"
const val BUNDLE_MAIN_CATEGORY_LABLE = "category"
const val BUNDLE_SUB_CATEGORY_LABLE = "sub_category"

/**
 * This key carries a CMS page title and is separate from the title values above.
 */
const val BUNDLE_CMS_TITLE = "CMSPageTitle"

/**
 * These are unit labels. Matching is exact and case-sensitive, so "Mins" would match none of them.
 */
const val FORMAT_TIME_INTERVAL_SECOND = "seconds"
const val FORMAT_TIME_INTERVAL_MIN = "mins"
const val FORMAT_TIME_INTERVAL_HOUR = "hours"

const val TAB_HOME = "Home"

const val SHOW_BOTTOM_NAVIGATION = "showNavigation"
const val INTENT_NEXT_FRAGMENT = "NextFragment"

const val CATEGORY_AUDIO_STUDIO_SONGS = "Audio & Studio Songs"
const val CATEGORY_COMEDY_CLUB = "Comedy Club"
const val CATEGORY_VIDEO_SONGS = "Video Songs"
const val CATEGORY_KARAOKE_SONGS = "Karaoke Songs"

/**
 * These are snake_case identifiers, unlike the title-case labels around them. CATEGORY_FREE_MOVIES
 * is a display label even though it sits among them.
 */
const val CATEGORY_CONTINUE_WATCH = "continue_to_watch"
const val CATEGORY_LATEST = "latest"
const val CATEGORY_SINGERS = "singer"
const val CATEGORY_STAR_CAST = "star_cast"
const val CATEGORY_RENTAL_MOVIE = "rental_movies"
const val CATEGORY_FREE_MOVIES = "Free to Watch"
const val CATEGORY_TYPE_MOVIES = "Movies"
const val CATEGORY_TYPE_SONGS = "Songs"
const val CATEGORY_TYPE_TOP_RATED = "Top Rated"
const val CATEGORY_WEB_SERIES = "web_series"
const val CATEGORY_TYPE_WEB_SERIES = "Web Series"
const val CATEGORY_TV_SHOWS = "tv_shows"

/**
 * This has the same text as CATEGORY_TYPE_TOP_RATED, so comparing a string against either constant
 * gives the same result.
 */
const val CATEGORY_TOP_RATED = "Top Rated"
const val CATEGORY_TREANDING = "Trending"
const val CATEGORY_RECOMMENDED = "Recommended For You"

const val CARD = "card"

/**
 * Filter Main category List
 */

fun filterMainCategoryList(): ArrayList<String> {
    // A new ArrayList is built on every call in a fixed order, so a caller that changes its copy
    // does not affect later calls. "TV Shows" differs in letter case from TAB_TV_SHOWS ("Tv
    // Shows"), so equals between the two is false.
    val filterMainCategoryList1 = ArrayList<String>()
    filterMainCategoryList1.add("Movies")
    filterMainCategoryList1.add("Songs")
    filterMainCategoryList1.add("Web Series")
    filterMainCategoryList1.add("Comedy")
    filterMainCategoryList1.add("Trailers")
    filterMainCategoryList1.add("Teasers")
    filterMainCategoryList1.add("Motion Posters")
    filterMainCategoryList1.add("TV Shows")
    return filterMainCategoryList1
}

/**
 * These are filter section labels. "Star Cast" is the display form, unlike the snake_case
 * CATEGORY_STAR_CAST.
 */
const val FILTER_GENRES = "Genres"
const val FILTER_STAR_CAST = "Star Cast"
const val FILTER_RELEASE_DATE = "Released Date"
const val FILTER_SINGER = "Singer"
const val FILTER_LANGUAGES = "Languages"
const val FILTER_TYPES = "Types"

/**
 * The view-type ints 0, 1, 2, 3, 30 and 40 are all distinct, so one adapter can use any mix of
 * them without collisions.
 */
const val VIEWTYPE_LOADING = 0
const val VIEWTYPE_NORMAL = 1
const val VIEWTYPE_UNIFIED_NATIVE_AD_VIEW_TYPE = 2
const val VIEWTYPE_HOME_UNIFIED_NATIVE_AD_VIEW_TYPE = 3
const val VIEWTYPE_HOME_FB_UNIFIED_NATIVE_AD_VIEW_TYPE = 30
const val VIEWTYPE_HOME_TOP_BANNER_FB_NATIVE_AD = 40

const val TAB_COMEDY = "Comedy"
const val TAB_TRAILER = "Trailers"
const val TAB_WEB_SERIES = "Web Series"
const val TAB_TV_SHOWS = "Tv Shows"
/**
 * Comparisons see the text, not the name: TWO_MONTH holds "3 Months" and THREE_MONTH holds "12
 * Months".
 */
const val ONE_MONTH = "1 Month"
const val TWO_MONTH = "3 Months"
const val THREE_MONTH = "12 Months"

const val RC_CAMERA_PERM = 101

const val HEADER_SECTION = "trailers"

const val SPAN_COUNT = 2

/**
 * This is a two-letter ISO 3166-1 country code.
 */
const val COUNTRY_INDIA = "IN"

//Wallet Text
const val TYPE_SUBSCRIPTION = "Subscription"
/**
 * This has the same text as RENTAL near the top of the file.
 */
const val TYPE_RENTAL = "Rental"
const val TYPE_REFERRAL = "Referral"
const val TYPE_ADS = "Ads"

//Payment
const val UPI = "upi"
/**
 * These are option key names and method values for a payment request. Keys such as PAY_AMOUNT name
 * fields and carry no unit themselves.
 */
const val NETBANKING = "netbanking"
const val WALLET = "wallet"
const val PAYMENT_METHOD = "method"
const val PAY_CONTACT = "contact"
const val PAY_EMAIL = "email"
/**
 * This is an ISO 4217 currency code, stored under the PAY_CURRENCY key.
 */
const val CURRENCY = "INR"
const val PAY_CURRENCY = "currency"
const val PAY_AMOUNT = "amount"
const val PAY_ORDER_ID = "order_id"
const val PAY_NAME = "name"
const val PAY_DESCRIPTION = "description"
const val PAY_IMAGE = "image"
const val PAY_PREFILL = "prefill"
