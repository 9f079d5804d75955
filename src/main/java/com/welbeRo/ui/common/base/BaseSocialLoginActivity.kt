/*
 * Maps Google sign-in accounts and Facebook Graph "me" results onto one abstract callback,
 * socialLoginResponse, tagged "google" or "facebook". Subclasses implement that callback and
 * socialLoginError. The Facebook path is asynchronous: getFacebookProfileData asks for the fields
 * listed in FacebookFields.fieldRequest, and the Graph callback passes the JSON to
 * parseFacebookData, which reads the same keys. Every string passed to the callback is non-null,
 * with missing values given as empty strings.
 */
package com.welbeRo.ui.common.base

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import org.json.JSONObject

abstract class BaseSocialLoginActivity : BaseActivity() {
    object FacebookFields {
        internal val ID = "id"
        internal val EMAIL = "email"
        internal val GENDER = "gender"
        internal val BIRTH_DATE = "birthday"
        internal val FIRST_NAME = "first_name"
        internal val LAST_NAME = "last_name"
        internal val PICTURE = "picture"
        internal val LOCAITON = "location"
        internal val DATA = "data"
        internal val URL = "url"

        /**
         * Produces "id,email,first_name,last_name,picture,gender,birthday,location". DATA and URL
         * are not part of it.
         */
        internal val fieldRequest: String
            get() = (ID + ","
                    + EMAIL + "," + FIRST_NAME + "," + LAST_NAME
                    + "," + PICTURE + "," + GENDER + "," + BIRTH_DATE + ","
                    + LOCAITON)
    }

    abstract fun socialLoginResponse(
        type: String, id: String, email: String, firstName: String,
        lastName: String, mobileNumber: String
    )

    abstract fun socialLoginError(error: String?)

    /**
     * Get google user profile data
     */
    private fun fetchGoogleUserInfo(account: GoogleSignInAccount?) {
        try {
            if (account != null) {
                // Null fields become empty strings. A null account produces no callback at all.
                val googleId = account.id ?: ""
                val googleMail = account.email ?: ""
                val name = account.givenName ?: ""
                val lastName = account.familyName ?: ""
                val picture = ""
                socialLoginResponse("google", googleId, googleMail, name, lastName, picture)
            }
        } catch (e: ApiException) {
            // Any ApiException raised while reading the account is passed on as its message.
            socialLoginError(e.message)
        }
    }

    /**
     * Get facebook user profile data
     */
    private fun getFacebookProfileData(token: AccessToken) {
        val request = GraphRequest.newMeRequest(
            token
        ) { `object`, response -> parseFacebookData(`object`) }
        val parameters = Bundle()
        parameters.putString(
            "fields",
            FacebookFields.fieldRequest
        )
        request.parameters = parameters
        // The Graph result arrives later through the lambda above, not when this call returns.
        request.executeAsync()
    }

    /**
     * Parse facebook user profile data
     */
    private fun parseFacebookData(graphJson: JSONObject?) {
        // A null JSON object produces neither a response nor an error callback.
        if (graphJson != null) {
            // optString returns an empty string for a missing key, so absent fields reach the
            // callback as empty strings.
            val firstName = graphJson.optString(FacebookFields.FIRST_NAME)
            val lastName = graphJson.optString(FacebookFields.LAST_NAME)
            val id = graphJson.optString(FacebookFields.ID)
            val profileURL = ""
            val email = graphJson.optString(FacebookFields.EMAIL)
            socialLoginResponse("facebook", id, email, firstName, lastName, profileURL)
        }
    }

}
