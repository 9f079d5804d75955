/*
 * Drives the app under Robolectric through buying plans, renting titles and redeeming QR codes,
 * and through the ways coupons, payments and scans can fail, against the StubServer kept in the
 * inherited server field. Each test signs in and moves through the screens by tapping views with
 * tap, which runs the main looper. It then polls with waitFor until the expected fragment or text
 * appears. Payment takes two steps: checkoutOptions reads the JSON options of the Razorpay
 * CheckoutActivity the app launched, then pay calls the activity's PaymentResultWithDataListener
 * with a PaymentData signed by HMAC-SHA256 over the order id and payment id. Scans reach the
 * fragment's CodeScanner through reflection. api sends raw HTTP requests with the app's headers to
 * set up or check server state, and withPlanA replaces the server, so it must run before signIn.
 */
package com.welbeRo.plans

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.budiyev.android.codescanner.CodeScanner
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.welbeRo.AppTest
import com.welbeRo.R
import com.welbeRo.allFragments
import com.welbeRo.data.remote.ApiConst
import com.welbeRo.recreated
import com.welbeRo.shownSnackbars
import com.welbeRo.signIn
import com.welbeRo.visibleFragment
import com.welbeRo.visibleTexts
import com.welbeRo.waitFor
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.dialog.ConfirmationSubscriptionDialog
import com.welbeRo.ui.home.HomeCategoryAdapter
import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryContent
import com.welbeRo.ui.language.SelectLanguageFragment
import com.welbeRo.ui.myRental.MyRentalFragment
import com.welbeRo.ui.mySubscription.MySubscriptionFragment
import com.welbeRo.ui.rentSubscription.RentMoviePlansFragment
import com.welbeRo.ui.scan.ScanQRCodeFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** subscription plans, rentals, the Razorpay payment result and QR codes */
@RunWith(RobolectricTestRunner::class)
class PlanJobsTest : AppTest() {

    @Test
    fun planBoughtWithCouponFromAccount() {
        val main = signIn() as FragmentActivity
        // The fragment is kept so its preference can be checked after the purchase has moved the
        // app to another screen.
        val plans = openPlans(main)
        assertEquals("Only ₹ 99.00", main.text(R.id.tvTotalAmount))
        main.findViewById<EditText>(R.id.edtCouponCode).setText("WELCOME10")
        tap(main.findViewById(R.id.btnApplyCoupon))
        // The coupon is checked asynchronously, so waitFor polls until the total changes; 89.10 is
        // 99.00 less 9.90, that is 10 percent off.
        waitFor { main.text(R.id.tvTotalAmount) == "Only ₹ 89.10" }
        tap(main.findViewById(R.id.btnPay))
        // Blocks until the app has started the checkout, so the Pay tap must come first.
        val options = checkoutOptions(main)
        // The checkout receives the discounted total as a plain decimal, "89.1" rather than
        // "89.10".
        assertEquals("89.1", options.getString("amount"))

        // The signature is computed over this order id, so it must be the id the app itself sent
        // to checkout.
        pay(main, options.getString("order_id"))
        // Both conditions are needed because the fragment shows before its list has loaded.
        waitFor { main.visibleFragment() is MySubscriptionFragment && main.rowTexts(R.id.tvMySubscriptions).isNotEmpty() }
        assertEquals("Basic \n(1 Month)", main.rowTexts(R.id.tvMySubscriptions)[0])
        assertTrue(plans.preference.isSubscribed)

        // Back from My Subscriptions skips the paid plan screen (BaseFragment.onBackToFragment)
        tap(main.visibleFragment()!!.requireView().findViewById(R.id.appCompatImageButtonBack))
        waitFor { main.visibleFragment() is MyAccountFragment }
    }

