/*
 * Models the profile-history response: the data list plus the extra_meta and meta objects, all
 * nullable and null when absent.
 */
package com.welbeRo.ui.myProfile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyProfileResponse(

    @Json(name = "data")
    var myProfileData: MutableList<MyProfileData>? = null,

    @Json(name = "extra_meta")
    var myProfileExtraMeta: MyProfileExtraMeta?  = null,

    @Json(name = "meta")
    var myProfileMeta: MyProfileMeta? = null

)
