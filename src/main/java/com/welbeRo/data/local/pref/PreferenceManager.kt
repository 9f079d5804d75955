/*
 * Stores the app's user, session and settings values in Android SharedPreferences behind the
 * Preference interface. PreferenceManager's typed getters and setters map each setting to a string
 * key and hand it to the nested EncPref object. EncPref turns every value into text and, outside
 * debug mode, Base64-encodes the key and passes the value through an optional Tink Aead before
 * writing. EncPref opens its preference files in its own init block, so no setup call is needed
 * before the first read or write. Reads reverse the same key and value transforms, falling back to
 * defaults when nothing usable is stored.
 */
package com.welbeRo.data.local.pref

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead
import com.welbeRo.Application
import com.welbeRo.ui.common.model.register.UserResponseData
import com.welbeRo.ui.editProfile.model.ProfileInfoCity
import com.welbeRo.ui.editProfile.model.ProfileInfoState
import java.io.IOException

/**
 * Holds no state of its own; every call goes through the shared EncPref object, so all instances
 * read and write the same files.
 */
class PreferenceManager private constructor() : Preference {

    /**
     * Each overload writes only when the value is non-null, so a null field leaves any earlier
     * stored value in place rather than erasing it.
     */
    private fun setNotNull(key: String, value: Float?) {
        value?.let { EncPref.putFloat(key, it) }
    }

    private fun setNotNull(key: String, value: Int?) {
        value?.let { EncPref.putInt(key, it) }
    }

    private fun setNotNull(key: String, value: Long?) {
        value?.let { EncPref.putLong(key, it) }
    }

    private fun setNotNull(key: String, value: String?) {
        value?.let { EncPref.putString(key, it) }
    }

    /**
     * Process-wide store that all typed reads and writes pass through; loginPref holds the values
     * and defaultPref is a second file used only by the isDefaultPref paths of putBoolean and
     * getBoolean.
     */
    object EncPref {

        private const val DEBUG_SUFFIX = "_debug"
        private const val DEFAULT_PREF_FILE_NAME = "default"
        /**
         * Chooses the key and value format for every call: true writes "KEY_debug" with plain
         * text, false writes Base64 keys with values passed through encryptText.
         */
        private var isDebuggable = false
        /**
         * Passed as Tink associated data on both encrypt and decrypt; the two must match or
         * decryption throws.
         */
        private val EMPTY_ASSOCIATED_DATA = ByteArray(0)
        /**
         * When null, encryptText and decryptText return their input unchanged, so values are
         * stored as plain text.
         */
        private var aead: Aead? = null
        private var loginPref: SharedPreferences? = null
        private const val DEFAULT_SUFFIX = "_defaultPref"
        private const val ENC_SUFFIX = "_defaultEnc"
        private var KEY_URI = "android-keystore://"
        /**
         * Fixed file named "default", opened in initPref next to the login file.
         */
        private var defaultPref: SharedPreferences? = null

        /**
         * Runs on first access to EncPref, so the Application instance must already exist by then;
         * it opens a file named after the package because no name is set.
         */
        init {
            Builder()
                .setContext(Application.getInstance())
                .build()
        }

        /**
         * Fluent setup; setDebuggable writes straight into EncPref's shared flag rather than into
         * the builder.
         */
        class Builder {

            private var mContext: Context? = null
            private var mLoginPrefName: String? = null
            private var mUseDefaultPref: Boolean = false

            fun setDebuggable(isDebuggable: Boolean): Builder {
                EncPref.isDebuggable = isDebuggable
                return this
            }

            fun setContext(mContext: Context): Builder {
                this.mContext = mContext
                return this
            }

            /**
             * A null or empty name here makes build fall back to the package name.
             */
            fun serPrefName(mPrefName: String): Builder {
                mLoginPrefName = mPrefName
                return this
            }

            fun serUseDefaultPref(mUseDefaultPref: Boolean): Builder {
                this.mUseDefaultPref = mUseDefaultPref
                return this
            }

