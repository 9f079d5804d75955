/*
 * Supplies the constants and helpers that callers combine with Api: header names and values, MIME
 * types, and builders for the header maps and file parts that Api methods take as arguments. The
 * three header builders each read the auth token from Prefs on every call and throw
 * NullPointerException when none is stored. They add a bearer authorization header only when the
 * token is non-empty. They differ only in whether they add Content-Type and the app-version
 * header.
 */
package com.welbeRo.data.remote

import com.welbeRo.utils.common.Prefs
import java.io.File
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object ApiConst {
    /**
     * Retrofit resolves each relative path in Api against this base, which must end in a slash.
     * The path register, for example, is appended after its final segment.
     */
    const val API_BASE_URL = "https://api.streaming-service.example/api/v1/"
    const val DEVICE_TYPE = "android"
    const val WS_HEADER_CONTENT_JSON = "application/json"
    const val WS_HEADER_CONTENT_TYPE = "Content-Type"
    const val WS_HEADER_AUTHORIZATION = "authorization"
    const val WS_HEADER_BEARER = "Bearer"
    /**
     * Only getHeadersWithAppVersion sends this header name, carrying the version string its caller
     * supplies.
     */
    const val WS_HEADER_APP_VERSION = "latest-version"
    const val SOCIAL_LOGIN_TYPE_FACEBOOK = "facebook"
    const val SOCIAL_LOGIN_TYPE_GOOGLE = "google"
    const val API_PARAM_ADDRESS = "address"
    const val MIME_TYPE_IMAGE = "image/*"
    const val MIME_TYPE_TEXT = "text/plain"


    /*----------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
    // Get File
    /**
     * Get MultiPart
     *
     * @param file           file object for part
     * @param paramName      part name for param
     * @return MultipartBody.Part
     */
    fun getFilePart(file: File, paramName: String): MultipartBody.Part {
        val fileBody = file.asRequestBody(MIME_TYPE_IMAGE.toMediaTypeOrNull())
        // The part gets paramName as its form-data name and the file's own name as its filename.
        return MultipartBody.Part.createFormData(paramName, file.name, fileBody)
    }

    fun getHeaders(): Map<String, String> {
        val token = Prefs.getString(Prefs.PREF_AUTH_TOKEN)
        if (null == token) throw NullPointerException()
        val headers: MutableMap<String, String> = HashMap()
        // A stored token abc yields the value Bearer abc. An empty token leaves the authorization
        // header out, so the request goes without one.
        if (token.length > 0) {
            headers[ApiConst.WS_HEADER_AUTHORIZATION] =
                ApiConst.WS_HEADER_BEARER + " " + token
        }
        headers[WS_HEADER_CONTENT_TYPE] = WS_HEADER_CONTENT_JSON
        return headers
    }

    /**
     * The same map as getHeaders(), read as a property; its JVM getter is renamed so that it does
     * not clash with getHeaders().
     */
    @get:JvmName("headers")
    val headers get() = getHeaders()

    fun getHeadersWithAppVersion(version:String): Map<String, String> {
        val token = Prefs.getString(Prefs.PREF_AUTH_TOKEN)
        if (null == token) throw NullPointerException()
        val headers: MutableMap<String, String> = HashMap()
        if (token.length > 0) {
            headers[ApiConst.WS_HEADER_AUTHORIZATION] =
                ApiConst.WS_HEADER_BEARER + " " + token
        }
        headers[WS_HEADER_CONTENT_TYPE] = WS_HEADER_CONTENT_JSON
        // This adds to the map from getHeaders the caller's version under the latest-version
        // header.
        headers[WS_HEADER_APP_VERSION] = version
        return headers
    }

    /**
     * Content-Type is left out, so a multipart request sent with these headers keeps the type and
     * boundary that its multipart body sets.
     */
    fun getMultiPartHeaders(): Map<String, String> {
        val token = Prefs.getString(Prefs.PREF_AUTH_TOKEN)
        if (null == token) throw NullPointerException()
        val headers: MutableMap<String, String> = HashMap()
        if (token.length > 0) {
            headers[WS_HEADER_AUTHORIZATION] =
                WS_HEADER_BEARER + " " + token
        }
        return headers
    }
}
