/*
 * Converts between a JSON object and HomeCategoryDownloadId in both directions. fromJson reads the
 * object's keys once. It matches each key against a fixed name table and decodes the value with
 * one of four shared delegate adapters, chosen by the property's type. It then builds the result
 * by copying a no-argument default instance. toJson writes the same twenty keys in table order.
 * The delegates are looked up once from the Moshi instance passed to the constructor and reused on
 * every call, so no state carries over between calls.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeCategoryDownloadIdJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeCategoryDownloadId>() {
    override fun toString(): String = "GeneratedJsonAdapter(HomeCategoryDownloadId)"

    /**
     * selectName returns a key's position in this list, so the order must match the numbered
     * branches in fromJson; for example "pivot" sits at index 13 and is routed to
     * homeCategoryPivot.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("about_me", "address", "city", "country", "created_at", "deleted_at", "email",
            "email_verified_at", "id", "image", "last_name", "mobile", "name", "pivot", "referral_code", "settings",
            "state", "status", "updated_at", "zip")

    /**
     * Serves the nine properties whose JSON shape is not fixed. Moshi's object adapter yields
     * maps, lists, strings, booleans, null or Double for any number, so "zip": 12345 comes back as
     * 12345.0. The third argument only names a property for error messages.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "aboutMe")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "country")

    /**
     * The boxed Integer type lets a JSON null for id decode to null instead of failing, while a
     * fractional value such as 2.5 is still rejected by the reader.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Hands the nested "pivot" object to whatever adapter Moshi resolves for HomeCategoryPivot.
     */
    private val nullableHomeCategoryPivotAdapter: JsonAdapter<HomeCategoryPivot?> =
        moshi.adapter(HomeCategoryPivot::class.java, emptySet(), "homeCategoryPivot")

    @Suppress("LongMethod", "ComplexMethod", "NestedBlockDepth")
    override fun fromJson(reader: JsonReader): HomeCategoryDownloadId {

        // Throws a JsonDataException unless the next token opens an object, so a top-level JSON
        // null is handled only when the caller wraps this adapter with nullSafe().
        reader.beginObject()

        // Supplies the starting value of every property; a key missing from the input keeps this
        // value, so defaults come only from HomeCategoryDownloadId's constructor.
        val defaultInstance = HomeCategoryDownloadId()

        // Each property gets a local holding its current value and a flag recording whether its
        // key appeared; the flag lets an explicit JSON null replace a default, while an absent key
        // leaves the default.
        var aboutMe = defaultInstance.aboutMe; var aboutMeSet = false
        var address = defaultInstance.address; var addressSet = false
        var city = defaultInstance.city; var citySet = false
        var country = defaultInstance.country; var countrySet = false
        var createdAt = defaultInstance.createdAt; var createdAtSet = false
        var deletedAt = defaultInstance.deletedAt; var deletedAtSet = false
        var email = defaultInstance.email; var emailSet = false
        var emailVerifiedAt = defaultInstance.emailVerifiedAt; var emailVerifiedAtSet = false
        var id = defaultInstance.id; var idSet = false
        var image = defaultInstance.image; var imageSet = false
        var lastName = defaultInstance.lastName; var lastNameSet = false
        var mobile = defaultInstance.mobile; var mobileSet = false
        var name = defaultInstance.name; var nameSet = false
        var homeCategoryPivot = defaultInstance.homeCategoryPivot; var pivotSet = false
        var referralCode = defaultInstance.referralCode; var referralCodeSet = false
        var settings = defaultInstance.settings; var settingsSet = false
        var state = defaultInstance.state; var stateSet = false
        var status = defaultInstance.status; var statusSet = false
        var updatedAt = defaultInstance.updatedAt; var updatedAtSet = false
        var zip = defaultInstance.zip; var zipSet = false

        // Keys may arrive in any order; if a key repeats, the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { aboutMe = nullableAnyAdapter.fromJson(reader); aboutMeSet = true }
                1 -> { address = nullableAnyAdapter.fromJson(reader); addressSet = true }
                2 -> { city = nullableAnyAdapter.fromJson(reader); citySet = true }
                3 -> { country = nullableStringAdapter.fromJson(reader); countrySet = true }
                4 -> { createdAt = nullableStringAdapter.fromJson(reader); createdAtSet = true }
                5 -> { deletedAt = nullableAnyAdapter.fromJson(reader); deletedAtSet = true }
                6 -> { email = nullableStringAdapter.fromJson(reader); emailSet = true }
                7 -> { emailVerifiedAt = nullableStringAdapter.fromJson(reader); emailVerifiedAtSet = true }
                8 -> { id = nullableIntAdapter.fromJson(reader); idSet = true }
                9 -> { image = nullableAnyAdapter.fromJson(reader); imageSet = true }
                10 -> { lastName = nullableStringAdapter.fromJson(reader); lastNameSet = true }
                11 -> { mobile = nullableStringAdapter.fromJson(reader); mobileSet = true }
                12 -> { name = nullableStringAdapter.fromJson(reader); nameSet = true }
                // The JSON key is "pivot" but the value lands in homeCategoryPivot, with the flag
                // named pivotSet.
                13 -> { homeCategoryPivot = nullableHomeCategoryPivotAdapter.fromJson(reader); pivotSet = true }
                14 -> { referralCode = nullableAnyAdapter.fromJson(reader); referralCodeSet = true }
                15 -> { settings = nullableAnyAdapter.fromJson(reader); settingsSet = true }
                16 -> { state = nullableAnyAdapter.fromJson(reader); stateSet = true }
                17 -> { status = nullableStringAdapter.fromJson(reader); statusSet = true }
                18 -> { updatedAt = nullableStringAdapter.fromJson(reader); updatedAtSet = true }
                19 -> { zip = nullableAnyAdapter.fromJson(reader); zipSet = true }
                -1 -> {
                    // selectName returns -1 without consuming an unmatched key, so the name must
                    // be skipped before its value. skipValue discards a whole nested object or
                    // array, which leaves the reader at the next key.
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each property takes the decoded value when its key appeared, even if that value is null,
        // and the default otherwise: {"id": null} gives id = null, while {} keeps the default id.
        return defaultInstance.copy(
            aboutMe = if (aboutMeSet) aboutMe else defaultInstance.aboutMe,
            address = if (addressSet) address else defaultInstance.address,
            city = if (citySet) city else defaultInstance.city,
            country = if (countrySet) country else defaultInstance.country,
            createdAt = if (createdAtSet) createdAt else defaultInstance.createdAt,
            deletedAt = if (deletedAtSet) deletedAt else defaultInstance.deletedAt,
            email = if (emailSet) email else defaultInstance.email,
            emailVerifiedAt = if (emailVerifiedAtSet) emailVerifiedAt else defaultInstance.emailVerifiedAt,
            id = if (idSet) id else defaultInstance.id,
            image = if (imageSet) image else defaultInstance.image,
            lastName = if (lastNameSet) lastName else defaultInstance.lastName,
            mobile = if (mobileSet) mobile else defaultInstance.mobile,
            name = if (nameSet) name else defaultInstance.name,
            homeCategoryPivot = if (pivotSet) homeCategoryPivot else defaultInstance.homeCategoryPivot,
            referralCode = if (referralCodeSet) referralCode else defaultInstance.referralCode,
            settings = if (settingsSet) settings else defaultInstance.settings,
            state = if (stateSet) state else defaultInstance.state,
            status = if (statusSet) status else defaultInstance.status,
            updatedAt = if (updatedAtSet) updatedAt else defaultInstance.updatedAt,
            zip = if (zipSet) zip else defaultInstance.zip,
        )
    }

    /**
     * Writes all twenty keys in the same order as the options table; the writer's serializeNulls
     * setting decides whether null properties appear as explicit nulls or are dropped.
     */
    override fun toJson(writer: JsonWriter, value: HomeCategoryDownloadId?) {
        // A null instance is rejected rather than written as JSON null; the message points callers
        // to nullSafe(), which handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("about_me")
        nullableAnyAdapter.toJson(writer, value.aboutMe)

        writer.name("address")
        nullableAnyAdapter.toJson(writer, value.address)

        writer.name("city")
        nullableAnyAdapter.toJson(writer, value.city)

        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)

        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)

        writer.name("deleted_at")
        nullableAnyAdapter.toJson(writer, value.deletedAt)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("email_verified_at")
        nullableStringAdapter.toJson(writer, value.emailVerifiedAt)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("image")
        nullableAnyAdapter.toJson(writer, value.image)

        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)

        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        // Written under "pivot" so that fromJson reads the output back into homeCategoryPivot.
        writer.name("pivot")
        nullableHomeCategoryPivotAdapter.toJson(writer, value.homeCategoryPivot)

        writer.name("referral_code")
        nullableAnyAdapter.toJson(writer, value.referralCode)

        writer.name("settings")
        nullableAnyAdapter.toJson(writer, value.settings)

        writer.name("state")
        nullableAnyAdapter.toJson(writer, value.state)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)

        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)

        writer.name("zip")
        nullableAnyAdapter.toJson(writer, value.zip)

        writer.endObject()
    }
}