    @Test
    fun movieRentedWithCouponFromThePremiereBanner() {
        val main = signIn() as FragmentActivity
        // The header pager exists only once the home screen has loaded its data.
        waitFor { main.findViewById<ViewPager2>(R.id.viewPagerHeader) != null }
        val pager = main.findViewById<ViewPager2>(R.id.viewPagerHeader)
        // indexOfFirst yields -1 when no banner has that title, and row then fails on its !!.
        val position = (pager.adapter as HomeCategoryAdapter).dataList.indexOfFirst { (it as? HomeCategoryContent)?.name == "The Last Ferry" }
        // Swiped to its banner and tapped at once: the banners also turn by themselves
        pager.setCurrentItem(position, false)
        // A ViewPager2's first child is its internal RecyclerView; row lays it out so the holder
        // at that position exists.
        val rentNow = row(pager.getChildAt(0) as RecyclerView, position).findViewById<View>(R.id.btnRentNow)
        assertEquals(View.VISIBLE, rentNow.visibility)
        // performClick is used instead of tap because tap first advances the clock a full second,
        // long enough for the banner to turn.
        rentNow.performClick()
        waitFor { main.visibleFragment() is RentMoviePlansFragment && main.text(R.id.tvTotalAmount).isNotEmpty() }
        // The first rental option is selected by default, so its 49.00 shows before any choice.
        assertEquals("Only ₹ 49.00", main.text(R.id.tvTotalAmount))
        tap(main.findViewById(R.id.rbtnPlan2))
        assertEquals("Only ₹ 79.00", main.text(R.id.tvTotalAmount))
        main.findViewById<EditText>(R.id.edtCouponCode).setText("FERRY20")
        tap(main.findViewById(R.id.btnApplyCoupon))
        // 79.00 less 15.80, that is 20 percent off.
        waitFor { main.text(R.id.tvTotalAmount) == "Only ₹ 63.20" }
        tap(main.findViewById(R.id.btnPay))
        val options = checkoutOptions(main)
        assertEquals("63.2", options.getString("amount"))

        pay(main, options.getString("order_id"))
        waitFor { main.visibleFragment() is MyRentalFragment && main.rowTexts(R.id.rvMyRentals).isNotEmpty() }
        // Checked with contains, so the test assumes no order for the rentals.
        assertTrue(main.rowTexts(R.id.rvMyRentals).contains("The Last Ferry"))
    }

    @Test
    fun mySubscriptionsShowsThePlanAndUpgradeBuysAnother() {
        // This account already has a running plan, so the upgrade path applies to it.
        val main = signIn("premium@example.com", "Premium@1234") as FragmentActivity
        openAccountItem(main, R.id.clMySubscriptions)
        waitFor { main.visibleFragment() is MySubscriptionFragment && main.rowTexts(R.id.tvMySubscriptions).isNotEmpty() }
        // The row text puts a space and a newline between the plan name and its duration.
        assertEquals("Premium \n(1 Month)", main.rowTexts(R.id.tvMySubscriptions)[0])

        // row lays out the list first, so the first holder and its upgrade button exist.
        tap(row(main.findViewById(R.id.tvMySubscriptions), 0).findViewById(R.id.btnUpgradePlan))
        waitFor { main.visibleFragment() is SubscriptionPlanFragment && main.text(R.id.tvTotalAmount).isNotEmpty() }
        // The running plan (Premium, 1 Month) can't be bought again
        assertFalse(visibleTexts(main.findViewById(R.id.vpPlans)).contains("₹ 149.00"))
        // Tapping the second tab moves the plans pager to its second page.
        tap(main.findViewById<TabLayout>(R.id.tabPlans).getTabAt(1)!!.view)
        // Child index 1 of the ViewPager is treated as the Premium page.
        val premium = main.findViewById<ViewPager>(R.id.vpPlans).getChildAt(1)
        // Picks the plan row whose visible texts include "12 Months" and taps its radio button;
        // first throws if no row matches.
        tap(premium.findViewById<ViewGroup>(R.id.llPlans).children.first { visibleTexts(it).contains("12 Months") }.findViewById(R.id.rbtnMonth))
        assertEquals("Only ₹ 1299.00", main.text(R.id.tvTotalAmount))
        tap(main.findViewById(R.id.btnPay))
        pay(main, checkoutOptions(main).getString("order_id"))
        // Waiting for two rows ensures the new plan has been added beside the old one; index 0 is
        // expected to hold the newest.
        waitFor { main.visibleFragment() is MySubscriptionFragment && main.rowTexts(R.id.tvMySubscriptions).size == 2 }
        assertEquals("Premium \n(12 Months)", main.rowTexts(R.id.tvMySubscriptions)[0])
    }

