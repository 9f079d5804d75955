package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A user entry of a content's download list; the shape is the one HomeCategoryDownloadIdJsonAdapter
 * reads and writes. All-null defaults give the no-argument instance the adapter copies from.
 */
@JsonClass(generateAdapter = true)
data class HomeCategoryDownloadId(

    @Json(name = "about_me")
    var aboutMe: Any? = null,

    @Json(name = "address")
    var address: Any? = null,

    @Json(name = "city")
    var city: Any? = null,

    @Json(name = "country")
    var country: String? = null,

    @Json(name = "created_at")
    var createdAt: String? = null,

    @Json(name = "deleted_at")
    var deletedAt: Any? = null,

    @Json(name = "email")
    var email: String? = null,

    @Json(name = "email_verified_at")
    var emailVerifiedAt: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "image")
    var image: Any? = null,

    @Json(name = "last_name")
    var lastName: String? = null,

    @Json(name = "mobile")
    var mobile: String? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "pivot")
    var homeCategoryPivot: HomeCategoryPivot? = null,

    @Json(name = "referral_code")
    var referralCode: Any? = null,

    @Json(name = "settings")
    var settings: Any? = null,

    @Json(name = "state")
    var state: Any? = null,

    @Json(name = "status")
    var status: String? = null,

    @Json(name = "updated_at")
    var updatedAt: String? = null,

    @Json(name = "zip")
    var zip: Any? = null,
)
