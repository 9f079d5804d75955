/*
 * Converts HomeMasterExtraMeta objects to and from a flat JSON object with nineteen snake_case
 * keys, using Moshi's streaming reader and writer. Three shared adapters, fetched once from the
 * Moshi instance at construction, handle every nullable String, Int and Float value. fromJson
 * walks the object key by key and records which keys were present. It then builds the result from
 * a default HomeMasterExtraMeta, overriding only the fields whose keys appeared. toJson writes the
 * same keys in a fixed order, so the key list, the when branches and both field orders must stay
 * aligned.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class HomeMasterExtraMetaJsonAdapter(moshi: Moshi) : JsonAdapter<HomeMasterExtraMeta>() {
    /**
     * A key's position in this list is the index selectName returns. Entry 0, total_coins, maps to
     * branch 0, and entry 17, application_version, maps to branch 17. Inserting or reordering a
     * key shifts every branch after it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "total_coins", "contact_us", "is_subscribe", "coupon_code_interval_format",
            "coupon_code_interval_value", "downloads_validity_format", "downloads_validity_value",
            "home_page_banner_time_interval_format", "home_page_banner_time_interval_value",
            "offer_code_interval_format", "offer_code_interval_value",
            "rental_movie_validity_format", "rental_movie_validity_value",
            "is_ads_free_content", "is_ads", "is_ads_monthly_content", "is_rated_app",
            "application_version", "email_verified_at"
        )

    /**
     * This one String adapter serves all nine string fields, not just totalCoins. The trailing
     * name only labels errors from the adapter lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "totalCoins")

    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts JSON null where the
     * primitive int adapter would throw. It is shared by the nine Int fields. A fractional number
     * such as 1.5 still fails, because integers are read exactly.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "isSubscribe")

    /**
     * This boxed Float adapter is used only for application_version. The value is read as a
     * number, so 1.10 and 1.1 give the same Float.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(), "appVersion")

    /**
     * Reads one JSON object and always returns a non-null HomeMasterExtraMeta. A top-level JSON
     * null fails at beginObject, which expects an object.
     */
    override fun fromJson(reader: JsonReader): HomeMasterExtraMeta {
        // Each parsed value stays null until its key is seen.
        var totalCoins: String? = null
        var contactUs: String? = null
        var isSubscribe: Int? = null
        var couponCodeIntervalFormat: String? = null
        var couponCodeIntervalValue: Int? = null
        var downloadsValidityFormat: String? = null
        var downloadsValidityValue: String? = null
        var homePageBannerTimeIntervalFormat: String? = null
        var homePageBannerTimeIntervalValue: Int? = null
        var offerCodeIntervalFormat: String? = null
        var offerCodeIntervalValue: Int? = null
        var rentalMovieValidityFormat: String? = null
        var rentalMovieValidityValue: Int? = null
        var isAdsFreeContent: Int? = null
        var isAds: Int? = null
        var isAdsMonthlyContent: Int? = null
        var isRatedApp: Int? = null
        var appVersion: Float? = null
        var emailVerifiedAt: String? = null

        // These flags separate a key sent as null from a key left out. {"is_ads": null} sets
        // isAdsSet and makes the result's isAds null, while leaving out is_ads keeps the default
        // from HomeMasterExtraMeta().
        var totalCoinsSet = false
        var contactUsSet = false
        var isSubscribeSet = false
        var couponCodeIntervalFormatSet = false
        var couponCodeIntervalValueSet = false
        var downloadsValidityFormatSet = false
        var downloadsValidityValueSet = false
        var homePageBannerTimeIntervalFormatSet = false
        var homePageBannerTimeIntervalValueSet = false
        var offerCodeIntervalFormatSet = false
        var offerCodeIntervalValueSet = false
        var rentalMovieValidityFormatSet = false
        var rentalMovieValidityValueSet = false
        var isAdsFreeContentSet = false
        var isAdsSet = false
        var isAdsMonthlyContentSet = false
        var isRatedAppSet = false
        var appVersionSet = false
        var emailVerifiedAtSet = false

        reader.beginObject()
        while (reader.hasNext())
            // selectName returns the matched index from options, or -1 for any other key.
            // Duplicate keys are not rejected, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> { totalCoins = nullableStringAdapter.fromJson(reader); totalCoinsSet = true }
                1 -> { contactUs = nullableStringAdapter.fromJson(reader); contactUsSet = true }
                2 -> { isSubscribe = nullableIntAdapter.fromJson(reader); isSubscribeSet = true }
                3 -> { couponCodeIntervalFormat = nullableStringAdapter.fromJson(reader); couponCodeIntervalFormatSet = true }
                4 -> { couponCodeIntervalValue = nullableIntAdapter.fromJson(reader); couponCodeIntervalValueSet = true }
                5 -> { downloadsValidityFormat = nullableStringAdapter.fromJson(reader); downloadsValidityFormatSet = true }
                6 -> { downloadsValidityValue = nullableStringAdapter.fromJson(reader); downloadsValidityValueSet = true }
                7 -> { homePageBannerTimeIntervalFormat = nullableStringAdapter.fromJson(reader); homePageBannerTimeIntervalFormatSet = true }
                8 -> { homePageBannerTimeIntervalValue = nullableIntAdapter.fromJson(reader); homePageBannerTimeIntervalValueSet = true }
                9 -> { offerCodeIntervalFormat = nullableStringAdapter.fromJson(reader); offerCodeIntervalFormatSet = true }
                10 -> { offerCodeIntervalValue = nullableIntAdapter.fromJson(reader); offerCodeIntervalValueSet = true }
                11 -> { rentalMovieValidityFormat = nullableStringAdapter.fromJson(reader); rentalMovieValidityFormatSet = true }
                12 -> { rentalMovieValidityValue = nullableIntAdapter.fromJson(reader); rentalMovieValidityValueSet = true }
                13 -> { isAdsFreeContent = nullableIntAdapter.fromJson(reader); isAdsFreeContentSet = true }
                14 -> { isAds = nullableIntAdapter.fromJson(reader); isAdsSet = true }
                15 -> { isAdsMonthlyContent = nullableIntAdapter.fromJson(reader); isAdsMonthlyContentSet = true }
                16 -> { isRatedApp = nullableIntAdapter.fromJson(reader); isRatedAppSet = true }
                17 -> { appVersion = nullableFloatAdapter.fromJson(reader); appVersionSet = true }
                18 -> { emailVerifiedAt = nullableStringAdapter.fromJson(reader); emailVerifiedAtSet = true }
                -1 -> {
                    // After a -1 the unknown name is still unread. Both the name and its whole
                    // value, including any nested object or array, must be skipped to keep the
                    // reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        // Consumes the closing brace, so a caller reading an enclosing structure resumes after
        // this object.
        reader.endObject()
        // The arguments are positional and must follow HomeMasterExtraMeta's constructor order.
        // Swapping two same-typed fields, such as two Int interval values, would still compile but
        // misplace data. Each fallback reads its default from a freshly built
        // HomeMasterExtraMeta().
        return HomeMasterExtraMeta().copy(
            if (totalCoinsSet) totalCoins else HomeMasterExtraMeta().totalCoins,
            if (contactUsSet) contactUs else HomeMasterExtraMeta().contactUs,
            if (isSubscribeSet) isSubscribe else HomeMasterExtraMeta().isSubscribe,
            if (couponCodeIntervalFormatSet) couponCodeIntervalFormat else HomeMasterExtraMeta().couponCodeIntervalFormat,
            if (couponCodeIntervalValueSet) couponCodeIntervalValue else HomeMasterExtraMeta().couponCodeIntervalValue,
            if (downloadsValidityFormatSet) downloadsValidityFormat else HomeMasterExtraMeta().downloadsValidityFormat,
            if (downloadsValidityValueSet) downloadsValidityValue else HomeMasterExtraMeta().downloadsValidityValue,
            if (homePageBannerTimeIntervalFormatSet) homePageBannerTimeIntervalFormat else HomeMasterExtraMeta().homePageBannerTimeIntervalFormat,
            if (homePageBannerTimeIntervalValueSet) homePageBannerTimeIntervalValue else HomeMasterExtraMeta().homePageBannerTimeIntervalValue,
            if (offerCodeIntervalFormatSet) offerCodeIntervalFormat else HomeMasterExtraMeta().offerCodeIntervalFormat,
            if (offerCodeIntervalValueSet) offerCodeIntervalValue else HomeMasterExtraMeta().offerCodeIntervalValue,
            if (rentalMovieValidityFormatSet) rentalMovieValidityFormat else HomeMasterExtraMeta().rentalMovieValidityFormat,
            if (rentalMovieValidityValueSet) rentalMovieValidityValue else HomeMasterExtraMeta().rentalMovieValidityValue,
            if (isAdsFreeContentSet) isAdsFreeContent else HomeMasterExtraMeta().isAdsFreeContent,
            if (isAdsSet) isAds else HomeMasterExtraMeta().isAds,
            if (isAdsMonthlyContentSet) isAdsMonthlyContent else HomeMasterExtraMeta().isAdsMonthlyContent,
            if (isRatedAppSet) isRatedApp else HomeMasterExtraMeta().isRatedApp,
            if (appVersionSet) appVersion else HomeMasterExtraMeta().appVersion,
            if (emailVerifiedAtSet) emailVerifiedAt else HomeMasterExtraMeta().emailVerifiedAt
        )
    }

    /**
     * Writes all nineteen keys in a fixed order. With a writer whose serializeNulls is off, null
     * fields are dropped together with their names, so on reading they come back as defaults
     * rather than explicit nulls.
     */
    override fun toJson(writer: JsonWriter, value: HomeMasterExtraMeta?) {
        // A null value fails here with this message. Callers that may pass null need the
        // nullSafe() wrapper the message names, and the !! below relies on this check.
        Objects.requireNonNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("total_coins")
        nullableStringAdapter.toJson(writer, value!!.totalCoins)
        writer.name("contact_us")
        nullableStringAdapter.toJson(writer, value.contactUs)
        writer.name("is_subscribe")
        nullableIntAdapter.toJson(writer, value.isSubscribe)
        writer.name("coupon_code_interval_format")
        nullableStringAdapter.toJson(writer, value.couponCodeIntervalFormat)
        writer.name("coupon_code_interval_value")
        nullableIntAdapter.toJson(writer, value.couponCodeIntervalValue)
        writer.name("downloads_validity_format")
        nullableStringAdapter.toJson(writer, value.downloadsValidityFormat)
        writer.name("downloads_validity_value")
        nullableStringAdapter.toJson(writer, value.downloadsValidityValue)
        writer.name("home_page_banner_time_interval_format")
        nullableStringAdapter.toJson(writer, value.homePageBannerTimeIntervalFormat)
        writer.name("home_page_banner_time_interval_value")
        nullableIntAdapter.toJson(writer, value.homePageBannerTimeIntervalValue)
        writer.name("offer_code_interval_format")
        nullableStringAdapter.toJson(writer, value.offerCodeIntervalFormat)
        writer.name("offer_code_interval_value")
        nullableIntAdapter.toJson(writer, value.offerCodeIntervalValue)
        writer.name("rental_movie_validity_format")
        nullableStringAdapter.toJson(writer, value.rentalMovieValidityFormat)
        writer.name("rental_movie_validity_value")
        nullableIntAdapter.toJson(writer, value.rentalMovieValidityValue)
        writer.name("is_ads_free_content")
        nullableIntAdapter.toJson(writer, value.isAdsFreeContent)
        writer.name("is_ads")
        nullableIntAdapter.toJson(writer, value.isAds)
        writer.name("is_ads_monthly_content")
        nullableIntAdapter.toJson(writer, value.isAdsMonthlyContent)
        writer.name("is_rated_app")
        nullableIntAdapter.toJson(writer, value.isRatedApp)
        // The property appVersion is written under application_version, matching option index 17.
        writer.name("application_version")
        nullableFloatAdapter.toJson(writer, value.appVersion)
        writer.name("email_verified_at")
        nullableStringAdapter.toJson(writer, value.emailVerifiedAt)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(HomeMasterExtraMeta)"
    }
}