    @Test
    fun myRentalsListsTheRentedTitlesAndOpensOne() {
        val main = signIn() as FragmentActivity
        openAccountItem(main, R.id.clMyRentals)
        // emptyLayout showing means the account has no rentals yet.
        waitFor { main.visibleFragment() is MyRentalFragment && main.visibleFragment()!!.requireView().findViewById<View>(R.id.emptyLayout).isShown }
        // Going back and reopening the item makes the list load again after the server state
        // changes.
        main.onBackPressed()
        waitFor { main.visibleFragment() is MyAccountFragment }

        // Redeems a rental code straight on the server, so a rental exists before the list is
        // reopened.
        api("user/qrcode", """{"qr_code":"QR-RENT-0002"}""")
        tap(main.findViewById(R.id.clMyRentals))
        waitFor { main.visibleFragment() is MyRentalFragment && main.rowTexts(R.id.rvMyRentals).isNotEmpty() }
        // rowWith lays out each row in turn until it finds the title; tapping its poster opens the
        // details.
        tap(rowWith(main.findViewById(R.id.rvMyRentals), "Harbour Lights").findViewById(R.id.ivPoster))
        waitFor { main.visibleFragment() is VideoDetailFragment }
        // 41 is the ContentId the server is expected to give this title.
        assertEquals(41, main.visibleFragment()!!.requireArguments().getInt("ContentId"))
    }

    @Test
    fun qrCodeRentsTheTitleFromTheScanTab() {
        val main = signIn() as FragmentActivity
        openScanTab(main)
        // A rental code goes straight to My Rentals without any confirmation.
        scan(main, "QR-RENT-0001")
        waitFor { main.visibleFragment() is MyRentalFragment && main.rowTexts(R.id.rvMyRentals).isNotEmpty() }
        assertTrue(main.rowTexts(R.id.rvMyRentals).contains("The Last Ferry"))
    }

    @Test
    fun qrMonthlyCode_asksFirstWhenAPlanRuns() {
        // A user with an active plan must confirm before a monthly code replaces it.
        val main = signIn("premium@example.com", "Premium@1234") as FragmentActivity
        openScanTab(main)
        scan(main, "QR-MONTH-0001")
        val message = "You already have an active plan. Activating this code replaces it. Continue?"
        // dialogText reads tvOffers from the topmost DialogFragment, and is null until the dialog
        // shows.
        waitFor { dialogText(main) == message }
        tap(dialog(main).findViewById(R.id.tvCancel))
        // After Cancel, the server still reports the code as a plan code, so nothing was redeemed.
        assertTrue(api("user/check_qrcode", """{"qr_code":"QR-MONTH-0001"}""").contains("\"is_plan\":1"))

        // The same code can be scanned again because the cancelled scan used nothing.
        scan(main, "QR-MONTH-0001")
        waitFor { dialogText(main) == message }
        tap(dialog(main).findViewById(R.id.tvYes))
        waitFor { main.visibleFragment() is MySubscriptionFragment && main.rowTexts(R.id.tvMySubscriptions).isNotEmpty() }
        assertEquals("Basic \n(1 Month)", main.rowTexts(R.id.tvMySubscriptions)[0])
    }

