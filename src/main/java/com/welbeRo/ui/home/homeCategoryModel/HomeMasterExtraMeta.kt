/*
 * Holds extra metadata from a home screen JSON response, which Moshi maps from snake_case keys
 * onto nullable properties. Several settings come as a pair, a format string plus a value, and the
 * yes/no flags arrive as Int rather than Boolean. A hand-written toString renders every property
 * as text.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class at build time. Every property defaults to null, so
 * any key missing from the JSON stays null; for example, {"is_ads":1} gives isAds = 1 and null
 * everywhere else. downloadsValidityValue is typed String while the other interval and validity
 * values are Int, so its JSON value must be a string.
 */
@JsonClass(generateAdapter = true)
data class HomeMasterExtraMeta(
    @Json(name = "total_coins") var totalCoins: String? = null,
    @Json(name = "contact_us") var contactUs: String? = null,
    @Json(name = "is_subscribe") var isSubscribe: Int? = null,
    @Json(name = "coupon_code_interval_format") var couponCodeIntervalFormat: String? = null,
    @Json(name = "coupon_code_interval_value") var couponCodeIntervalValue: Int? = null,
    @Json(name = "downloads_validity_format") var downloadsValidityFormat: String? = null,
    @Json(name = "downloads_validity_value") var downloadsValidityValue: String? = null,
    @Json(name = "home_page_banner_time_interval_format") var homePageBannerTimeIntervalFormat: String? = null,
    @Json(name = "home_page_banner_time_interval_value") var homePageBannerTimeIntervalValue: Int? = null,
    @Json(name = "offer_code_interval_format") var offerCodeIntervalFormat: String? = null,
    @Json(name = "offer_code_interval_value") var offerCodeIntervalValue: Int? = null,
    @Json(name = "rental_movie_validity_format") var rentalMovieValidityFormat: String? = null,
    @Json(name = "rental_movie_validity_value") var rentalMovieValidityValue: Int? = null,
    @Json(name = "is_ads_free_content") var isAdsFreeContent: Int? = null,
    @Json(name = "is_ads") var isAds: Int? = null,
    @Json(name = "is_ads_monthly_content") var isAdsMonthlyContent: Int? = null,
    @Json(name = "is_rated_app") var isRatedApp: Int? = null,
    @Json(name = "application_version") var appVersion: Float? = null,
    @Json(name = "email_verified_at") var emailVerifiedAt: String? = null
) {
    // Builds the text by concatenation in declaration order and lists all 19 properties. A null
    // property prints as the word null.
    override fun toString(): String {
        return "HomeMasterExtraMeta(" +
                "totalCoins=$totalCoins, " +
                "contactUs=$contactUs, " +
                "isSubscribe=$isSubscribe, " +
                "couponCodeIntervalFormat=$couponCodeIntervalFormat, " +
                "couponCodeIntervalValue=$couponCodeIntervalValue, " +
                "downloadsValidityFormat=$downloadsValidityFormat, " +
                "downloadsValidityValue=$downloadsValidityValue, " +
                "homePageBannerTimeIntervalFormat=$homePageBannerTimeIntervalFormat, " +
                "homePageBannerTimeIntervalValue=$homePageBannerTimeIntervalValue, " +
                "offerCodeIntervalFormat=$offerCodeIntervalFormat, " +
                "offerCodeIntervalValue=$offerCodeIntervalValue, " +
                "rentalMovieValidityFormat=$rentalMovieValidityFormat, " +
                "rentalMovieValidityValue=$rentalMovieValidityValue, " +
                "isAdsFreeContent=$isAdsFreeContent, " +
                "isAds=$isAds, " +
                "isAdsMonthlyContent=$isAdsMonthlyContent, " +
                "isRatedApp=$isRatedApp, " +
                "appVersion=$appVersion, " +
                "emailVerifiedAt=$emailVerifiedAt" +
                ")"
    }
}