            /**
             * Resolves the file name and reopens both SharedPreferences; calling it again later
             * points every following read and write at the new file.
             */
            fun build(): EncPref {
                if (null == mContext) {
                    throw RuntimeException("Context should not be null, please set context.")
                }
                if (mLoginPrefName.isNullOrEmpty()) {
                    mLoginPrefName = mContext!!.packageName
                }
                // Example: package "com.app" with the default flag set gives the file
                // "com.app_defaultPref".
                if (mUseDefaultPref) {
                    mLoginPrefName = mLoginPrefName + DEFAULT_SUFFIX
                }
                initPref(mContext!!, prefName = mLoginPrefName!!)
                return EncPref
            }
        }

        /**
         * Uses MODE_PRIVATE for both files; defaultPref is always the "default" file, whatever
         * name the builder chose.
         */
        private fun initPref(
            context: Context,
            prefName: String
        ) {
            loginPref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            defaultPref =
                context.getSharedPreferences(DEFAULT_PREF_FILE_NAME, Context.MODE_PRIVATE)
        }

        fun putString(key: String, value: String) = setValueOnPref(key, value)

        /**
         * Numbers are stored as their decimal text, and the matching getters parse it back, so a
         * value written by putInt can be read with getLong.
         */
        fun putInt(key: String, value: Int) = setValueOnPref(key, value.toString())

        fun putLong(key: String, value: Long) = setValueOnPref(key, value.toString())

        fun putDouble(key: String, value: Double) = setValueOnPref(key, value.toString())

        fun putFloat(key: String, value: Float) = setValueOnPref(key, value.toString())

        /**
         * isDefaultPref picks the "default" file instead of the login file; a flag must be read
         * back with the same choice to be found.
         */
        fun putBoolean(key: String, value: Boolean, isDefaultPref: Boolean = false) {
            val finalValue = value.toString()
            if (isDefaultPref) setValueOnDefaultPref(key, finalValue)
            else setValueOnPref(key, finalValue)
        }

        /**
         * defaultValue applies only when the lookup yields null, such as when decryption throws; a
         * missing key in debug mode reads back as "".
         */
        fun getString(key: String, defaultValue: String = ""): String {
            val value = getValueFromPref(key)
            return value ?: defaultValue
        }

        /**
         * An empty or null value gives defaultValue; text that is not an integer makes toInt throw
         * NumberFormatException.
         */
        fun getInt(key: String, defaultValue: Int = 0): Int {
            val value = getValueFromPref(key)
            return if (value.isNullOrEmpty()) defaultValue else value.toInt()
        }

        /**
         * Writes straight to the login file with the key as given and the list as plain text,
         * skipping the key encoding and encryption used by setValueOnPref. Example: [3, 7] is
         * stored as "3,7".
         */
        @Throws(IOException::class)
        fun putIntArray(key: String, languageFilters: List<Int>) {
            val editor = getMyPref().edit()
            editor.putIntArray(key, languageFilters.toIntArray()).apply()
        }

        fun getIntArray(key: String): List<Int> {
            val pref = getMyPref()
            return pref.getIntArray(key).toList()
        }

        @Throws(IOException::class)
        fun SharedPreferences.Editor.putIntArray(key: String, value: IntArray): SharedPreferences.Editor =
            this.putString(key, value.joinToString(",") { it.toString() })

        /**
         * Splits on commas and parses each part; an empty or missing entry gives an empty array,
         * and any non-numeric part throws NumberFormatException.
         */
        fun SharedPreferences.getIntArray(key: String): IntArray =
            this.getString(key, "")!!.let { string ->
                when {
                    string.isNotEmpty() -> string.split(',').map { it.toInt() }.toIntArray()
                    else -> intArrayOf()
                }
            }

        fun getLong(key: String, defaultValue: Long = 0): Long {
            val value = getValueFromPref(key)
            return if (value.isNullOrEmpty()) defaultValue else value.toLong()
        }

        fun getDouble(key: String, defaultValue: Double = 0.0): Double {
            val value = getValueFromPref(key)
            return if (value.isNullOrEmpty()) defaultValue else value.toDouble()
        }

        fun getFloat(key: String, defaultValue: Float = 0f): Float {
            val value = getValueFromPref(key)
            return if (value.isNullOrEmpty()) defaultValue else value.toFloat()
        }