    @Test
    fun theQrConfirmationClosesWhenTheSystemRecreatesTheScreen() {
        val main = signIn("premium@example.com", "Premium@1234") as FragmentActivity
        openScanTab(main)
        scan(main, "QR-MONTH-0001")
        waitFor { dialogText(main) != null }
        // recreated hands back the new activity instance; the dialog must not be restored on it.
        val again = recreated(main) as FragmentActivity
        assertTrue(again.allFragments().none { it is ConfirmationSubscriptionDialog })
        // The code is still reported as unredeemed after the screen was rebuilt.
        assertTrue(api("user/check_qrcode", """{"qr_code":"QR-MONTH-0001"}""").contains("\"is_plan\":1"))
    }

    @Test
    fun signUpFlow_paidPlanLeadsToTheLanguages() {
        // Runs before signIn so the app reads the new server's base URLs.
        withPlanA()
        val login = signIn("new@example.com", "New@12345") as FragmentActivity
        // On the plan_a backend a new, unsubscribed account is sent to the plan screen right after
        // sign-in.
        waitFor { login.visibleFragment() is SubscriptionPlanFragment && login.text(R.id.tvTotalAmount).isNotEmpty() }
        tap(login.findViewById(R.id.btnPay))
        pay(login, checkoutOptions(login).getString("order_id"))
        waitFor { login.visibleFragment() is SelectLanguageFragment }
        // The subscribed flag is read from the language screen, which comes after payment in
        // sign-up.
        assertTrue((login.visibleFragment() as SelectLanguageFragment).preference.isSubscribed)
        assertTrue(api("my/subscription").contains("Basic (1 Month)"))
    }

    @Test
    fun signUpFlow_qrCodeLeadsToTheLanguages() {
        withPlanA()
        val login = signIn("new@example.com", "New@12345") as FragmentActivity
        waitFor { login.visibleFragment() is SubscriptionPlanFragment && login.text(R.id.tvTotalAmount).isNotEmpty() }
        // Granted here because openScanTab, which otherwise grants it, waits for the home tabs
        // that sign-up does not show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        tap(login.findViewById(R.id.tvScanQRCode))
        scan(login, "QR-MONTH-0002")
        waitFor { login.visibleFragment() is SelectLanguageFragment }
        assertTrue((login.visibleFragment() as SelectLanguageFragment).preference.isSubscribed)
        assertTrue(api("my/subscription").contains("Premium (1 Month)"))
    }

    @Test
    fun couponsTheCodeOrServerRefuse_leaveThePrice() {
        val main = signIn() as FragmentActivity
        openPlans(main)
        // An empty field is refused locally; no waitFor is needed since tap has already run the
        // looper.
        tap(main.findViewById(R.id.btnApplyCoupon))
        assertEquals(main.getString(R.string.lbl_please_enter_coupon_code), shownSnackbars(main).last())
        main.findViewById<EditText>(R.id.edtCouponCode).setText("SUMMER19")
        tap(main.findViewById(R.id.btnApplyCoupon))
        // The server refuses this code, and the snackbar shows the server's message.
        waitFor { "The coupon code is invalid or has expired." in shownSnackbars(main) }
        assertEquals("Only ₹ 99.00", main.text(R.id.tvTotalAmount))
        // The button keeps its apply label when the coupon was not accepted.
        assertEquals(main.getString(R.string.lbl_apply), main.text(R.id.btnApplyCoupon))
    }

    @Test
    fun refusedSignatureOrCancelledCheckout_leaveTheUserUnpaid() {
        val main = signIn() as FragmentActivity
        openPlans(main)
        tap(main.findViewById(R.id.btnPay))
        val orderId = checkoutOptions(main).getString("order_id")
        (main as PaymentResultWithDataListener).onPaymentError(0, "Payment cancelled by user", null)
        waitFor { "Payment cancelled by user" in shownSnackbars(main) }

        // A signature made with the wrong key must fail the app's verification.
        pay(main, orderId, signature = hmacHex("not_the_key_secret", "$orderId|pay_TEST0001"))
        waitFor { "Payment could not be verified. The order is unpaid." in shownSnackbars(main) }
        assertFalse((main.visibleFragment() as SubscriptionPlanFragment).preference.isSubscribed)
        // The server lists no subscription, so the order stayed unpaid.
        assertTrue(api("my/subscription").contains("\"data\":[]"))
    }

