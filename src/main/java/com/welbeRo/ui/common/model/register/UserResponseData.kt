/*
 * Holds one user record decoded from JSON by Moshi, with each property bound to its snake_case key
 * through @Json and the nested city, state and subscription values decoded as their own types.
 */
package com.welbeRo.ui.common.model.register

import com.welbeRo.ui.editProfile.model.ProfileInfoCity
import com.welbeRo.ui.editProfile.model.ProfileInfoState
import com.welbeRo.ui.login.UserSubscription
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses a generated adapter for this class instead of reflection. Every property is nullable
 * with a null default, so a key missing from the JSON leaves it null rather than failing. The
 * flags are Int?, so they must arrive as JSON numbers, and image is Any?, so any JSON value is
 * kept as a String, Double, Map or List.
 */
@JsonClass(generateAdapter = true)
data class UserResponseData(
    @Json(name = "address")
    var address: String? = null,
    @Json(name = "email")
    var email: String? = null,
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "image")
    var image: Any? = null,
    @Json(name = "image_url")
    var imageUrl: String? = null,
    @Json(name = "mobile")
    var mobile: String? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "referral_code")
    var referralCode: String? = null,
    @Json(name = "status")
    var status: String? = null,
    @Json(name = "token")
    var token: String? = null,
    @Json(name = "video_url")
    var videoUrl: String? = null,
    @Json(name = "email_verified")
    var isEmailVerified: Int? = null,
    @Json(name = "mobile_verified")
    var isMobileVerified: Int? = null,
    @Json(name = "city")
    var profileInfoCity: ProfileInfoCity? = null,
    @Json(name = "state")
    var profileInfoState: ProfileInfoState? = null,
    @Json(name = "is_first_time")
    var isFirstTime: Int? = null,
    @Json(name = "is_ads")
    var isAds: Int? = null,
    @Json(name = "is_subscribe")
    var isSubscribe: Int? = null,
    @Json(name = "subscription_plan")
    var subscriptionPlan:String? = null,
    @Json(name = "user_subscription")
    var userSubscription: List<UserSubscription>? = null


)