        /**
         * Only the text "true" in any letter case parses as true; any other non-empty text gives
         * false rather than defaultValue.
         */
        fun getBoolean(key: String, defaultValue: Boolean = false, isDefaultPref: Boolean = false):
                Boolean {
            val value = if (isDefaultPref) getValueFromDefaultPref(key) else getValueFromPref(key)
            return if (value.isNullOrEmpty()) {
                defaultValue
            } else value.toBoolean()
        }

        /**
         * Keeps only entries of the current mode: debug keys contain "_debug", and every other key
         * is treated as encoded.
         */
        fun getAll(): Map<String, Any?> {
            val filteredEntries: Map<String, *> = if (isDebuggable) {
                getMyPref().all.filter { (k, _) -> k.contains(DEBUG_SUFFIX) }
            } else {
                getMyPref().all.filter { (k, _) -> !k.contains(DEBUG_SUFFIX) }
            }
            var allEntries: MutableMap<String, Any?> = filteredEntries.toMutableMap()

            // Outside debug mode keys are stored Base64-encoded and values encrypted
            if (!isDebuggable) {
                // Values are decrypted from their toString form and keys are Base64-decoded back
                // to text; a value that fails decryption maps to null.
                allEntries = allEntries.mapValues { (_, v) ->
                    decryptText(v.toString())
                }.mapKeys { (k, _) ->
                    val key = base64Decode(k) ?: EMPTY_ASSOCIATED_DATA
                    key.toString(Charsets.UTF_8)
                }.toMutableMap()
            }
            return allEntries
        }

        /**
         * Throws when initPref has not run, since loginPref is set nowhere else.
         */
        fun getMyPref(): SharedPreferences {
            return loginPref ?: throw RuntimeException(
                "EncPref class not correctly instantiated. Please call Builder.setContext().build()" +
                        " in the Application class onCreate."
            )
        }

        /**
         * The key must already be in stored form, as storedKey gives; commit writes synchronously,
         * unlike the apply calls used by the put methods.
         */
        fun remove(key: String) {
            with(getMyPref().edit()) {
                remove(key)
                commit()
            }
        }

        /**
         * Drops only the login flag, token, image URL and name from the login file; every other
         * setting stays.
         */
        fun clear() {
            remove(storedKey(IS_LOGIN))
            remove(storedKey(API_TOKEN))
            remove(storedKey(PROFILE_IMAGE_URL))
            remove(storedKey(FULL_NAME))
        }

        /**
         * Applies the same key transform as setValueOnPref, so remove finds the entry a put wrote.
         * Example: in debug mode "API_TOKEN" becomes "API_TOKEN_debug".
         */
        private fun storedKey(key: String): String =
            if (isDebuggable) key + DEBUG_SUFFIX
            else base64Encode(key.toByteArray(Charsets.US_ASCII))

        /**
         * Empties the whole login file, debug and encoded entries alike; the "default" file is
         * untouched.
         */
        fun clearAll() {
            getMyPref().edit().clear().apply()
        }

        /**
         * Keys are converted as US-ASCII bytes before Base64 encoding; apply saves in the
         * background, so a reader in the same process still sees the new value at once.
         */
        private fun setValueOnPref(key: String, value: String) {
            val editor: SharedPreferences.Editor
            val finalKey: String
            var finalValue: String = value
            if (isDebuggable) {
                editor = getMyPref().edit()
                finalKey = key + DEBUG_SUFFIX
            } else {
                editor = getMyPref().edit()
                finalKey = base64Encode(key.toByteArray(Charsets.US_ASCII))
                // If encryptText fails and returns null, the plain value is stored instead.
                finalValue = encryptText(value) ?: value
            }
            editor.putString(finalKey, finalValue)
            editor.apply()
        }

        /**
         * Mirrors setValueOnPref but targets the "default" file; defaultPref is set by initPref,
         * which runs in EncPref's init block.
         */
        private fun setValueOnDefaultPref(key: String, value: String) {
            val editor: SharedPreferences.Editor
            val finalKey: String
            var finalValue = value
            if (isDebuggable) {
                editor = defaultPref!!.edit()
                finalKey = key + DEBUG_SUFFIX
            } else {
                editor = defaultPref!!.edit()
                finalKey = base64Encode(key.toByteArray(Charsets.US_ASCII))
                finalValue = encryptText(value) ?: value
            }
            editor.putString(finalKey, finalValue)
            editor.apply()
        }