    @Test
    fun qrCodesTheServerRefuses_showItsMessage() {
        val main = signIn() as FragmentActivity
        openScanTab(main)
        // An unknown code is refused with the server's message.
        scan(main, "NOT-A-CODE")
        waitFor { "This QR code is not valid." in shownSnackbars(main) }
        // The code is redeemed on the server first, so the scan below is a reuse.
        api("user/qrcode", """{"qr_code":"QR-RENT-0001"}""")
        scan(main, "QR-RENT-0001")
        waitFor { "This QR code has already been used." in shownSnackbars(main) }
        // After a refused code the app stays on the scanner.
        assertTrue(main.visibleFragment() is ScanQRCodeFragment)
    }

    @Test
    fun noConnection_payShowsTheErrorAndOpensNoCheckout() {
        val main = signIn() as FragmentActivity
        openPlans(main)
        // The server stops before Pay, so the order request cannot reach it.
        server.stop()
        tap(main.findViewById(R.id.btnPay))
        waitFor { "Unexpected internal server error." in shownSnackbars(main) }
        // generateSequence drains every recorded launch until null, and none of them may be the
        // checkout.
        assertNull(generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component!!.className == "com.razorpay.CheckoutActivity" })
    }

    // ------------------------------------------------------------------ helpers

    /** A user's taps are more than a second apart (the app drops a second tap within one). */
    private fun tap(view: View) {
        // Advancing the clock a second gets past the app's double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue(view.performClick())
        // Runs the work the click posted before the test continues.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Fails with a NullPointerException when the activity has no view with that id.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun openAccountItem(main: FragmentActivity, id: Int) {
        tap(main.findViewById(R.id.myAccountNavMenu))
        // The item can be found only after the account screen is showing.
        waitFor { main.visibleFragment() is MyAccountFragment }
        tap(main.findViewById(id))
    }

    /** The QR tab; the user lets the app use the camera. */
    private fun openScanTab(main: FragmentActivity) {
        // Granted before the scanner opens, so it does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Once home shows its tabs, as a user sees them
        waitFor { (main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)?.tabCount ?: 0) > 0 }
        tap(main.findViewById(R.id.qrNavMenu))
    }

    private fun openPlans(main: FragmentActivity): SubscriptionPlanFragment {
        openAccountItem(main, R.id.clUpgradePlans)
        // Waits until the price is filled in, so tests can read it at once.
        waitFor { main.visibleFragment() is SubscriptionPlanFragment && main.text(R.id.tvTotalAmount).isNotEmpty() }
        return main.visibleFragment() as SubscriptionPlanFragment
    }

    private fun row(list: RecyclerView, position: Int): View {
        // A fixed 1080×1920 measure and layout makes the RecyclerView bind holders without a real
        // window; a position outside that area has no holder and the !! fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun rowWith(list: RecyclerView, text: String): View =
        (0 until list.adapter!!.itemCount).map { row(list, it) }.first { visibleTexts(it).contains(text) }

    /** The first text of each row of a list. */
    private fun Activity.rowTexts(id: Int): List<String> {
        val list = findViewById<RecyclerView>(id)
        // Rows with no visible text are dropped, so an index here can differ from the adapter
        // position.
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { visibleTexts(row(list, it)).firstOrNull() }
    }

    private fun dialog(activity: FragmentActivity): View =
        (activity.supportFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment).requireView()

    private fun dialogText(activity: FragmentActivity): String? =
        (activity.supportFragmentManager.fragments.lastOrNull() as? androidx.fragment.app.DialogFragment)?.view?.findViewById<TextView>(R.id.tvOffers)?.text?.toString()

    /** What Razorpay's checkout receives: the options of the CheckoutActivity the app started. */
    private fun checkoutOptions(activity: Activity): JSONObject {
        // Each nextStartedActivityForResult call takes one recorded launch, so earlier launches
        // are skipped until the checkout appears.
        var intent: Intent? = null
        waitFor {
            intent = shadowOf(activity).nextStartedActivityForResult?.intent
            intent?.component?.className == "com.razorpay.CheckoutActivity"
        }
        // The checkout options travel as a JSON string in the OPTIONS extra.
        return JSONObject(intent!!.getStringExtra("OPTIONS")!!)
    }

    /**
     * Hands the activity what Razorpay returns for a paid order: the payment id and the order id,
     * signed as the provider defines it with the stand-in's key secret.
     */
    private fun pay(
        activity: Activity, orderId: String, paymentId: String = "pay_TEST0001",
        signature: String = hmacHex(System.getProperty("stub.backend.razorpay_key_secret") ?: "stub_razorpay_key_secret", "$orderId|$paymentId")
    ) {
        // PaymentData's setters are not public, so reflection sets the three values.
        val data = PaymentData()
        for ((setter, value) in listOf("setOrderId" to orderId, "setPaymentId" to paymentId, "setSignature" to signature))
            PaymentData::class.java.getDeclaredMethod(setter, String::class.java).apply { isAccessible = true }.invoke(data, value)
        (activity as PaymentResultWithDataListener).onPaymentSuccess(paymentId, data)
        // Runs the verification the callback posted, so callers can wait on its results.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun hmacHex(key: String, message: String): String {
        // HMAC-SHA256 keyed with the secret's bytes, as the default signature in pay needs.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA256")) }
        // Each byte becomes two lowercase hex digits, so a 32-byte digest gives 64 characters.
        return mac.doFinal(message.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** Points the camera at a QR code: the scanner hands its decode callback the result. */
    private fun scan(activity: FragmentActivity, code: String) {
        // The scanner exists only once its fragment is showing.
        waitFor { activity.visibleFragment() is ScanQRCodeFragment }
        val fragment = activity.visibleFragment() as ScanQRCodeFragment
        // codeScanner is private, so reflection reads it.
        val scanner = ScanQRCodeFragment::class.java.getDeclaredField("codeScanner").apply { isAccessible = true }.get(fragment) as CodeScanner
        // The callback runs on a worker thread, like a real decode, and the fragment must move its
        // UI work to the main thread.
        val decoder = Thread { scanner.decodeCallback.onDecoded(Result(code, null, null, BarcodeFormat.QR_CODE)) }
        decoder.start()
        // join waits for the callback, then idle runs what it posted to the main thread.
        decoder.join()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The server, as the signed-in user: [body] is POSTed, else a GET. */
    private fun api(path: String, body: String? = null): String {
        // baseUrl is joined to path as is, so paths carry no leading slash.
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        // The app's headers make the request as the signed-in user.
        ApiConst.getHeaders().forEach { (k, v) -> connection.setRequestProperty(k, v) }
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // For a status of 400 or above, the body is read from errorStream, so refusals come back
        // as text instead of an exception.
        return (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
    }

    /** A backend whose accounts are on plan_a: an unsubscribed user meets the plan screen at sign-in. */
    private fun withPlanA() {
        // Stops the current server before a new one starts.
        server.stop()
        // The property is set only while the new server starts, and the finally block clears it
        // even if start fails.
        System.setProperty("stub.backend.subscription_plan", "plan_a")
        try {
            // Port 0 lets the system pick a free port.
            server = StubServer.start(0)
        } finally {
            System.clearProperty("stub.backend.subscription_plan")
        }
        // The app reads its server addresses from these properties, so they must point at the new
        // server before signIn.
        System.setProperty("api.base.url", server.baseUrl)
        System.setProperty("sendotp.base.url", server.otpBaseUrl)
    }
}
