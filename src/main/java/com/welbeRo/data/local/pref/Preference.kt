package com.welbeRo.data.local.pref

import com.welbeRo.ui.common.model.register.UserResponseData

/**
 * Contract for locally stored session, profile, filter and app settings. Read-only flags here are
 * paired with explicit setters instead of property setters.
 */
interface Preference {
    var apiToken: String
    var profileData: UserResponseData
    /**
     * Has no setter in this interface; setLogin and setLogout are the declared ways to change it.
     */
    val isLogin: Boolean
    val isEmailVerified: Boolean
    var userName: String
    var profileImage: String
    var appVersion: Float
    var referralCode: String
    var loginType: String



    /**
     * Rated state is an Int, not a Boolean, in both this getter and setIsAppRated.
     */
    fun IsAppRated(): Int

    fun setLoginData(data: UserResponseData)

    fun setIsAppRated(isRated: Int)
    fun setEmailVerifiedAt(isVerified: Int)

    fun clear()

    fun setLogin()

    fun setLogout()

    fun clearAll()

    fun clearAllFilter()

    var genresFilter: String
    var languageFilter: String
    var releasedFilter: String
    var starCastFilter: String
    var typesFilter: String
    var singerFilter: String
    /**
     * Read as a Boolean but written as an Int through setAdsVisibility.
     */
    val isAdsVisible: Boolean
    fun setAdsVisibility(visibility: Int)
    val isLanguageSelected: Boolean
    fun setIsLanguageSelected(value: Boolean)
    val isCopyRightAccepted: Boolean
    fun setIsCopyRightAccepted(value: Boolean)
    val isSubscribed: Boolean
    fun setIsSubscribed(value: Boolean)
    var videoQuality: String
    var searchId: String
    var isFBAds: Boolean
    var offerPopupTimeInterval: Long
    var disountPopupTimeInterval: Long
    var introVideoUrl: String
    var fullBannerTimer: Long
    var FCMToken: String
    var totalCoin: Int
    var contactAddress: String

}
