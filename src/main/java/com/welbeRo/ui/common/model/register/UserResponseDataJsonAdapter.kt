/*
 * Converts between the JSON user object and UserResponseData with Moshi, mapping snake_case keys
 * such as image_url, city and is_first_time onto the Kotlin properties. The constructor resolves
 * one delegate adapter per value type once, and both directions reuse them: ten string fields
 * share one string adapter and six integer fields share one integer adapter. fromJson streams the
 * object key by key into locals and per-field set flags, then overlays only the keys that appeared
 * onto a default-constructed UserResponseData. toJson writes the same twenty keys back in a fixed
 * order.
 */
package com.welbeRo.ui.common.model.register

import com.welbeRo.ui.editProfile.model.ProfileInfoCity
import com.welbeRo.ui.editProfile.model.ProfileInfoState
import com.welbeRo.ui.login.UserSubscription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * If Moshi has no adapter for one of the field types below, creating this adapter throws, rather
 * than failing on first use.
 */
class UserResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponseData>() {
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson
     * depend on this exact order. Inserting a key anywhere but the end without renumbering the
     * branches would send values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "email", "id", "image", "image_url", "mobile",
            "name", "referral_code", "status", "token", "video_url", "email_verified",
            "mobile_verified", "city", "state", "is_first_time", "is_ads", "is_subscribe",
            "subscription_plan", "user_subscription")

    /**
     * The third argument is only a label, not a JSON key, so "address" here does not limit which
     * keys use this adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "address")

    /**
     * The boxed Integer type lets a JSON null come back as null instead of failing as it would for
     * a primitive int; a fractional number such as 1.5 still fails.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    /**
     * Because image is typed Any, its value arrives as whatever Moshi builds for untyped JSON: a
     * String, a Double for any number, a Boolean, a List, a Map, or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "image")
    private val nullableProfileInfoCityAdapter: JsonAdapter<ProfileInfoCity?> = moshi.adapter(
            ProfileInfoCity::class.java, emptySet(), "profileInfoCity")
    private val nullableProfileInfoStateAdapter: JsonAdapter<ProfileInfoState?> = moshi.adapter(
            ProfileInfoState::class.java, emptySet(), "profileInfoState")
    /**
     * The parameterized type keeps the element type, so each array entry is decoded as a
     * UserSubscription rather than as a generic map.
     */
    private val nullableListOfUserSubscriptionAdapter: JsonAdapter<List<UserSubscription>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, UserSubscription::class.java),
            emptySet(), "userSubscription")

    override fun toString(): String = "GeneratedJsonAdapter(" + "UserResponseData" + ")"
    /**
     * Each field has a value and a set flag; the flag records that the key appeared even with a
     * JSON null, which the value alone cannot tell apart from an absent key. A repeated key
     * overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): UserResponseData {
        // Throws if the next token is not an object, including a bare JSON null, since this method
        // does not check for null itself.
        reader.beginObject()
        var address: String? = null
        var addressSet = 0
        var email: String? = null
        var emailSet = 0
        var id: Int? = null
        var idSet = 0
        var image: Any? = null
        var imageSet = 0
        var imageUrl: String? = null
        var imageUrlSet = 0
        var mobile: String? = null
        var mobileSet = 0
        var name: String? = null
        var nameSet = 0
        var referralCode: String? = null
        var referralCodeSet = 0
        var status: String? = null
        var statusSet = 0
        var token: String? = null
        var tokenSet = 0
        var videoUrl: String? = null
        var videoUrlSet = 0
        var isEmailVerified: Int? = null
        var emailVerifiedSet = 0
        var isMobileVerified: Int? = null
        var mobileVerifiedSet = 0
        var profileInfoCity: ProfileInfoCity? = null
        var profileInfoCitySet = 0
        var profileInfoState: ProfileInfoState? = null
        var profileInfoStateSet = 0
        var isFirstTime: Int? = null
        var isFirstTimeSet = 0
        var isAds: Int? = null
        var isAdsSet = 0
        var isSubscribe: Int? = null
        var isSubscribeSet = 0
        var subscriptionPlan: String? = null
        var subscriptionPlanSet = 0
        var userSubscription: List<UserSubscription>? = null
        var userSubscriptionSet = 0
        while (reader.hasNext()) {
            // On a match selectName consumes the name; on -1 it leaves the name unread, which is
            // why that branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    addressSet = 1
                }
                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    emailSet = 1
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = 1
                }
                3 -> {
                    image = nullableAnyAdapter.fromJson(reader)
                    imageSet = 1
                }
                4 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrlSet = 1
                }
                5 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                    mobileSet = 1
                }
                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = 1
                }
                7 -> {
                    referralCode = nullableStringAdapter.fromJson(reader)
                    referralCodeSet = 1
                }
                8 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = 1
                }
                9 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    tokenSet = 1
                }
                10 -> {
                    videoUrl = nullableStringAdapter.fromJson(reader)
                    videoUrlSet = 1
                }
                11 -> {
                    isEmailVerified = nullableIntAdapter.fromJson(reader)
                    emailVerifiedSet = 1
                }
                12 -> {
                    isMobileVerified = nullableIntAdapter.fromJson(reader)
                    mobileVerifiedSet = 1
                }
                13 -> {
                    profileInfoCity = nullableProfileInfoCityAdapter.fromJson(reader)
                    profileInfoCitySet = 1
                }
                14 -> {
                    profileInfoState = nullableProfileInfoStateAdapter.fromJson(reader)
                    profileInfoStateSet = 1
                }
                15 -> {
                    isFirstTime = nullableIntAdapter.fromJson(reader)
                    isFirstTimeSet = 1
                }
                16 -> {
                    isAds = nullableIntAdapter.fromJson(reader)
                    isAdsSet = 1
                }
                17 -> {
                    isSubscribe = nullableIntAdapter.fromJson(reader)
                    isSubscribeSet = 1
                }
                18 -> {
                    subscriptionPlan = nullableStringAdapter.fromJson(reader)
                    subscriptionPlanSet = 1
                }
                19 -> {
                    userSubscription = nullableListOfUserSubscriptionAdapter.fromJson(reader)
                    userSubscriptionSet = 1
                }

                -1 -> {
                    // Extra keys are dropped together with their whole value, nested objects and
                    // arrays included, unless the reader was set to fail on unknown names.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The no-argument constructor supplies each default, and copy replaces only properties
        // whose flag is 1. Example: {"id": 7, "city": null, "extra": [1]} gives id 7 and
        // profileInfoCity null even if its default is not, skips "extra", and keeps defaults for
        // the other eighteen.
        val result = UserResponseData()
        return result.copy(address = if (addressSet == 0) result.address else address,
                email = if (emailSet == 0) result.email else email,
                id = if (idSet == 0) result.id else id,
                image = if (imageSet == 0) result.image else image,
                imageUrl = if (imageUrlSet == 0) result.imageUrl else imageUrl,
                mobile = if (mobileSet == 0) result.mobile else mobile,
                name = if (nameSet == 0) result.name else name,
                referralCode = if (referralCodeSet == 0) result.referralCode else referralCode,
                status = if (statusSet == 0) result.status else status,
                token = if (tokenSet == 0) result.token else token,
                videoUrl = if (videoUrlSet == 0) result.videoUrl else videoUrl,
                isEmailVerified = if (emailVerifiedSet == 0) result.isEmailVerified else isEmailVerified,
                isMobileVerified = if (mobileVerifiedSet == 0) result.isMobileVerified else isMobileVerified,
                profileInfoCity = if (profileInfoCitySet == 0) result.profileInfoCity else profileInfoCity,
                profileInfoState = if (profileInfoStateSet == 0) result.profileInfoState else profileInfoState,
                isFirstTime = if (isFirstTimeSet == 0) result.isFirstTime else isFirstTime,
                isAds = if (isAdsSet == 0) result.isAds else isAds,
                isSubscribe = if (isSubscribeSet == 0) result.isSubscribe else isSubscribe,
                subscriptionPlan = if (subscriptionPlanSet == 0) result.subscriptionPlan else subscriptionPlan,
                userSubscription = if (userSubscriptionSet == 0) result.userSubscription else userSubscription)
    }

    /**
     * Uses the same keys fromJson reads, so the output can be parsed back; with the writer's
     * default settings null properties are left out, and with serializeNulls they are written as
     * null.
     */
    override fun toJson(writer: JsonWriter, value: UserResponseData?) {
        // Callers that may pass null must use the nullSafe() wrapper, which writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("image")
        nullableAnyAdapter.toJson(writer, value.image)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("referral_code")
        nullableStringAdapter.toJson(writer, value.referralCode)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("video_url")
        nullableStringAdapter.toJson(writer, value.videoUrl)
        writer.name("email_verified")
        nullableIntAdapter.toJson(writer, value.isEmailVerified)
        writer.name("mobile_verified")
        nullableIntAdapter.toJson(writer, value.isMobileVerified)
        // city and state are the JSON keys for profileInfoCity and profileInfoState, matching
        // indices 13 and 14 in options.
        writer.name("city")
        nullableProfileInfoCityAdapter.toJson(writer, value.profileInfoCity)
        writer.name("state")
        nullableProfileInfoStateAdapter.toJson(writer, value.profileInfoState)
        writer.name("is_first_time")
        nullableIntAdapter.toJson(writer, value.isFirstTime)
        writer.name("is_ads")
        nullableIntAdapter.toJson(writer, value.isAds)
        writer.name("is_subscribe")
        nullableIntAdapter.toJson(writer, value.isSubscribe)
        writer.name("subscription_plan")
        nullableStringAdapter.toJson(writer, value.subscriptionPlan)
        writer.name("user_subscription")
        nullableListOfUserSubscriptionAdapter.toJson(writer, value.userSubscription)
        writer.endObject()
    }
}
