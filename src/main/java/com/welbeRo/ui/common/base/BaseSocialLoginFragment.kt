/*
 * Base fragment that adds Facebook and Google sign-in buttons, collects the user's id, email,
 * first and last name from the chosen provider, and passes them to subclasses through
 * socialLoginResponse, or reports failures through socialLoginError. onViewCreated builds the
 * Google client and registers the Facebook callback before wiring the buttons, so both are ready
 * before any click. A click reuses a live Facebook token or a cached Google account when one
 * exists, and otherwise starts that provider's login screen. Login results return through
 * onActivityResult, and Facebook profile fields are then read by an asynchronous Graph "me"
 * request.
 */
package com.welbeRo.ui.common.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.welbeRo.R
import com.welbeRo.ui.login.SignInFragment
import com.welbeRo.utils.extention.isInternetAvailable
import com.welbeRo.utils.listener.OnSingleClickListener
import org.json.JSONObject
import timber.log.Timber

abstract class BaseSocialLoginFragment : BaseFragment() {

    /**
     * onActivityResult sends results with this code to the Google task; every other request code
     * goes to the Facebook callback manager.
     */
    private val signInRequestCode = 9001

    private var googleSignInClient: GoogleSignInClient? = null

    private var fbCallbackManager: CallbackManager? = null

    abstract fun socialLoginError(error: String?)

    /**
     * type is "google" or "facebook". Missing values arrive as empty strings, from the ?: ""
     * defaults for Google and from optString for Facebook.
     */
    abstract fun socialLoginResponse(type: String, id: String, email: String, firstName: String, lastName: String)

    object FacebookFields {
        const val ID = "id"
        const val EMAIL = "email"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val PICTURE = "picture"
        const val GENDER = "gender"
        const val BIRTH_DATE = "birthday"
        const val LOCAITON = "location"

        // Joins the constants into one comma-separated value, "id,email,first_name,...", sent as
        // the Graph "fields" parameter.
        internal fun getFieldRequest(): String {
            return "$ID,$EMAIL,$FIRST_NAME,$LAST_NAME,$PICTURE,$GENDER,$BIRTH_DATE,$LOCAITON"
        }
    }

