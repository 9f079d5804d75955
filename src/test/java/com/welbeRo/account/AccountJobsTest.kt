/*
 * Drives the My Account area through Robolectric the way a user would: it signs in against
 * StubServer, taps rows, fills forms, then checks the screens and also the server's own records
 * through direct HTTP calls. The first group of tests covers ordinary journeys, and the second
 * covers refusals and error paths. The helpers wrap each tap with clock advances that get past the
 * app's one-second double-tap guard. They find views in the visible fragment and poll the main
 * looper until network answers arrive. The server field inherited from AppTest is replaced
 * whenever a test stops or restarts it, and api() reads the auth token that the app keeps in
 * Prefs.
 */
package com.welbeRo.account

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.welbeRo.AppTest
import com.welbeRo.R
import com.welbeRo.clickSpan
import com.welbeRo.launchApp
import com.welbeRo.shownSnackbars
import com.welbeRo.signIn
import com.welbeRo.signInWithGoogle
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.changePassword.ChangePasswordFragment
import com.welbeRo.ui.cmsPage.CMSPageFragment
import com.welbeRo.ui.contactUs.ContactUsFragment
import com.welbeRo.ui.dialog.AppUpdateDialog
import com.welbeRo.ui.downloads.MyDownloadsFragment
import com.welbeRo.ui.editProfile.EditProfileFragment
import com.welbeRo.ui.editProfile.ImageCropFragment
import com.welbeRo.ui.language.ChooseLanguageFragment
import com.welbeRo.ui.myProfile.MyProfileFragment
import com.welbeRo.ui.myRental.MyRentalFragment
import com.welbeRo.ui.mySubscription.MySubscriptionFragment
import com.welbeRo.ui.myWatchList.MyWatchListFragment
import com.welbeRo.ui.settings.SettingsFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.utils.chooseImage.ImagePickerDialog
import com.welbeRo.utils.common.Prefs
import com.welbeRo.visibleFragment
import com.welbeRo.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.backend.StubServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** My Account, profile, settings and legal pages */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppTest() {

    /**
     * A getter and not a stored value, so every access reads the Application that Robolectric made
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The app's preference object, read to check flags such as the email-verified state and the
     * chosen video quality.
     */
    private val preference get() = (app as com.welbeRo.Application).preference

    /** FileProvider keeps the paths of the first test's data directory in a static cache. */
    @Before
    fun forgetFileProviderPaths() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    // ------------------------------------------------------------------ jobs

    @Test
    fun myAccountShowsTheUserAndOpensEachEntry() {
        // openAccount signs in as the default seeded user and leaves the activity on
        // MyAccountFragment.
        val main = openAccount()
        assertTrue(texts(main.screen()).containsAll(listOf("Demo Viewer", "60 Coins")))
        // Each account row must open its own screen, and Back must return to the account screen
        // with the bottom navigation showing again.
        mapOf(
            R.id.clUserInfo to MyProfileFragment::class.java, R.id.clSettings to SettingsFragment::class.java,
            R.id.clLanguages to ChooseLanguageFragment::class.java, R.id.clMySubscriptions to MySubscriptionFragment::class.java,
            R.id.clUpgradePlans to SubscriptionPlanFragment::class.java, R.id.clWatchListNPlaylist to MyWatchListFragment::class.java,
            R.id.clMyRentals to MyRentalFragment::class.java, R.id.clDownloads to MyDownloadsFragment::class.java
        ).forEach { (row, screen) ->
            main.tap(row)
            assertEquals(screen, main.screen().javaClass)
            // Back only queues the fragment pop, and idle() runs it so that screen() sees the
            // account screen again.
            main.onBackPressed()
            idle()
            assertTrue(main.screen() is MyAccountFragment)
            assertTrue(main.findViewById<View>(R.id.bottomNavigation).isShown)
        }
    }

    @Test
    fun profileShowsTheCoinHistoryPageByPageWithTheTotal() {
        val main = openAccount()
        main.tap(R.id.clUserInfo)
        // The coin history list sits on the profile screen opened by the row above.
        val list = main.view<RecyclerView>(R.id.rvCoinhistory)
        // The seed holds six entries; pages hold five, the second page comes as the list is shown to its end
        waitFor { list.adapter!!.itemCount == 5 }
        // The large scroll reaches the list's end, which is what asks for the next page.
        list.scrollBy(0, 2000) // to the end of the first page
        fun coins() = rows(list).map { it.findViewById<TextView>(R.id.tvCoin).text.toString() }
        // Six rows with no "+null" text means the second page has replaced the load-more row.
        waitFor { coins().size == 6 && "+null" !in coins() } // the load-more row has given way to the second page
        assertEquals("60 Coins", main.view<TextView>(R.id.tvTotalCoint).text.toString())
        // Newest-first order as the server returns it, with the sixth entry coming from the second
        // page.
        assertEquals(listOf("+5", "+20", "+5", "+5", "+5", "+20"), coins())
        assertEquals("A friend joined with your referral code", rows(list)[1].findViewById<TextView>(R.id.tvPurchaseDescription).text)
    }

    @Test
    fun editProfileWithANewPhotoStateAndCity() {
        val main = openAccount()
        main.tap(R.id.clUserInfo)
        main.tap(R.id.ivEdit)
        assertTrue(main.screen() is EditProfileFragment)
        main.waitForProfile()
        // compoundDrawables is ordered left, top, right, bottom, so index 2 is the drawable at the
        // right of the mobile field.
        assertNotNull(main.view<EditText>(R.id.edtMobile).compoundDrawables[2]) // the verified mobile's tick
        main.view<EditText>(R.id.edtFullName).setText("Demo Renamed")
        main.view<EditText>(R.id.edtLocation).setText("2 Lake Road")
        pick(main.view(R.id.autoStateSuggestion), "Kar", "Karnataka")
        pick(main.view(R.id.autoCitySuggestion), "Ben", "Bengaluru")

        // The photo: the gallery hands back the picture the user picked, then the crop screen squares it
        main.tap(R.id.tvLblUpload)
        // single() fails when the picker dialog is missing or shown twice.
        val picker = main.supportFragmentManager.fragments.filterIsInstance<ImagePickerDialog>().single()
        picker.requireView().findViewById<View>(R.id.tvGallery).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // The result carries a file Uri for a 300x200 JPEG, which is wider than it is tall, so the
        // crop screen has to square it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo(300, 200))))
        idle()
        assertTrue(main.screen() is ImageCropFragment)
        // Cropping returns to the edit form, which still holds the text and the picks entered
        // above.
        main.tap(R.id.btnCrop)
        assertTrue(main.screen() is EditProfileFragment)
        main.tap(R.id.btnSave)
        // Saving goes over the network, so the test polls until the profile screen comes back.
        waitFor { main.screen() is MyProfileFragment }
        main.waitForMessage("Profile updated successfully.")
        assertEquals("Demo Renamed", main.view<TextView>(R.id.tvUserName).text.toString())

        // The server's own record is checked, not only the screen: name, address, state, city and
        // an uploaded image.
        val me = api("user/me").getJSONObject("data")
        assertEquals("Demo Renamed", me.getString("name"))
        assertEquals("2 Lake Road", me.getString("address"))
        assertEquals("Karnataka", me.getJSONObject("state").getString("state_name"))
        assertEquals("Bengaluru", me.getJSONObject("city").getString("city_name"))
        // Fetching the image URL must return some bytes, which shows that the upload reached the
        // server.
        assertTrue(get(me.getString("image_url")).isNotEmpty())
    }

    @Test
    fun aGoogleUserWithoutAMobileSavesTheProfile() {
        // Someone who signed up with Google, has chosen languages and never gave a mobile number
        val token = post("oauth/social_login", JSONObject().put("social_type", "google").put("social_id", "g-3003")
            .put("email", "ravi@example.com").put("name", "Ravi Kumar")).getJSONObject("data").getString("token")
        // With a language already chosen, this account skips the language step when the app signs
        // in.
        post("languages/add", JSONObject().put("language_id", "1"), token)
        // Uses the same social id and email as the account created above, so the app signs in to
        // that account.
        val main = openAccount(signInWithGoogle("g-3003", "ravi@example.com", "Ravi", "Kumar") as FragmentActivity)
        main.tap(R.id.clUserInfo)
        main.tap(R.id.ivEdit)
        // An account without a mobile number has no mobile row on the edit form, and saving must
        // still succeed.
        assertEquals(View.GONE, main.view<View>(R.id.mobileGroup).visibility)
        main.view<EditText>(R.id.edtFullName).setText("Ravi K")
        main.view<EditText>(R.id.edtLocation).setText("4 Hill Street")
        pick(main.view(R.id.autoStateSuggestion), "Kar", "Karnataka")
        pick(main.view(R.id.autoCitySuggestion), "Ben", "Bengaluru")
        main.tap(R.id.btnSave)
        main.waitForMessage("Profile updated successfully.")
        val me = api("user/me").getJSONObject("data")
        assertEquals("Ravi K", me.getString("name"))
        assertEquals("Bengaluru", me.getJSONObject("city").getString("city_name"))
    }

    @Test
    fun verifyEmailSendsTheLinkAndTheFlagFollowsTheServer() {
        val main = openAccount()
        main.tap(R.id.clUserInfo)
        main.tap(R.id.ivEdit)
        main.waitForProfile()
        // The seeded user's email starts out verified, so the link is hidden.
        assertFalse(main.view<View>(R.id.tvVerifyNow).isShown)
        // A new address is unverified again: the home screen's meta brings the flag back
        main.view<EditText>(R.id.edtEmail).setText("viewer@example.com")
        main.view<EditText>(R.id.edtLocation).setText("2 Lake Road")
        main.tap(R.id.btnSave)
        waitFor { main.screen() is MyProfileFragment }
        main.onBackPressed(); idle()
        main.nav(R.id.homeNavMenu)
        // The flag changes only after the home screen has loaded its meta, so the test polls the
        // preference.
        waitFor { !preference.isEmailVerified() }
        val edit = openEditProfile(main)
        assertTrue(edit.view<View>(R.id.tvVerifyNow).isShown)

        // The server prints the mail it sends, and captureOut collects that output while the tap
        // and the wait run.
        val mail = captureOut { edit.tap(R.id.tvVerifyNow); main.waitForMessage("A verification link has been sent to viewer@example.com.") }
        // The link is the first non-space run after "confirm your address at" in the captured
        // mail.
        val link = Regex("confirm your address at (\\S+)").find(mail)!!.groupValues[1]
        // Opening the link verifies the address on the server, and its page says "verified".
        assertTrue(String(get(link)).contains("verified"))

        // Two Backs lead from edit profile through the profile screen back to the account screen.
        main.onBackPressed(); idle()
        main.onBackPressed(); idle()
        main.nav(R.id.homeNavMenu)
        // Going home again reloads the meta, which now carries the verified flag.
        waitFor { preference.isEmailVerified() }
        assertFalse(openEditProfile(main).view<View>(R.id.tvVerifyNow).isShown)
    }

    @Test
    fun changePasswordFromSettings() {
        val main = openSettings()
        main.tap(R.id.clChangePassword)
        assertTrue(main.screen() is ChangePasswordFragment)
        fillPasswords(main, "Demo@1234", "Better@5678", "Better@5678")
        main.tap(R.id.tvChangePassword)
        waitFor { main.screen() is SettingsFragment }
        main.waitForMessage("Password changed successfully.")
        // The new password signs in with 200, and the old one is refused with 422.
        assertEquals(200, login("demo@example.com", "Better@5678"))
        assertEquals(422, login("demo@example.com", "Demo@1234"))
    }

    @Test
    fun settingsVideoQualityContactFeedbackAndUpdates() {
        val main = openSettings()
        // Default video quality: chosen from the list, kept in preferences and shown again later
        main.tap(R.id.clVideoQuality)
        // Choosing a radio button sets the label and saves the quality to preferences right away.
        main.view<RadioButton>(R.id.rdBtnResolution720p).performClick()
        assertEquals("720p", main.view<TextView>(R.id.tvDefaultVideoQuality).text.toString())
        assertEquals("720p", preference.videoQuality)
        main.onBackPressed(); idle()
        // Reopening Settings shows that the choice is read back from preferences and not just kept
        // on the old screen.
        main.tap(R.id.clSettings)
        assertTrue(main.view<RadioButton>(R.id.rdBtnResolution720p).isChecked)
        assertEquals("720p", main.view<TextView>(R.id.tvDefaultVideoQuality).text.toString())

        // Contact us: the address the server sent with the home screen, and an e-mail to the studio
        main.tap(R.id.clContactUs)
        assertTrue(main.screen() is ContactUsFragment)
        // The address comes from the server's home-screen data, which was loaded while signing in.
        assertEquals("Stand-in Studios, 1 Example Road, Mumbai 400001", main.view<TextView>(R.id.tvContactUsAddress).text.toString())
        main.tap(R.id.tvEmailAddress)
        val contact = chosenMail()
        assertEquals(listOf("contact@example.com"), contact.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        main.onBackPressed(); idle()

        // Feedback e-mail
        main.tap(R.id.clFeedback)
        val feedback = chosenMail()
        assertEquals(listOf("feedback@example.com"), feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(feedback.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Hello Sir/Madam,"))

        // Check for updates: the server's version (6) is the one installed
        main.tap(R.id.clCheckForUpdates)
        // The update dialog is hosted by the Settings fragment's child manager, not the
        // activity's.
        val dialog = main.screen().childFragmentManager.fragments.filterIsInstance<AppUpdateDialog>().single()
        // The server's version matches the installed one, so only the up-to-date layout shows.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.layoutAppUpdated).visibility)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.clUpdateApp).visibility)
        dialog.requireView().findViewById<View>(R.id.tvOk).performClick()
        idle()
        // Tapping OK removes the dialog from the child fragment manager.
        assertTrue(main.screen().childFragmentManager.fragments.none { it is AppUpdateDialog })
    }

    @Test
    fun legalPagesFromSettings() {
        val main = openSettings()
        // Each legal row opens CMSPageFragment with the server's text for that page.
        mapOf(
            R.id.clTermsNConditions to "Use the service for personal viewing only.",
            R.id.clPrivacyPolicy to "We keep your account data to run the service and never sell it.",
            R.id.clCopyrightPolicy to "All titles are licensed to us. Copying or sharing them is not allowed.",
            R.id.clCommunityPolicy to "Be kind in reviews. We remove abusive ones.",
            R.id.clAboutUs to "A streaming service for movies, songs and shows."
        ).forEach { (row, content) ->
            main.tap(row)
            assertTrue(main.screen() is CMSPageFragment)
            // The content arrives over the network, and trim() drops the whitespace around it
            // before comparing.
            waitFor { main.view<TextView>(R.id.tvCMSContent).text.toString().trim() == content }
            // The page title in the toolbar must match the title shown over the content.
            assertEquals(main.view<TextView>(R.id.tvTitle).text, main.view<TextView>(R.id.tvCMSTitle).text)
            main.tap(R.id.tvClose)
            assertTrue(main.screen() is SettingsFragment)
        }
    }

    @Test
    fun legalPagesFromSignUpAndSignIn() {
        // launchApp ends on the sign-up screen, whose privacy link is tapped first. The "Login
        // here" link then moves to sign-in, which has the terms link.
        val login = launchApp() as FragmentActivity
        login.tap(R.id.tvPrivacyPolicy)
        waitFor { login.view<TextView>(R.id.tvCMSTitle).text.toString() == "Privacy Policy" }
        login.tap(R.id.tvClose)
        clickSpan(login.findViewById(R.id.tvHaveAccount), "Login here")
        login.tap(R.id.tvTermsCondition)
        waitFor { login.view<TextView>(R.id.tvCMSTitle).text.toString() == "Terms and Conditions" }
        assertEquals("Use the service for personal viewing only.", login.view<TextView>(R.id.tvCMSContent).text.toString().trim())
    }

    @Test
    fun changeLanguagesFromMyAccount() {
        val main = openAccount()
        main.tap(R.id.clLanguages)
        // Opened from My Account, the language screen's button reads Save, and the bottom
        // navigation is hidden.
        assertEquals("Save", main.view<TextView>(R.id.btnNext).text.toString())
        assertFalse(main.findViewById<View>(R.id.bottomNavigation).isShown)
        val list = main.view<RecyclerView>(R.id.rvLanguages)
        // The server offers four languages, and the seeded user has chosen Hindi and English.
        waitFor { rows(list).size == 4 }
        assertEquals(listOf("Hindi", "English"), ticked(list))
        // Row 2 is Marathi, and tapping it ticks it. The next tap unticks Hindi, leaving English
        // and Marathi.
        rows(list)[2].performClick() // Marathi
        rows(list)[0].performClick() // Hindi off
        main.tap(R.id.btnNext)
        waitFor { main.screen() is MyAccountFragment }
        main.waitForMessage("Languages saved.")
        // The server flags each chosen language with is_language_selected "1".
        val chosen = api("languages/all_languages").getJSONArray("data")
        assertEquals(listOf("English", "Marathi"), (0 until chosen.length()).map { chosen.getJSONObject(it) }
            .filter { it.getString("is_language_selected") == "1" }.map { it.getString("name") })
    }

    @Test
    fun rateUsOpensTheStoreAndAuditionsWritesAMail() {
        val main = openAccount()
        main.tap(R.id.clRateUs)
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The first attempt is the store app's market URI for the package.
        assertEquals("market://details?id=com.welbeRo", store.dataString)

        main.tap(R.id.clMyAuditions)
        val mail = chosenMail()
        assertEquals(listOf("contact@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Audition", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The audition mail goes to the contact address with its own subject and body.
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("Hello User,"))
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    fun editProfileRefusesIncompleteInputAndShowsTheServersMessage() {
        val main = openAccount()
        main.tap(R.id.clUserInfo)
        main.tap(R.id.ivEdit)
        main.waitForProfile()
        // An empty name is refused before any request is sent, and focus moves to the name field.
        main.view<EditText>(R.id.edtFullName).setText("")
        main.tap(R.id.btnSave)
        main.waitForMessage(app.getString(R.string.alert_enter_full_name))
        assertTrue(main.view<View>(R.id.edtFullName).hasFocus())

        // A new state clears the city, which must then be chosen again
        main.view<EditText>(R.id.edtFullName).setText("Demo Viewer")
        // Picking a new state empties the city field, so saving then asks for a city.
        pick(main.view(R.id.autoStateSuggestion), "Del", "Delhi")
        assertEquals("", main.view<TextView>(R.id.autoCitySuggestion).text.toString())
        main.tap(R.id.btnSave)
        main.waitForMessage(app.getString(R.string.alert_please_select_city))

        pick(main.view(R.id.autoCitySuggestion), "New", "New Delhi")
        main.tap(R.id.btnSave)
        // The seeded user has no address, so the next check to fail is the address.
        main.waitForMessage(app.getString(R.string.alert_enter_address))
        assertTrue(main.view<View>(R.id.edtLocation).hasFocus())

        // Another account's mobile number: the server refuses it and the screen stays
        main.view<EditText>(R.id.edtLocation).setText("2 Lake Road")
        // This number belongs to another seeded account, so only the server can refuse it.
        main.view<EditText>(R.id.edtMobile).setText("+91 9876500001")
        main.tap(R.id.btnSave)
        main.waitForMessage("The mobile has already been taken.")
        assertTrue(main.screen() is EditProfileFragment)
        // The refused save changed nothing, so the server still holds the old state.
        assertEquals("Maharashtra", api("user/me").getJSONObject("data").getJSONObject("state").getString("state_name"))

        // Saved without a new photo: nothing is uploaded
        main.view<EditText>(R.id.edtMobile).setText("+91 9876543210")
        main.tap(R.id.btnSave)
        waitFor { main.screen() is MyProfileFragment }
        val me = api("user/me").getJSONObject("data")
        assertEquals("Delhi", me.getJSONObject("state").getString("state_name"))
        // No photo was picked, so the server has no image URL for this user.
        assertTrue(me.isNull("image_url"))
    }

    @Test
    fun imagePickerTakesAPhotoOnlyWithTheCameraPermission() {
        val main = openAccount()
        main.tap(R.id.clUserInfo)
        main.tap(R.id.ivEdit)
        main.tap(R.id.tvLblUpload)
        val picker = main.supportFragmentManager.fragments.filterIsInstance<ImagePickerDialog>().single()
        val camera = picker.requireView().findViewById<View>(R.id.tvCamera)

        // Asked for the permission and refused: no camera
        camera.performClick()
        idle()
        // The picker asks for the camera permission before starting the camera.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // -1 is PackageManager.PERMISSION_DENIED, which stands in for the user refusing the system
        // dialog.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(-1))
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast())
        // Drains every started activity until the queue is empty, and none of them may be an image
        // capture.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivityForResult }.none { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE })

        // Granted: the camera app writes into the file the picker shares with it
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Advances more than a second so that the next tap is not dropped as a double tap.
        idle(1100)
        camera.performClick()
        val capture = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output Uri is a content URI from FileProvider, which is why the @Before method
        // clears its path cache.
        assertEquals("content", output.scheme)
        // Cancelled first: the picker stays open for another try
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null)
        idle()
        // A cancelled capture leaves the picker showing so the user can try again.
        assertTrue(picker.isAdded)
        idle(1100)
        camera.performClick()
        val retake = shadowOf(main).nextStartedActivityForResult.intent
        // Writes a 120x160 JPEG at the output Uri's path under the cache directory, where the
        // picker will read the photo.
        File(app.cacheDir, retake.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(photo(120, 160).readBytes()) // the camera app writes the photo there
        shadowOf(main).receiveResult(retake, Activity.RESULT_OK, null)
        idle()
        // A successful capture closes the picker and moves on to the crop screen.
        assertFalse(picker.isAdded)
        assertTrue(main.screen() is ImageCropFragment)
    }

    @Test
    fun changePasswordRefusesBadInputAndShowsTheServersMessage() {
        val main = openSettings()
        main.tap(R.id.clChangePassword)
        // An empty old password is refused on the device, and focus goes to that field.
        fillPasswords(main, "", "Better@5678", "Better@5678")
        main.tap(R.id.tvChangePassword)
        main.waitForMessage(app.getString(R.string.alert_enter_old_password))
        assertTrue(main.view<View>(R.id.etOldPassword).hasFocus())

        // A confirmation that differs from the new password puts focus on the new password field.
        fillPasswords(main, "Demo@1234", "Better@5678", "Better@9999")
        main.tap(R.id.tvChangePassword)
        main.waitForMessage(app.getString(R.string.alert_enter_mismatch_password))
        assertTrue(main.view<View>(R.id.etNewPassword).hasFocus())

        // A wrong old password passes the device checks, and the server's refusal is shown as its
        // message.
        fillPasswords(main, "Wrong@1234", "Better@5678", "Better@5678")
        main.tap(R.id.tvChangePassword)
        main.waitForMessage("The old password is incorrect.")
        assertTrue(main.screen() is ChangePasswordFragment)
        // The refused change leaves the old password working.
        assertEquals(200, login("demo@example.com", "Demo@1234"))

        // No connection to the server: an error is shown and the screen stays
        server.stop()
        fillPasswords(main, "Demo@1234", "Better@5678", "Better@5678")
        main.tap(R.id.tvChangePassword)
        main.waitForMessage("Unexpected internal server error.")
        assertTrue(main.screen() is ChangePasswordFragment)
        // stopBackend in AppTest calls server.stop(), so a running server has to be in place
        // again.
        server = StubServer.start(0) // for the base class's tear-down
    }

    @Test
    fun languagesCannotAllBeDeselected() {
        val main = openAccount()
        main.tap(R.id.clLanguages)
        val list = main.view<RecyclerView>(R.id.rvLanguages)
        waitFor { rows(list).size == 4 }
        // Rows 0 and 1 are the two languages already chosen, so these taps leave none ticked.
        rows(list)[0].performClick()
        rows(list)[1].performClick()
        main.tap(R.id.btnNext)
        main.waitForMessage(app.getString(R.string.alert_please_select_language))
        assertTrue(main.screen() is ChooseLanguageFragment)
    }

    @Test
    fun rateUsFallsBackToTheStoreWebPageWithoutAStoreApp() {
        val main = openAccount()
        // A phone with a browser but no store app
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        // Registers a browser that handles https VIEW intents, and no app for market URIs.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        // With checkActivities on, starting an intent that nothing resolves throws, which makes
        // the app fall back to the web page.
        shadowOf(app).checkActivities(true)
        main.tap(R.id.clRateUs)
        // The last intent drained from the queue is the https store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.welbeRo", generateSequence { shadowOf(app).nextStartedActivity }.last().dataString)
    }

    @Test
    fun updateCheckOffersTheStoreWhenTheServerHasANewerVersion() {
        // The server reports version 7, which is newer than the installed app.
        restartServerWith("application_version", "7")
        val main = signIn() as FragmentActivity
        // The start shows the update too; it is dismissed to reach Settings
        waitFor { main.supportFragmentManager.fragments.any { it is AppUpdateDialog } }
        main.supportFragmentManager.fragments.filterIsInstance<AppUpdateDialog>().forEach { it.dismiss() }
        idle()
        main.nav(R.id.myAccountNavMenu)
        main.tap(R.id.clSettings)
        main.tap(R.id.clCheckForUpdates)
        val dialog = main.screen().childFragmentManager.fragments.filterIsInstance<AppUpdateDialog>().single()
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.clUpdateApp).visibility)
        // The dialog shows the server's version with ".0" after it.
        assertEquals("New version 7.0", dialog.requireView().findViewById<TextView>(R.id.tvNewVersion).text.toString())
        dialog.requireView().findViewById<View>(R.id.tvOpenPlaystore).performClick()
        assertEquals("http://play.google.com/store/apps/details?id=com.welbeRo", shadowOf(app).nextStartedActivity.dataString)
    }

    // ------------------------------------------------------------------ helpers

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

    /**
     * The visible fragment on top of the activity; the !! makes a test fail at once when no screen
     * is visible.
     */
    private fun FragmentActivity.screen(): Fragment = visibleFragment()!!

    private fun <T : View> FragmentActivity.view(id: Int): T = screen().requireView().findViewById(id)

    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)

    /** A tap as a user makes it: a moment after the last one (the app ignores double taps). */
    private fun FragmentActivity.tap(id: Int) = screen().tap(id)

    /**
     * A user's tap: first the looper clock moves 1100 ms, past a one-second guard such as
     * OnSingleClickListener's, then the click, then idle() runs the work it posted.
     */
    private fun Fragment.tap(id: Int) {
        idle(1100)
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun FragmentActivity.nav(item: Int) {
        // Setting selectedItemId fires the navigation listener the same way a tap on the item
        // does.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = item
        idle()
    }

    /**
     * The default argument signs in as the seeded user only when the caller passes no activity.
     */
    private fun openAccount(main: FragmentActivity = signIn() as FragmentActivity): FragmentActivity {
        // The home screen's tabs appear once its data has loaded, and only then is the account tab
        // chosen.
        waitFor { (main.findViewById<TabLayout>(R.id.tabLayout)?.tabCount ?: 0) > 0 } // the home screen has come
        main.nav(R.id.myAccountNavMenu)
        waitFor { main.screen() is MyAccountFragment }
        return main
    }

    private fun openSettings(): FragmentActivity = openAccount().also { it.tap(R.id.clSettings) }

    /**
     * Works from any screen in the main activity: it goes to the account tab, then through the
     * profile screen into the edit form.
     */
    private fun openEditProfile(main: FragmentActivity): Fragment {
        main.nav(R.id.myAccountNavMenu)
        waitFor { main.screen() is MyAccountFragment }
        main.tap(R.id.clUserInfo)
        main.tap(R.id.ivEdit)
        return main.screen()
    }

    private fun fillPasswords(main: FragmentActivity, old: String, new: String, confirm: String) {
        main.view<EditText>(R.id.etOldPassword).setText(old)
        main.view<EditText>(R.id.etNewPassword).setText(new)
        main.view<EditText>(R.id.etConfirmPassword).setText(confirm)
    }

    /** Types the start of a name and picks the suggestion, as a user does in the drop-down. */
    private fun pick(field: AutoCompleteTextView, typed: String, name: String) {
        // The texts of the adapter's current items, which change as the autocomplete filter runs.
        fun names() = (0 until field.adapter.count).map { field.adapter.getItem(it).toString() }
        // Waits for the list to load; a city list loads only after its state has been chosen.
        waitFor { names().any { name in it } } // the suggestions (cities: of the chosen state) have come
        field.requestFocus()
        field.setText(typed)
        // The filter has run once every item's text holds "=" followed by the typed prefix; "=Kar"
        // matches a field that starts with Karnataka.
        waitFor { names().all { "=$typed" in it } }
        field.showDropDown()
        idle()
        val list = shadowOf(app).latestListPopupWindow.listView!!
        // Clicks the first suggestion, so the typed prefix has to put the wanted name first.
        list.performItemClick(list.adapter.getView(0, null, list), 0, list.adapter.getItemId(0))
        idle()
        assertEquals(name, field.text.toString())
    }

    private fun rows(list: RecyclerView): List<View> {
        // An explicit 1080x4000 layout makes the RecyclerView bind its rows. Rows that fall
        // outside that area have no view holder, and mapNotNull drops them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * The names of the rows whose tick icon is visible, in row order.
     */
    private fun ticked(list: RecyclerView) = rows(list).filter { it.findViewById<View>(R.id.ivLanguageTick).visibility == View.VISIBLE }
        .map { it.findViewById<TextView>(R.id.tvLanguage).text.toString() }

    private fun texts(fragment: Fragment) = com.welbeRo.visibleTexts(fragment.requireView())

    /** Waits, as a user does, until the edit form shows the profile and its state's cities. */
    private fun FragmentActivity.waitForProfile() =
        waitFor { view<EditText>(R.id.autoStateSuggestion).text.isNotEmpty() && view<AutoCompleteTextView>(R.id.autoCitySuggestion).adapter.count > 0 }

    /** Waits until the snackbar shows [text]; a failure names the messages shown instead. */
    private fun FragmentActivity.waitForMessage(text: String) {
        // Messages gather across the polling turns, so a snackbar that has already timed out still
        // counts.
        val seen = mutableSetOf<String>()
        // waitFor signals a timeout with IllegalStateException, which is turned here into an
        // assertion failure that lists the messages seen.
        try { waitFor { seen += shownSnackbars(this); text in seen } } catch (e: IllegalStateException) { throw AssertionError("\"$text\" not shown; shown: $seen", e) }
    }

    /** The mail the app last handed to the chooser, restricted to the Gmail app. */
    private fun chosenMail(): Intent {
        val chooser = shadowOf(app).nextStartedActivity
        // The app wraps the mail in a chooser, and the mail itself is the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("com.google.android.gm", mail.`package`)
        return mail
    }

    /** A picture as a phone's gallery holds it: a real JPEG file. */
    private fun photo(width: Int, height: Int): File {
        val file = File(app.filesDir, "photo-${width}x$height.jpg")
        // A blank black RGB image written as a JPEG in the app's files directory.
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file)
        return file
    }

    /** What the stand-in server prints (its mail and SMS log) while [block] runs. */
    private fun captureOut(block: () -> Unit): String {
        val out = System.out
        val buffer = ByteArrayOutputStream()
        // With autoflush on, the server's printed lines land in the buffer as they are written.
        System.setOut(PrintStream(buffer, true))
        // The finally block restores System.out even when the block throws.
        try { block() } finally { System.setOut(out) }
        return buffer.toString()
    }

    private fun restartServerWith(setting: String, value: String) {
        server.stop()
        // The property is read only while the server starts, and it is cleared afterwards so that
        // later tests get the default setting.
        System.setProperty("stub.backend.$setting", value)
        try { server = StubServer.start(0) } finally { System.clearProperty("stub.backend.$setting") }
        // A new start(0) can return a different base URL, so the app's URL setting is pointed at
        // it again.
        System.setProperty("api.base.url", server.baseUrl)
    }

    /**
     * A plain GET with no token, used for the image and for the verification link.
     */
    private fun get(url: String): ByteArray = (URL(url).openConnection() as HttpURLConnection).inputStream.use { it.readBytes() }

    /** The server's answer to [path], asked with the token the app holds. */
    private fun api(path: String): JSONObject {
        val c = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        // Uses the token the app saved at sign-in, so the answer describes the user who is signed
        // in.
        c.setRequestProperty("Authorization", "Bearer " + Prefs.getString(Prefs.PREF_AUTH_TOKEN))
        c.setRequestProperty("Accept", "application/json")
        return JSONObject(c.inputStream.use { String(it.readBytes()) })
    }

    /** POSTs [body] to [path] as JSON, with [token] if given, and returns the server's answer. */
    private fun post(path: String, body: JSONObject, token: String? = null): JSONObject {
        val c = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // With no token the request is sent without a login, as for the social login call itself.
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(c.inputStream.use { String(it.readBytes()) })
    }

    private fun login(email: String, password: String): Int {
        val c = URL(server.baseUrl + "oauth/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(JSONObject().put("email", email).put("password", password).toString().toByteArray()) }
        // Unlike inputStream, responseCode does not throw on a 4xx answer, so a refused login
        // returns 422 here.
        return c.responseCode
    }
}
