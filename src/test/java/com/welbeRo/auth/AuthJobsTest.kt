/*
 * Drives the app's sign-up, sign-in, password reset, onboarding and logout screens under
 * Robolectric, and checks each result both in the app's preference store and by calling the
 * backend's HTTP API directly. Each test launches or builds a login activity, fills fields in
 * whichever fragment is visible, taps with a one-second pause, and waits on the main looper for
 * the next fragment or started activity. The helpers share `server` and the preference object:
 * `call`, `status` and `request` talk to the API, while the others replay screen steps.
 * `restartServer` replaces `server`, with its settings in system properties only while it starts.
 */
package com.welbeRo.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.welbeRo.AppTest
import com.welbeRo.Application
import com.welbeRo.R
import com.welbeRo.allFragments
import com.welbeRo.clickSpan
import com.welbeRo.launchApp
import com.welbeRo.recreated
import com.welbeRo.shownSnackbars
import com.welbeRo.signIn
import com.welbeRo.signInWithGoogle
import com.welbeRo.startedActivity
import com.welbeRo.ui.account.ExitApplicationDialog
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.disclaimer.CopyrightDisclaimerFragment
import com.welbeRo.ui.forgotPassword.ForgotPasswordFragment
import com.welbeRo.ui.home.HomeCategoryFragment
import com.welbeRo.ui.language.ChooseLanguageFragment
import com.welbeRo.ui.language.SelectLanguageFragment
import com.welbeRo.ui.login.LoginActivity
import com.welbeRo.ui.login.SignInFragment
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.player.PlayerActivity
import com.welbeRo.ui.resetPassword.ResetPasswordFragment
import com.welbeRo.ui.signup.SignUpFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.verifyOtp.VerifyOTPFragment
import com.welbeRo.visibleFragment
import com.welbeRo.visibleTexts
import com.welbeRo.waitFor
import com.welbeRo.widget.otptextview.OtpTextView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.backend.StubServer
import java.util.concurrent.TimeUnit