        /**
         * A missing key comes back as "" in debug mode; otherwise "" goes to decryptText, which
         * returns it unchanged when aead is null.
         */
        private fun getValueFromPref(key: String): String? {
            return if (isDebuggable) {
                getMyPref().getString(key + DEBUG_SUFFIX, "")
            } else {
                decryptText(
                    getMyPref().getString(
                        base64Encode(key.toByteArray(Charsets.US_ASCII)), ""
                    )
                )
            }
        }

        private fun getValueFromDefaultPref(key: String): String? {
            return if (isDebuggable) {
                defaultPref!!.getString(key + DEBUG_SUFFIX, "")
            } else {
                decryptText(
                    defaultPref!!.getString(
                        base64Encode(key.toByteArray(Charsets.US_ASCII)), ""
                    )
                )
            }
        }

        /**
         * Output is the Base64 form of the ciphertext; with no Aead the input is returned as is,
         * and any exception gives null.
         */
        private fun encryptText(textToEncrypt: String?): String? {
            return try {
                val encrypted = aead?.encrypt(
                    textToEncrypt?.toByteArray(Charsets.UTF_8),
                    EMPTY_ASSOCIATED_DATA
                )
                encrypted?.let { base64Encode(it) } ?: textToEncrypt
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Expects Base64 ciphertext; with no Aead the input comes back unchanged, and any failure
         * in decoding or decryption gives null.
         */
        private fun decryptText(textToDecrypt: String?): String? {
            return try {
                val decrypted =
                    aead?.decrypt(base64Decode(textToDecrypt ?: ""), EMPTY_ASSOCIATED_DATA)
                decrypted?.let { String(it, Charsets.UTF_8) } ?: textToDecrypt
            } catch (e: Exception) {
                null
            }
        }

        private fun base64Encode(input: ByteArray): String =
            Base64.encodeToString(input, Base64.DEFAULT)

        /**
         * Android's decode throws IllegalArgumentException on malformed input; in decryptText that
         * turns into a null result.
         */
        private fun base64Decode(input: String): ByteArray? {
            return Base64.decode(input, Base64.DEFAULT)
        }
    }



    /**
     * Holds the single Preference instance and the key names used by every accessor.
     */
    companion object {
        private var preference: Preference? = null

        /**
         * Created on first access and reused for every later call.
         */
        val instance: Preference
            get() {
                if (preference == null) {
                    preference = PreferenceManager()
                }
                return preference!!
            }

        private const val API_TOKEN = "API_TOKEN"
        private const val PROFILE_IMAGE_URL = "PROFILE_IMAGE_URL"
        private const val FCM_TOKEN = "FCM_TOKEN"
        private const val IS_LOGIN = "pref_is_login"
        private const val APP_VERSION = "APP_VERSION"
        private const val USER_NAME = "USER_NAME"
        private const val FULL_NAME = "FULL_NAME"
        private const val USER_ID = "USER_ID"
        private const val EMAIL = "EMAIL"
        private const val ADDRESS = "ADDRESS"
        private const val MOBILE = "MOBILE"
        private const val IS_EMAIL_VERIFIED = "IS_EMAIL_VERIFIED"
        private const val IS_MOBILE_VERIFIED = "IS_MOBILE_VERIFIED"
        private const val SUBSCRIBTION_PALN = "IS_MOBILE_VERIFIED"
        private const val DOB = "DOB"
        private const val GENDER = "GENDER"
        private const val CURRENCY = "CURRENCY"
        private const val PROFILE_IMAGE = "PROFILE_IMAGE"
        private const val PROFILE_BADGE_URL = "PROFILE_BADGE_URL"
        private const val LEVEL_BADGE_URL = "LEVEL_BADGE_URL"
        private const val CONTACT_ADDRESS = "CONTACT_ADDRESS"
        private const val QUALITY_NAME = "QUALITY_NAME"
        private const val IS_APP_RATED = "IS_APP_RATED"
        private const val INTRO_VIDEO_URL = "INTRO_VIDEO_URL"
        private const val IS_ADS_VISIBLE = "IS_ADS_VISIBLE"
        private const val FULL_BANNER_TIMER = "FULL_BANNER_TIMER"
        private const val IS_FB_ADS = "IS_FB_ADS"
        private const val IS_LANGUAGE_SELECTED = "IS_LANGUAGE_SELECTED"
        private const val IS_COPYRIGHT_ACCEPTED = "IS_COPYRIGHT_ACCEPTED"
        private const val LOGIN_TYPE = "LOGIN_TYPE"
        private const val CITY_ID = "CITY_ID"
        private const val CITY_NAME = "CITY_NAME"
        private const val STATE_NAME = "STATE_NAME"
        private const val STATE_ID = "STATE_ID"
        private const val DIAL_CODE = "DIAL_CODE"
        private const val LANGUAGE_FILTER = "LANGUAGE_FILTER"
        private const val TYPES_FILTER = "TYPES_FILTER"
        private const val GENRES_FILTER = "GENRES_FILTER"
        private const val RELEASED_FILTER = "RELEASED_FILTER"
        private const val SINGER_FILTER = "SINGER_FILTER"
        private const val STAR_CAST_FILTER = "STAR_CAST_FILTER"
        private const val DISCOUNT_POPUP_INTERVAL = "DISCOUNT_POPUP_INTERVAL"
        private const val OFFER_POPUP_INTERVAL = "OFFER_POPUP_INTERVAL"
        private const val LAST_NAME = "LAST_NAME"
        private const val REFERRAL_CODE = "REFERRAL_CODE"
        private const val TOTAL_COIN = "TOTAL_COIN"
        private const val SUBSCRIPTION_PLAN = "SUBSCRIPTION_PLAN"
        private const val IS_SUBSCRIBED = "IS_SUBSCRIBED"
        private const val SEARCH_ID = "SEARCH_ID"
        private const val IS_EMAIL_VERIFIED_AT = "IS_EMAIL_VERIFIED_AT"
    }

    override fun setContactAddress(address: String) {
        setNotNull(CONTACT_ADDRESS, address)
    }
    override fun getContactAddress(): String =
        EncPref.getString(CONTACT_ADDRESS, "")

    override fun setApiToken(apiToken: String) {
        setNotNull(API_TOKEN, apiToken)
    }
    override fun getApiToken(): String =
        EncPref.getString(API_TOKEN, "")

    override fun setAppVersion(version: Float) {
        setNotNull(APP_VERSION, version)
    }
    override fun getAppVersion(): Float =
        EncPref.getFloat(APP_VERSION, 1.0f)

    /**
     * Login state is stored as the text "true" or "false" under pref_is_login.
     */
    override fun setLogin(){
        EncPref.putBoolean(IS_LOGIN, true)
    }

    override fun setLogout(){
        EncPref.putBoolean(IS_LOGIN, false)
    }

    override fun isLogin(): Boolean = EncPref.getBoolean(IS_LOGIN)


    /**
     * Overwrites each filter with "" instead of removing it; the getters read that back as "".
     */
    override fun clearAllFilter(){
        EncPref.putString(LANGUAGE_FILTER,"")
        EncPref.putString(GENRES_FILTER,"")
        EncPref.putString(TYPES_FILTER,"")
        EncPref.putString(RELEASED_FILTER,"")
        EncPref.putString(SINGER_FILTER,"")
        EncPref.putString(STAR_CAST_FILTER,"")
    }

    /**
     * Blanks the token, image URL and name but leaves the login flag as it is, unlike
     * EncPref.clear, which removes all four entries.
     */
    override fun clear(){
        EncPref.putString(API_TOKEN, "")
        EncPref.putString(PROFILE_IMAGE_URL, "")
        EncPref.putString(FULL_NAME, "")
    }

    override fun clearAll(){
        EncPref.clearAll()
    }
    override fun setFCMToken(fcmToken: String) {
        EncPref.putString(FCM_TOKEN, fcmToken)
    }
    override fun getFCMToken(): String =
        EncPref.getString(FCM_TOKEN)

    override fun setUserName(userName: String){
        setNotNull(USER_NAME, userName)
    }

    override fun getUserName(): String = EncPref.getString(USER_NAME, "")

    override fun setLoginData(data: UserResponseData) {
        setProfileData(data)
    }

    override fun setSearchId(id: String){
        EncPref.putString(SEARCH_ID, id)
    }

    override fun getSearchId(): String = EncPref.getString(SEARCH_ID)

    /**
     * Builds new objects from stored fields on each call; a field never stored comes back as "" or
     * 0.
     */
    override fun getProfileData(): UserResponseData {
        val userResponseData = UserResponseData()
        userResponseData.id = EncPref.getInt(USER_ID)
        userResponseData.name = EncPref.getString(FULL_NAME)
        userResponseData.address = EncPref.getString(ADDRESS)
        userResponseData.email = EncPref.getString(EMAIL)
        userResponseData.mobile = EncPref.getString(MOBILE)
        userResponseData.isEmailVerified = EncPref.getInt(IS_EMAIL_VERIFIED)
        userResponseData.isMobileVerified = EncPref.getInt(IS_MOBILE_VERIFIED)
        userResponseData.imageUrl = EncPref.getString(PROFILE_IMAGE_URL)
        userResponseData.subscriptionPlan = EncPref.getString(SUBSCRIPTION_PLAN)

        var profileInfoCity = ProfileInfoCity()
        profileInfoCity.cityName = EncPref.getString(CITY_NAME)
        profileInfoCity.id = EncPref.getString(CITY_ID)

        var profileInfoState = ProfileInfoState()
        profileInfoState.stateName = EncPref.getString(STATE_NAME)
        profileInfoState.id = EncPref.getString(STATE_ID)

        userResponseData.profileInfoCity = profileInfoCity
        userResponseData.profileInfoState = profileInfoState
        return userResponseData
    }

    /**
     * Each field is written only when non-null, so a partial response keeps older stored values
     * for the fields it lacks.
     */
    override fun setProfileData(data: UserResponseData) {
        setNotNull(USER_ID, data.id.toString())
        setNotNull(FULL_NAME, data.name)
        setNotNull(ADDRESS, data.address)
        setNotNull(EMAIL, data.email)
        setNotNull(MOBILE, data.mobile)
        setNotNull(PROFILE_IMAGE_URL, data.imageUrl)
        setNotNull(CITY_ID, data.profileInfoCity?.id)
        setNotNull(CITY_NAME, data.profileInfoCity?.cityName)
        setNotNull(STATE_NAME, data.profileInfoState?.stateName)
        setNotNull(STATE_ID, data.profileInfoState?.id)

        setNotNull(IS_EMAIL_VERIFIED, data.isEmailVerified)
        setNotNull(IS_MOBILE_VERIFIED, data.isMobileVerified)
        setNotNull(SUBSCRIPTION_PLAN, data.subscriptionPlan)
    }

    override fun getProfileImage(): String =
        EncPref.getString(PROFILE_IMAGE_URL, "")

    override fun setProfileImage(url: String) {
        setNotNull(PROFILE_IMAGE_URL, url)
    }

    override fun setVideoQuality(qualityName: String) {
        setNotNull(QUALITY_NAME, qualityName)
    }
    override fun getVideoQuality(): String =
        EncPref.getString(QUALITY_NAME)

    override fun getLanguageFilter(): String =
        EncPref.getString(LANGUAGE_FILTER)

    override fun setLanguageFilter(languageFilters: String) {
        EncPref.putString(LANGUAGE_FILTER, languageFilters)
    }

    override fun getTypesFilter(): String =
        EncPref.getString(TYPES_FILTER)

    override fun setTypesFilter(typesFilters: String) {
        EncPref.putString(TYPES_FILTER, typesFilters)
    }

    override fun getGenresFilter(): String =
        EncPref.getString(GENRES_FILTER)

    override fun setGenresFilter(genresFilters: String) {
        EncPref.putString(GENRES_FILTER, genresFilters)
    }

    override fun getReleasedFilter(): String =
        EncPref.getString(RELEASED_FILTER, "")

    override fun setReleasedFilter(releasedFilters: String) {
        EncPref.putString(RELEASED_FILTER, releasedFilters)
    }

    override fun getSingerFilter(): String =
        EncPref.getString(SINGER_FILTER)

    override fun setSingerFilter(singerFilters: String) {
        EncPref.putString(SINGER_FILTER, singerFilters)
    }

    override fun getStarCastFilter(): String =
        EncPref.getString(STAR_CAST_FILTER)

    override fun setStarCastFilter(starCastFilters: String) {
        EncPref.putString(STAR_CAST_FILTER, starCastFilters)
    }

    /**
     * Defaults are in milliseconds: 720000 is 12 minutes, and the discount popup default of 540000
     * is 9 minutes.
     */
    override fun getOfferPopupTimeInterval(): Long =
        EncPref.getLong(OFFER_POPUP_INTERVAL, 720000)

    override fun setOfferPopupTimeInterval(timeMiliSecond: Long){
        setNotNull(OFFER_POPUP_INTERVAL, timeMiliSecond)
    }

    override fun getDisountPopupTimeInterval(): Long =
        EncPref.getLong(DISCOUNT_POPUP_INTERVAL, 540000)

    override fun setDisountPopupTimeInterval(timeMiliSecond: Long){
        setNotNull(DISCOUNT_POPUP_INTERVAL, timeMiliSecond)
    }

    override fun setIsAppRated(isRated: Int){
        setNotNull(IS_APP_RATED, isRated)
    }
    override fun IsAppRated(): Int = EncPref.getInt(IS_APP_RATED)

    override fun setIntroVideoUrl(videoUrl: String){
        EncPref.putString(INTRO_VIDEO_URL, videoUrl)
    }
    override fun getIntroVideoUrl(): String = EncPref.getString(INTRO_VIDEO_URL)

    override fun setAdsVisibility(visibility: Int) {
        setNotNull(IS_ADS_VISIBLE, visibility)
    }

    /**
     * Only a stored 1 counts as visible; 0, a missing value or any other number gives false.
     */
    override fun isAdsVisible(): Boolean {
        val isVisible = EncPref.getInt(IS_ADS_VISIBLE)
        return when(isVisible){
            1 -> true
            else -> false
        }
    }

    override fun setFullBannerTimer(timeMiliSecond: Long){
        setNotNull(FULL_BANNER_TIMER, timeMiliSecond)
    }
    /**
     * Default of 960000 milliseconds is 16 minutes.
     */
    override fun getFullBannerTimer(): Long = EncPref.getLong(FULL_BANNER_TIMER, 960000)

    override fun setFBAds(value: Boolean){
        EncPref.putBoolean(IS_FB_ADS, value)
    }
    override fun isFBAds(): Boolean = EncPref.getBoolean(IS_FB_ADS)

    override fun setLoginType(type: String){
        setNotNull(LOGIN_TYPE, type)
    }
    override fun getLoginType(): String = EncPref.getString(LOGIN_TYPE, "")

    override fun setReferralCode(referralCode: String){
        setNotNull(REFERRAL_CODE, referralCode)
    }
    override fun getReferralCode():String = EncPref.getString(REFERRAL_CODE, "")

    override fun setTotalCoin(totalCoin: Int){
        setNotNull(TOTAL_COIN, totalCoin)
    }
    override fun getTotalCoin(): Int = EncPref.getInt(TOTAL_COIN)

    override fun setIsLanguageSelected(value: Boolean){
        EncPref.putBoolean(IS_LANGUAGE_SELECTED, value)
    }
    override fun isLanguageSelected(): Boolean = EncPref.getBoolean(IS_LANGUAGE_SELECTED)

    override fun setIsCopyRightAccepted(value: Boolean){
        EncPref.putBoolean(IS_COPYRIGHT_ACCEPTED, value)
    }
    override fun isCopyRightAccepted(): Boolean = EncPref.getBoolean(IS_COPYRIGHT_ACCEPTED)

    override fun setIsSubscribed(value: Boolean){
        EncPref.putBoolean(IS_SUBSCRIBED, value)
    }
    override fun isSubscribed(): Boolean = EncPref.getBoolean(IS_SUBSCRIBED)

    override fun setEmailVerifiedAt(isVerified: Int) {
        setNotNull(IS_EMAIL_VERIFIED_AT, isVerified)
    }

    /**
     * Reads the integer saved by setEmailVerifiedAt, not the one setProfileData stores, and
     * returns true only for 1.
     */
    override fun isEmailVerified(): Boolean {
        val isVerified = EncPref.getInt(IS_EMAIL_VERIFIED_AT)
        return when(isVerified){
            1 -> true
            else -> false
        }
    }
}
