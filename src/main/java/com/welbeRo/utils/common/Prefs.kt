package com.welbeRo.utils.common

import android.content.Context
import android.content.SharedPreferences

/**
 * Plain shared preferences for the auth and FCM tokens and a few flags. Application builds it once
 * with Prefs.Builder() before anything reads it.
 */
object Prefs {

    const val PREF_AUTH_TOKEN = "PREF_AUTH_TOKEN"
    const val PREF_FCM_TOKEN = "PREF_FCM_TOKEN"
    const val PREF_IS_FIRST_LOGIN = "PREF_IS_FIRST_LOGIN"
    const val PREF_TOTAL_COIN = "PREF_TOTAL_COIN"

    private lateinit var prefs: SharedPreferences

    fun getString(key: String, defValue: String = ""): String = prefs.getString(key, defValue) ?: defValue

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * With setUseDefaultSharedPreference(true) the app's default preference file is used and the
     * name set by setPrefsName is ignored.
     */
    class Builder {
        private lateinit var context: Context
        private var mode = Context.MODE_PRIVATE
        private var prefsName: String? = null
        private var useDefaultSharedPreference = false

        fun setContext(context: Context) = apply { this.context = context }
        fun setMode(mode: Int) = apply { this.mode = mode }
        fun setPrefsName(prefsName: String) = apply { this.prefsName = prefsName }
        fun setUseDefaultSharedPreference(useDefault: Boolean) = apply { useDefaultSharedPreference = useDefault }

        fun build() {
            val name = if (useDefaultSharedPreference) context.packageName + "_preferences" else prefsName
            prefs = context.getSharedPreferences(name, mode)
        }
    }
}