/** sign-up with OTP, sign-in, social sign-in, password reset, onboarding, logout and the exit rating. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest : AppTest() {
    /**
     * Read afresh on each access, so it always gives the application of the Robolectric
     * environment now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Casts to the app's own Application class. A run under any other application class fails here
     * with a ClassCastException.
     */
    private val preference get() = (app as Application).preference

    /**
     * Runs before every test. `verifyOtp` and `wrongOtp_registersNothing` look the sent code up
     * under "91" plus the number, which relies on this country being set.
     */
    @Before
    fun indianPhone() {
        // The OTP library takes the country code from the network's country
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso("in")
    }

    // ------------------------------------------------------------------ one test a job

    @Test
    fun signUpVerifiesTheOtpThenRegisters() {
        // Sign-up is the first screen shown: the other tests cast `visibleFragment()` to
        // SignUpFragment right after launch.
        val login = launchApp() as FragmentActivity
        fillSignUp(login, "Asha Rao", "asha@example.com", "9123456780")
        // This tap does not register the user yet. The sign-up only completes after the OTP on the
        // next screen is accepted.
        tap(login.view(R.id.btnSignUp))
        // Language selection appears only once the OTP is accepted and registration has gone
        // through.
        verifyOtp(login, "9123456780")
        waitFor { login.visibleFragment() is SelectLanguageFragment }
        assertTrue(preference.isLogin)
        assertEquals("Asha Rao", preference.profileData.name)
        // Checks the server's record, not just local state, using the token the app stored.
        val me = call("user/me", token = preference.apiToken).getJSONObject("data")
        // "Karnataka" and "Mysuru" come from the "Kar" and "Mys" picks in `fillSignUp`. The server
        // nests them as state and city objects.
        assertEquals(listOf("Asha Rao", "asha@example.com", "9123456780", "Karnataka", "Mysuru"),
            listOf(me["name"], me["email"], me["mobile"], me.getJSONObject("state")["state_name"], me.getJSONObject("city")["city_name"]))
    }

    @Test
    fun inviteLinkSignsUpWithTheReferralCode() {
        // The referrer signs in through the API, not the UI, only to get its token and referral
        // code.
        val referrer = call("oauth/login", JSONObject().put("email", "demo@example.com").put("password", "Demo@1234")).getJSONObject("data")
        // The balance is taken before the sign-up so the final check compares a difference: 100
        // coins here must become 120 at the end.
        val coins = coins(referrer.getString("token"))
        val code = referrer.getString("referral_code")
        // Builds LoginActivity directly rather than through `launchApp`, so the link extra is
        // present when the activity is created.
        val intent = Intent(app, LoginActivity::class.java)
        // How Firebase hands the app the link it was opened with
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null,
            "https://play.google.com/store/apps/details?id=${app.packageName}&referral_code=$code", 0, 0L, null, null),
            intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        // `setup()` takes the activity through create, start and resume, which is when it reads
        // the link.
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        waitFor { login.visibleFragment() is SignUpFragment }
        // The referral_code query parameter of the link must already be copied into the referral
        // field.
        assertEquals(code, login.edit(R.id.edtRefferalCode).text.toString())

        // An empty email: this sign-up still succeeds, so email is optional on the form.
        fillSignUp(login, "Ravi Kumar", "", "9123456781")
        tap(login.view(R.id.btnSignUp))
        verifyOtp(login, "9123456781")
        waitFor { login.visibleFragment() is SelectLanguageFragment }
        // The referrer gains exactly 20 coins once the invited user's registration has completed.
        assertEquals(coins + 20, coins(referrer.getString("token")))
    }

    @Test
    fun signInWithMobileNumberOpensHome() {
        val login = launchApp() as FragmentActivity
        // Clicking the "Login here" span swaps the sign-up form for the sign-in form.
        clickSpan(login.findViewById(R.id.tvHaveAccount), "Login here")
        // The field named for email also accepts a mobile number.
        login.edit(R.id.edtEmail).setText("9876543210")
        login.edit(R.id.edtPassword).setText("Demo@1234")
        tap(login.view(R.id.btnLogin))
        // Only peeks, so `startedActivity()` on the next line can still read the recorded intent.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(startedActivity() is MainActivity)
        // The login activity finishes, so Back from home does not return to it.
        assertTrue(login.isFinishing)
        assertEquals("Demo Viewer", call("user/me", token = preference.apiToken).getJSONObject("data")["name"])
        // a push token handed over later is kept apart from the session's
        preference.fcmToken = "push-token"
        // Same call as before: setting the push token must leave the stored API token working.
        assertEquals("Demo Viewer", call("user/me", token = preference.apiToken).getJSONObject("data")["name"])
    }

    @Test
    fun googleAndFacebookSignInGoThroughSocialLogin() {
        // Google, on the sign-in screen: the provider answers the sign-in intent with the account
        assertTrue(signInWithGoogle("g-1001", "demo@example.com", "Demo", "Viewer") is MainActivity)

        // Facebook, on the sign-up screen, for someone new: the Graph API's profile goes to socialLoginResponse
        preference.clear()
        // Resets the session left by the Google sign-in, so the next launch starts on sign-up
        // again, as the cast below needs.
        preference.setLogout()
        val login = launchApp() as FragmentActivity
        (login.visibleFragment() as SignUpFragment).socialLoginResponse("facebook", "fb-2002", "meera@example.com", "Meera", "Nair")
        // A first social sign-in goes on to language selection like a normal sign-up, not straight
        // to home.
        waitFor { login.visibleFragment() is SelectLanguageFragment }
        assertEquals("Meera Nair", call("user/me", token = preference.apiToken).getJSONObject("data")["name"])
    }

    @Test
    fun forgotPasswordResetsItAfterTheOtp() {
        val login = launchApp() as FragmentActivity
        clickSpan(login.findViewById(R.id.tvHaveAccount), "Login here")
        // The forgot-password link lives on the sign-in form, hence the span click first.
        tap(login.view(R.id.tvForgotPassword))
        waitFor { login.visibleFragment() is ForgotPasswordFragment }
        login.edit(R.id.edtMobile).setText("9876543210")
        tap(login.view(R.id.btnSendOtp))
        // The reset flow uses the same OTP screen and gateway as sign-up.
        verifyOtp(login, "9876543210")
        waitFor { login.visibleFragment() is ResetPasswordFragment }
        login.edit(R.id.etNewPassword).setText("Fresh@5678")
        login.edit(R.id.etConfirmPassword).setText("Fresh@5678")
        tap(login.view(R.id.tvSubmit))
        // After a successful reset the app returns to sign-in, not to home.
        waitFor { login.visibleFragment() is SignInFragment }
        // A successful API login answers with "data". A refusal answers with an "error" object
        // instead, as `wrongOtp_registersNothing` checks.
        assertTrue(call("oauth/login", JSONObject().put("mobile", "9876543210").put("password", "Fresh@5678")).has("data"))
    }

    @Test
    fun firstSignInChoosesContentLanguages() {
        // This account has not finished onboarding yet, so the sign-in lands on language selection
        // instead of opening home.
        val login = signIn("new@example.com", "New@12345") as FragmentActivity
        // Rows 0 and 2 are adapter positions in the server's language list.
        chooseLanguages(login, 0, 2)
        waitFor { login.visibleFragment() is CopyrightDisclaimerFragment }
        val languages = call("languages/all_languages", token = preference.apiToken).getJSONArray("data")
        // The server sends the flag as the string "1", so comparing with the number 1 would match
        // nothing.
        val chosen = (0 until languages.length()).map { languages.getJSONObject(it) }.filter { it["is_language_selected"] == "1" }
        // Positions 0 and 2 hold Hindi and Marathi in the order the server returns the list.
        assertEquals(listOf("Hindi", "Marathi"), chosen.map { it["name"] })
        assertTrue(preference.isLanguageSelected)
    }

    @Test
    fun acceptingTheDisclaimerPlaysTheIntroVideo() {
        val login = signIn("new@example.com", "New@12345") as FragmentActivity
        chooseLanguages(login, 1)
        // The fragment becomes visible before its CMS text arrives, so the wait also needs
        // non-empty content.
        waitFor { login.visibleFragment() is CopyrightDisclaimerFragment && login.text(R.id.tvCMSContent).isNotEmpty() }
        assertEquals("All titles are licensed to us. Copying or sharing them is not allowed.", login.text(R.id.tvCMSContent).trim())
        // Accept stays disabled until the checkbox is ticked.
        assertFalse(login.view(R.id.tvAccept).isEnabled)
        tap(login.view(R.id.chkbxAccept))
        tap(login.view(R.id.tvAccept))
        // Consumes the recorded intent, so a later `nextStartedActivity` would not see it again.
        val player = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // The video URL is the server's media base plus the configured intro path.
        assertEquals(server.mediaUrl + "intro/trailer.mp4", player.getStringExtra("VideoUrl"))
        assertTrue(player.getBooleanExtra("IsIntroductoryVideo", false))
        assertTrue(preference.isCopyRightAccepted)
    }

    @Test
    fun logoutShowsTheRewardedAdThenEndsTheSession() {
        // With a rating already on the server, logout skips the exit-rating dialog and goes
        // straight on to end the session.
        val main = openMyAccount(ratedBefore = true)
        // The default account shows ads, so this logout goes through the rewarded-ad path.
        waitFor { preference.isAdsVisible }
        // Kept so that, after logout, the old token can be checked against the server.
        val session = preference.apiToken
        tap(main.view(R.id.clLogOut))
        confirmLogout()
        val login = signInScreenAfterLogout(main)
        assertTrue(login.visibleFragment() is SignInFragment)
        assertFalse(preference.isLogin)
        // Logout leaves the stored token as an empty string, not null.
        assertEquals("", preference.apiToken)
        // A 401 for the old token shows the server ended the session, not just the app.
        assertEquals(401, status("user/me", session))
    }

    @Test
    fun exitRatingIsSentThenLogsOut() {
        // With no earlier rating, confirming logout opens the exit-rating dialog instead of
        // logging out.
        val main = openMyAccount()
        val session = preference.apiToken
        tap(main.view(R.id.clLogOut))
        confirmLogout()
        val account = main.visibleFragment() as MyAccountFragment
        // The dialog is a child fragment of the account screen, under a tag equal to its simple
        // class name.
        val dialog = account.childFragmentManager.findFragmentByTag(ExitApplicationDialog::class.java.simpleName) as ExitApplicationDialog
        val view = dialog.requireView()
        // Four stars is above the two-star limit, so the first submit must be refused for want of
        // a review.
        view.findViewById<RatingBar>(R.id.rattingReview).rating = 4f
        view.findViewById<View>(R.id.tvSubmit).performClick()
        // Above two stars a review is needed
        assertShown(main, app.getString(R.string.lbl_please_enter_review))
        view.findViewById<EditText>(R.id.etReview).setText("Lovely films")
        view.findViewById<View>(R.id.tvSubmit).performClick()
        // Only a rating with a review goes through, and then logout proceeds to the login screen.
        val login = signInScreenAfterLogout(main)
        assertTrue(login.visibleFragment() is SignInFragment)
        assertEquals(401, status("user/me", session))
        // Signs in again as the same user only to read the server's rated flag.
        val again = call("oauth/login", JSONObject().put("email", "demo@example.com").put("password", "Demo@1234")).getJSONObject("data").getString("token")
        // An is_rated_app of 1 shows the rating reached the server before the session ended.
        assertEquals(1, call("home/title", token = again).getJSONObject("extra_meta")["is_rated_app"])
    }

    @Test
    fun theExitRatingDialogClosesWhenTheSystemRecreatesTheScreen() {
        val main = openMyAccount()
        tap(main.view(R.id.clLogOut))
        confirmLogout()
        // After recreation the dialog is gone, and because the rating was never submitted, logout
        // never happened.
        val again = recreated(main) as FragmentActivity
        assertTrue(again.allFragments().none { it is ExitApplicationDialog })
        assertTrue(preference.isLogin)
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    fun routing_planAWithoutSubscriptionShowsThePlansFirst() {
        // Starts a new server with the setting changed, before any sign-in.
        restartServer("subscription_plan" to "plan_a")
        // Default credentials of `signIn`; without a subscription this plan routes to the plans
        // screen first.
        val login = signIn() as FragmentActivity
        assertTrue(login.visibleFragment() is SubscriptionPlanFragment)
    }

    @Test
    fun routing_withoutIntroVideoTheDisclaimerOpensHome() {
        // An empty intro video path means there is nothing to play after the disclaimer.
        restartServer("intro_video" to "")
        val onboarding = signIn("new@example.com", "New@12345") as FragmentActivity
        chooseLanguages(onboarding, 0)
        waitFor { onboarding.visibleFragment() is CopyrightDisclaimerFragment }
        tap(onboarding.view(R.id.chkbxAccept))
        tap(onboarding.view(R.id.tvAccept))
        // Home opens in place of the player.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun logout_withoutAdsEndsTheServerSessionToo() {
        // This account has no ads, and an earlier rating skips the exit dialog, so logout takes
        // the plain path.
        val main = openMyAccount("premium@example.com", "Premium@1234", ratedBefore = true)
        assertFalse(preference.isAdsVisible)
        val session = preference.apiToken
        tap(main.view(R.id.clLogOut))
        confirmLogout()
        assertTrue(signInScreenAfterLogout(main).visibleFragment() is SignInFragment)
        assertEquals(401, status("user/me", session))
    }

    @Test
    fun refusedInput_isNamedAndNothingIsSent() {
        val login = launchApp() as FragmentActivity
        // Sign-up without a state
        login.edit(R.id.edtFullName).setText("No Place")
        login.edit(R.id.edtMobile).setText("9123456782")
        login.edit(R.id.edtPassword).setText("Secret@123")
        tap(login.view(R.id.btnSignUp))
        // No state was picked from the suggestions, so the form is refused before any request.
        assertShown(login, app.getString(R.string.alert_please_select_state))
        assertTrue(login.visibleFragment() is SignUpFragment)

        // Sign-in with a number too short, and with nothing at all
        clickSpan(login.findViewById(R.id.tvHaveAccount), "Login here")
        // Five digits is too short to count as a mobile number.
        login.edit(R.id.edtEmail).setText("98765")
        login.edit(R.id.edtPassword).setText("Demo@1234")
        tap(login.view(R.id.btnLogin))
        assertShown(login, app.getString(R.string.alert_enter_valid_mobile_number))
        // With the field empty, a different message names the missing value.
        login.edit(R.id.edtEmail).setText("")
        tap(login.view(R.id.btnLogin))
        assertShown(login, app.getString(R.string.alert_enter_email_or_mobile_number))
        assertTrue(login.visibleFragment() is SignInFragment)
        // None of the refused attempts signed anyone in.
        assertFalse(preference.isLogin)
    }

    @Test
    fun serverRefusals_areShown() {
        val login = launchApp() as FragmentActivity
        // This number already belongs to the account that signs in by mobile in
        // `signInWithMobileNumberOpensHome`.
        fillSignUp(login, "Copy Cat", "", "9876543210")
        tap(login.view(R.id.btnSignUp))
        // The server's validation message is shown word for word.
        assertShown(login, "The mobile has already been taken.")
        assertTrue(login.visibleFragment() is SignUpFragment)

        clickSpan(login.findViewById(R.id.tvHaveAccount), "Login here")
        login.edit(R.id.edtEmail).setText("demo@example.com")
        login.edit(R.id.edtPassword).setText("Wrong@1234")
        tap(login.view(R.id.btnLogin))
        assertShown(login, "These credentials do not match our records.")
        assertFalse(preference.isLogin)

        // The same sign-in screen is still usable after the refused login.
        tap(login.view(R.id.tvForgotPassword))
        waitFor { login.visibleFragment() is ForgotPasswordFragment }
        // A number no account is registered with.
        login.edit(R.id.edtMobile).setText("9000000001")
        tap(login.view(R.id.btnSendOtp))
        assertShown(login, "No account is registered with this mobile number.")
        assertTrue(login.visibleFragment() is ForgotPasswordFragment)
    }

    @Test
    fun wrongOtp_registersNothing() {
        val login = launchApp() as FragmentActivity
        fillSignUp(login, "Asha Rao", "asha@example.com", "9123456780")
        tap(login.view(R.id.btnSignUp))
        waitFor { login.visibleFragment() is VerifyOTPFragment }
        // The gateway stores the code under the number with its "91" prefix.
        val code = otp("919123456780")
        // Always types a code that differs from the sent one: a sent 1111 gets 2222, any other
        // code gets 1111.
        enterOtp(login, if (code == "1111") "2222" else "1111")
        tap(login.view(R.id.btnSendOtp))
        // The error text comes from the OTP library, not from the server.
        assertShown(login, "OTP_VERIFICATION_FAILED")
        assertTrue(login.visibleFragment() is VerifyOTPFragment)
        assertFalse(preference.isLogin)
        // The server refuses the login with code 422, so no account was created for the number.
        assertEquals(422, call("oauth/login", JSONObject().put("mobile", "9123456780").put("password", "Secret@123")).getJSONObject("error")["code"])
    }

    @Test
    fun noConnection_isReported() {
        val login = launchApp() as FragmentActivity
        clickSpan(login.findViewById(R.id.tvHaveAccount), "Login here")
        // The OTP library checks the network itself before it asks for an SMS
        tap(login.view(R.id.tvForgotPassword))
        waitFor { login.visibleFragment() is ForgotPasswordFragment }
        login.edit(R.id.edtMobile).setText("9876543210")
        // With no active network, the OTP library's own check fails before any SMS is asked for.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        tap(login.view(R.id.btnSendOtp))
        // The app still moves to the OTP screen, and the error is shown there.
        waitFor { login.visibleFragment() is VerifyOTPFragment }
        assertShown(login, "NO_INTERNET_CONNECTED")
        // The gateway recorded no SMS for the number.
        assertNull(server.sentOtp("919876543210"))

        // Sign-in doesn't check: with the server gone its request fails
        login.onBackPressed()
        login.onBackPressed()
        waitFor { login.visibleFragment() is SignInFragment }
        // Stops the server, so the sign-in request fails at the connection, not with a refusal.
        server.stop()
        login.edit(R.id.edtEmail).setText("demo@example.com")
        login.edit(R.id.edtPassword).setText("Demo@1234")
        tap(login.view(R.id.btnLogin))
        // A failed connection is shown as the app's generic error.
        assertShown(login, "Unexpected internal server error.")
        assertFalse(preference.isLogin)
    }

    // ------------------------------------------------------------------ helpers

    /** A tap a second after the last one: the screens' single-click guard drops closer taps. */
    private fun tap(view: View) {
        // Moves the main looper's clock on a second and runs what falls due, so the click guard
        // lets the next tap through.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        view.performClick()
    }

    /**
     * Looks the id up in the visible fragment's view only, so a view from an earlier fragment is
     * not found.
     */
    private fun FragmentActivity.view(id: Int): View = visibleFragment()!!.requireView().findViewById(id)

    private fun FragmentActivity.edit(id: Int) = view(id) as EditText

    private fun FragmentActivity.text(id: Int) = (view(id) as TextView).text.toString()

    /** Waits for [message] on screen; a snackbar waits for the one before it to time out. */
    private fun assertShown(activity: Activity, message: String) {
        // A real-time limit of ten seconds, separate from the looper's simulated clock.
        val end = System.currentTimeMillis() + 10_000
        // Checks both the text views on screen and the snackbars shown so far.
        while (message !in visibleTexts(activity.window.decorView) + shownSnackbars(activity)) {
            // A failure lists what was on screen, to show which message appeared instead.
            check(System.currentTimeMillis() < end) { "\"$message\" not shown: ${visibleTexts(activity.window.decorView)}" }
            // Half a second of looper time lets a snackbar before this one time out. The short
            // real sleep lets background network work finish.
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** Fills the sign-up form, picking Karnataka and Mysuru from the suggestions. */
    private fun fillSignUp(login: FragmentActivity, name: String, email: String, mobile: String) {
        login.edit(R.id.edtFullName).setText(name)
        login.edit(R.id.edtEmail).setText(email)
        login.edit(R.id.edtMobile).setText(mobile)
        // Every sign-up uses this password; `wrongOtp_registersNothing` tries it at the server.
        login.edit(R.id.edtPassword).setText("Secret@123")
        pick(login.view(R.id.autoStateSuggestion) as AutoCompleteTextView, "Kar")
        pick(login.view(R.id.autoCitySuggestion) as AutoCompleteTextView, "Mys")
    }

    /** Types [prefix] and takes the first suggestion, once the list has arrived. */
    private fun pick(field: AutoCompleteTextView, prefix: String) {
        // The whole list must arrive from the server before typing, or the filter has nothing to
        // narrow.
        waitFor { field.adapter.count > 0 }
        field.requestFocus()
        field.setText(prefix)
        // One match left means the prefix picked out a single entry, so row 0 is that entry.
        waitFor { field.adapter.count == 1 }
        // The list the filter left: the widget shows it only in a visible window, and Robolectric's reads GONE
        field.showDropDown()
        shadowOf(Looper.getMainLooper()).idle()
        // Selects row 0 of the popup list that `performCompletion` reads.
        field.listSelection = 0
        shadowOf(Looper.getMainLooper()).idle()
        // With the popup showing, this writes the selected item into the field and calls the
        // item-click listener, so the fragment records the choice.
        field.performCompletion()
    }

    /** On the OTP screen, types the code the gateway sent to [mobile] and submits it. */
    private fun verifyOtp(login: FragmentActivity, mobile: String) {
        // The OTP screen appears only after the previous step's request succeeded.
        waitFor { login.visibleFragment() is VerifyOTPFragment }
        // The gateway records the number with "91" in front, matching the country set in
        // `indianPhone`.
        enterOtp(login, otp("91$mobile"))
        tap(login.view(R.id.btnSendOtp))
    }

    /** Waits for the SMS the gateway sends to [mobile] (country code + number) and returns its code. */
    private fun otp(mobile: String): String {
        // Polls until the gateway has recorded an SMS for the number.
        waitFor { server.sentOtp(mobile) != null }
        return server.sentOtp(mobile)
    }

    /**
     * Types the whole code at once into the view's first child EditText.
     */
    private fun enterOtp(login: FragmentActivity, code: String) =
        ((login.view(R.id.otpView) as OtpTextView).getChildAt(0) as EditText).setText(code)

    /**
     * Each value in `rows` is an adapter position to tap on the language list.
     */
    private fun chooseLanguages(login: FragmentActivity, vararg rows: Int) {
        waitFor { login.visibleFragment() is SelectLanguageFragment }
        tap(login.view(R.id.tvSelectLanguage))
        waitFor { login.visibleFragment() is ChooseLanguageFragment }
        val list = login.view(R.id.rvLanguages) as RecyclerView
        // Waits for the languages to load from the server.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Without a measure and layout pass, the list has no view holders, so
        // `findViewHolderForAdapterPosition` returns null and the `!!` below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        rows.forEach { list.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        // Next saves the tapped languages and moves on toward the disclaimer.
        tap(login.view(R.id.btnNext))
    }

    /** Signs in and, once home has loaded, opens My Account from the bottom navigation. */
    private fun openMyAccount(email: String = "demo@example.com", password: String = "Demo@1234", ratedBefore: Boolean = false): FragmentActivity {
        // Posts the rating through a separate API login before the app signs in, so the app sees
        // it on its first load.
        if (ratedBefore) {
            val token = call("oauth/login", JSONObject().put("email", email).put("password", password)).getJSONObject("data").getString("token")
            call("user/feedback", JSONObject().put("rating", 5).put("feedback", "Great"), token)
        }
        val main = signIn(email, password) as FragmentActivity
        // Home only has to be in the fragment manager, not visible.
        waitFor { main.supportFragmentManager.fragments.any { it is HomeCategoryFragment } }
        // Someone who has rated the app already is not asked again
        waitFor { preference.IsAppRated() == if (ratedBefore) 1 else 0 }
        // Bottom navigation entry for My Account.
        main.findViewById<View>(R.id.myAccountNavMenu).performClick()
        waitFor { main.visibleFragment() is MyAccountFragment }
        return main
    }

    private fun confirmLogout() {
        // The latest dialog must be the logout confirmation, checked by its message before
        // confirming.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.are_you_sure_logout), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the confirmation queued.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Once the account screen has closed, the login screen it opened. */
    private fun signInScreenAfterLogout(main: Activity): FragmentActivity {
        // The account screen finishes once logout goes through.
        waitFor { main.isFinishing }
        var next: Intent? = null
        // Drains every recorded start and keeps the last one: with two queued, `next` ends as the
        // second.
        while (true) next = shadowOf(app).nextStartedActivity ?: break
        // The last activity started has to be the login screen.
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return login
    }

    /** The referral and reward coins of the user with [token]. */
    private fun coins(token: String) =
        call("user/coin/history", token = token).getJSONObject("extra_meta").getJSONObject("total_coins").getString("total_coins").toInt()

    /** A fresh stand-in with some of its settings changed (-Dstub.backend.<key>). */
    private fun restartServer(vararg settings: Pair<String, String>) {
        // The old server stops first, before the new one is started.
        server.stop()
        // The settings are set before `start` so the new server reads them. The finally clears
        // them even if start throws, so later tests start without them.
        settings.forEach { System.setProperty("stub.backend.${it.first}", it.second) }
        try {
            server = StubServer.start(0)
        } finally {
            settings.forEach { System.clearProperty("stub.backend.${it.first}") }
        }
        // Publishes the new server's URLs as system properties.
        System.setProperty("api.base.url", server.baseUrl)
        System.setProperty("sendotp.base.url", server.otpBaseUrl)
    }

    /**
     * Returns only the HTTP status. `use` closes the response.
     */
    private fun status(path: String, token: String) = OkHttpClient().newCall(request(path, null, token)).execute().use { it.code }

    /** Calls the stand-in's API as the app would: GET, or POST with a JSON body. */
    private fun call(path: String, body: JSONObject? = null, token: String? = null): JSONObject =
        OkHttpClient().newCall(request(path, body, token)).execute().use { JSONObject(it.body!!.string()) }

    /**
     * Builds requests for both `call` and `status`.
     */
    private fun request(path: String, body: JSONObject?, token: String?) = Request.Builder().url(server.baseUrl + path).apply {
        // Sends a bearer header only when a token is given.
        token?.let { header("Authorization", "Bearer $it") }
        // POSTs the JSON only when a body is given; otherwise the request stays a GET.
        body?.let { post(it.toString().toRequestBody("application/json".toMediaType())) }
    }.build()
}