    private val baseSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.ibtnFacebook -> {
                    val accessToken = AccessToken.getCurrentAccessToken()
                    // An unexpired token skips the login screen and goes straight to the profile
                    // request.
                    if (accessToken != null && !accessToken.isExpired) {
                        getFacebookProfileData(accessToken)
                    } else {
                        // The login result comes back through onActivityResult, then
                        // fbCallbackManager, then the callback registered in fbCallBackInit.
                        LoginManager.getInstance().logInWithReadPermissions(
                            this@BaseSocialLoginFragment,
                            listOf("email,user_gender,user_birthday,user_location")
                        )
                    }
                }
                R.id.ibtnGoogle -> {
                    val account = GoogleSignIn.getLastSignedInAccount(context)
                    if (account == null) {
                        signIn()
                    } else {
                        // The account read above is still reported after the client is signed out.
                        googleSignInClient?.signOut()
                        fetchGoogleUserInfo(account)
                    }
                }
            }
        }
    }

    /**
     * Must run before any activity result arrives, because onActivityResult dereferences
     * fbCallbackManager with !! for every non-Google request code.
     */
    private fun fbCallBackInit() {
        fbCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                socialLoginError("Canceled")
            }

            override fun onError(error: FacebookException?) {
                socialLoginError(error?.message)
            }

            override fun onSuccess(result: LoginResult?) {
                // LoginResult carries only the token here, so the profile is fetched before
                // subclasses are told of the login.
                getFacebookProfileData(result?.accessToken!!)
            }
        })
    }

    /**
     * Stores the client used by signIn, googleLogout and the click handler. The fragment must be
     * attached to an activity when this is called.
     */
    fun initializeGoogleAuth(): GoogleSignInClient {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .requestServerAuthCode(resources.getString(R.string.google_client_key))
            .build()

        //Build a GoogleSignInClient with the options specified by gso
        googleSignInClient = GoogleSignIn.getClient(activity!!, gso)
        return googleSignInClient!!
    }

    private fun fetchGoogleUserInfo(account: GoogleSignInAccount?) {
        // A null account ends the call silently, without calling socialLoginError.
        account?.let {
            try {
                val sId = it.id ?: ""
                val sEmail = account.email ?: ""
                val sFirstName = account.givenName ?: ""
                val sLastName = account.familyName ?: ""
                socialLoginResponse("google", sId, sEmail, sFirstName, sLastName)
            } catch (e: ApiException) {
                socialLoginError(e.message)
            }
        }
    }

    /**
     * Does nothing when online but holding no current token. When offline it shows SignInFragment
     * in homeContainer instead.
     */
    fun fetchFBSignInDetail() {
        if (context?.isInternetAvailable()!!) {
            AccessToken.getCurrentAccessToken()?.let {
                getFacebookProfileData(it)

            }
        } else {
            replaceFragment(R.id.homeContainer, SignInFragment(), false)
        }
    }

    /**
     * Same offline fallback as fetchFBSignInDetail, with Google's cached account used in place of
     * the Facebook token.
     */
    fun fetchGoogleSignedInDetail() {
        if (context?.isInternetAvailable()!!) {
            GoogleSignIn.getLastSignedInAccount(context)?.let {
                fetchGoogleUserInfo(it)
            }
        } else {
            replaceFragment(R.id.homeContainer, SignInFragment(), false)
        }
    }

    private fun getFacebookProfileData(token: AccessToken) {
        GraphRequest.newMeRequest(token
        ) { jsonObject: JSONObject?, _: GraphResponse? -> parseFacebookData(jsonObject) }.apply {
            val bundle = Bundle()
            bundle.putString("fields", FacebookFields.getFieldRequest())
            parameters = bundle
            executeAsync()
        }
    }

    private fun parseFacebookData(graphJson: JSONObject?) {
        graphJson?.let {
            socialLoginResponse("facebook", it.optString(FacebookFields.ID), it.optString(FacebookFields.EMAIL),
                    it.optString(FacebookFields.FIRST_NAME), it.optString(FacebookFields.LAST_NAME))
        }
    }


    private fun signIn() {
        // Relies on initializeGoogleAuth having run. The result returns under signInRequestCode.
        val signInIntent = googleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, signInRequestCode)
    }

    fun facebookLogout() {
        // The logout is skipped when no unexpired token exists.
        if (isFbLoggedIn()) LoginManager.getInstance().logOut()
    }

    fun googleLogout() {
        if (isGoogleLoggedIn()) googleSignInClient?.signOut()
    }

    fun isFbLoggedIn(): Boolean {
        val accessToken = AccessToken.getCurrentAccessToken()
        return accessToken != null && !accessToken.isExpired
    }

    fun isGoogleLoggedIn(): Boolean {
        return GoogleSignIn.getLastSignedInAccount(activity) != null
    }

    /**
     * Empty hook that subclasses override. It runs last in onViewCreated, after both social
     * buttons are wired.
     */
    override fun setListener() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A failed Google result is only logged here, and the subclass is not notified.
            signInRequestCode -> try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                val account = task.getResult(ApiException::class.java)
                fetchGoogleUserInfo(account!!)
            } catch (e: ApiException) {
                Timber.e("onActivityResult:Error ".plus(e.message))
            }
            else -> fbCallbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeGoogleAuth()
        fbCallBackInit()
        // Both lookups may return null in layouts without these ids, and then that button is
        // simply not wired.
        val fbLogin: ImageView? = view.findViewById<AppCompatImageView>(R.id.ibtnFacebook)
        val googleLogin: ImageView? = view.findViewById<AppCompatImageView>(R.id.ibtnGoogle)
        fbLogin?.setOnClickListener(baseSingleClickListener)
        googleLogin?.setOnClickListener(baseSingleClickListener)
        setListener()
    }
}
