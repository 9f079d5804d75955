/*
 * Shows the account screen from stored preferences and routes each menu row through one shared
 * click listener to a child screen, an outside intent or an action. Results come back
 * asynchronously: observeData subscribes to the view model's LiveData states, each turning a
 * non-null value into a snackbar, a share chooser or a logout step. Logout is a chain. A
 * confirmation alert leads to a rating dialog, a rewarded ad or a direct view-model call. These
 * paths lead to myAccountViewModel.logout(), whose logoutSuccessState observer runs the local
 * logout().
 */
package com.welbeRo.ui.account

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseSocialLoginFragment
import com.welbeRo.ui.common.interfaces.RewardAdsListener
import com.welbeRo.ui.downloads.MyDownloadsFragment
import com.welbeRo.ui.language.ChooseLanguageFragment
import com.welbeRo.ui.login.LoginActivity
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.myProfile.MyProfileFragment
import com.welbeRo.ui.myRental.MyRentalFragment
import com.welbeRo.ui.mySubscription.MySubscriptionFragment
import com.welbeRo.ui.myWatchList.MyWatchListFragment
import com.welbeRo.ui.settings.SettingsFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.utils.common.Prefs
import com.welbeRo.utils.common.audition
import com.welbeRo.utils.extention.chooseIntent
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showAlertDialog
import com.welbeRo.utils.extention.unSubscribeAllFirebaseTopic
import com.welbeRo.utils.glide.loadUrl
import com.welbeRo.utils.listener.OnSingleClickListener

import de.hdodenhof.circleimageview.CircleImageView

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class MyAccountFragment : BaseSocialLoginFragment() {

    /**
     * Null until showExitApplicationDialog builds it; kept as a field so the rating-success
     * observer can dismiss it later.
     */
    private var exitApplicationDialog: ExitApplicationDialog? = null

    /**
     * Nothing here starts a social login; the base class is used for the facebookLogout and
     * googleLogout helpers that logout() calls.
     */
    override fun socialLoginResponse(
        type: String,
        id: String,
        email: String,
        firstName: String,
        lastName: String
    ){

    }

    override fun socialLoginError(error: String?) {

    }

    private val myAccountViewModel: MyAccountViewModel by viewModel()

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_my_account
    }

    /**
     * observeData runs first, so every observer is registered before a tap can make the view model
     * emit anything.
     */
    override fun initializeComponent(view: View) {
        observeData()
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.run {
            text=getString(R.string.my_account)
        }
        requireView().findViewById<CircleImageView>(R.id.ivUserProfilePic).loadUrl(preference.profileImage, R.drawable.user_profile_default)
        requireView().findViewById<TextView>(R.id.tvUserName).text = preference.profileData.name
        // The coin count is read as a string with a "0" fallback, so a missing preference shows as
        // zero. A stored "120" is passed unchanged as the format argument of lbl_total_coins.
        val totalCoins = Prefs.getString(Prefs.PREF_TOTAL_COIN, "0")
        requireView().findViewById<TextView>(R.id.tvTotalCoins).text = getString(R.string.lbl_total_coins, totalCoins)
    }

    /**
     * Name and picture are read again from preference whenever the fragment becomes visible, so
     * values saved while it was hidden show up without rebuilding the view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showBottomNavigation(true)
            requireView().findViewById<TextView>(R.id.tvUserName)?.run {
                requireView().findViewById<TextView>(R.id.tvUserName).text = preference.profileData.name
            }
            requireView().findViewById<CircleImageView>(R.id.ivUserProfilePic)?.run {
                requireView().findViewById<CircleImageView>(R.id.ivUserProfilePic).loadUrl(
                    preference.profileImage,
                    R.drawable.user_profile_default
                )
            }
        }
    }

    /**
     * Every row shares singleClickListener, which decides what to do by comparing the clicked view
     * with each row.
     */
    override fun setListener() {

        requireView().findViewById<ConstraintLayout>(R.id.clSettings).setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clDownloads).setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clLanguages).setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clLogOut).setOnClickListener(singleClickListener)
        requireView().findViewById<TextView>(R.id.tvUserName).setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clMySubscriptions).setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clWatchListNPlaylist).setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clMyRentals).setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clLanguages).setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clMyAuditions).setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clUpgradePlans).setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clUserInfo).setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clInviteFriends).setOnClickListener(singleClickListener)

        requireView().findViewById<ConstraintLayout>(R.id.clRateUs).setOnClickListener(singleClickListener)
    }

    /**
     * The listener is created with the fragment, but requireView() runs only inside onSingleClick,
     * when a click arrives and the view exists. The when takes the first row equal to the clicked
     * view; a view with no branch does nothing.
     */
    private val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view) {
                // Each navigation branch adds its screen into homeContainer and passes this
                // fragment to addFragment.
                requireView().findViewById<ConstraintLayout>(R.id.clSettings) -> addFragment(R.id.homeContainer, this@MyAccountFragment, SettingsFragment(), false)
                requireView().findViewById<ConstraintLayout>(R.id.clDownloads) -> addFragment(R.id.homeContainer,this@MyAccountFragment, MyDownloadsFragment(), false)
                requireView().findViewById<ConstraintLayout>(R.id.clLanguages) -> {
                    val fragment = ChooseLanguageFragment()
                    val bundle = Bundle()
                    // OpenFromFragment carries the opener's simple class name, here
                    // "MyAccountFragment", so the language screen can tell where it was opened
                    // from.
                    bundle.putString("OpenFromFragment", MyAccountFragment::class.java.simpleName)
                    fragment.arguments = bundle
                    addFragment(R.id.homeContainer, this@MyAccountFragment, fragment, false)
                }
                requireView().findViewById<ConstraintLayout>(R.id.clLogOut) -> {
                    showLogoutAlert()
                }
                requireView().findViewById<ConstraintLayout>(R.id.clMySubscriptions) -> addFragment(R.id.homeContainer, this@MyAccountFragment, MySubscriptionFragment(), false)
                requireView().findViewById<ConstraintLayout>(R.id.clUserInfo) -> addFragment(R.id.homeContainer, this@MyAccountFragment, MyProfileFragment(), false)
                requireView().findViewById<ConstraintLayout>(R.id.clWatchListNPlaylist) -> addFragment(R.id.homeContainer, this@MyAccountFragment, MyWatchListFragment(), false)
                requireView().findViewById<ConstraintLayout>(R.id.clMyRentals) -> addFragment(R.id.homeContainer, this@MyAccountFragment, MyRentalFragment(), false)
                // The referral code goes into createDynamic. The link arrives later through
                // dynamicLinkSuccess, which opens the share chooser. context!! throws if the
                // fragment is detached.
                requireView().findViewById<ConstraintLayout>(R.id.clInviteFriends) -> myAccountViewModel.createDynamic(context!!, preference.referralCode)
                requireView().findViewById<ConstraintLayout>(R.id.clMyAuditions) -> {
                    // An ACTION_SEND mail with a fixed recipient and subject. The audition HTML is
                    // turned into styled text for the body, and setPackage limits the targets to
                    // the one mail app package.
                    val i = Intent(Intent.ACTION_SEND)
                    i.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.lbl_nmahifilmsapp_gmail_com)))
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.lbl_audition))
                    i.putExtra(Intent.EXTRA_TEXT, HtmlCompat.fromHtml(audition, HtmlCompat.FROM_HTML_MODE_LEGACY))
                    i.type = "text/html"
                    i.setPackage("com.google.android.gm")
                    startActivity(Intent.createChooser(i, "Send mail"))
                }
                requireView().findViewById<ConstraintLayout>(R.id.clUpgradePlans) -> {
                    val fragment = SubscriptionPlanFragment()
                    val bundle = Bundle()
                    // MainActivity's name is passed here instead of this fragment's, so
                    // SubscriptionPlanFragment sees the open as coming from the main screen.
                    bundle.putString("OpenFromFragment", MainActivity::class.java.simpleName)
                    fragment.arguments = bundle
                    addFragment(R.id.homeContainer, this@MyAccountFragment, fragment, false)
                }
                requireView().findViewById<ConstraintLayout>(R.id.clRateUs) -> {
                    // The market: URI opens the store app. If no activity handles it,
                    // ActivityNotFoundException switches to the same listing as a web URL.
                    try {

                        requireActivity().startActivity(
                                Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + requireActivity().packageName)
                                )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        requireActivity().startActivity(
                                Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + requireActivity().packageName)
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * Each ad outcome except loading and opening ends in a logout request. Earning a reward first
     * reports it through earnRewards, whose state observer also calls logout.
     */
    private fun manageRewardAds() {
        loadRewardAds(object : RewardAdsListener{
            override fun onRewardedAdLoaded() {
                Timber.d("onRewardedAdLoaded")
            }

            override fun onRewardedAdOpened() {
                Timber.d("onRewardedAdOpened")
            }

            // Closing the ad logs out whether or not a reward was earned, so a closed ad never
            // leaves the user signed in.
            override fun onRewardedAdClosed() {
                myAccountViewModel.logout()
                Timber.d("onRewardedAdClosed")
            }

            override fun onUserEarnedReward(reward: RewardItem) {
                Timber.d("onUserEarnedReward")
                myAccountViewModel.earnRewards()
            }

            override fun onRewardedAdFailedToLoad(adError: String) {
                Timber.d("onRewardedAdFailedToLoad")
                myAccountViewModel.logout()
            }

            override fun onRewardedAdFailedToShow(adError: AdError) {
                Timber.d("onRewardedAdFailedToShow")
                myAccountViewModel.logout()
            }
        })
    }

    /**
     * Observers are bound to the fragment's lifecycle, and each one ignores null emissions.
     */
    private fun observeData() {

        myAccountViewModel.apiState.observe(this, Observer {
            if (it != null) {
                it.handleApiView(requireView().findViewById(R.id.rootLayout))
            }
        })

        // The link is turned into a string and handed to chooseIntent on the activity. This is
        // skipped if the fragment has no activity.
        myAccountViewModel.dynamicLinkSuccess.observe(this, Observer {
            if (it != null) {
                activity?.let { it1 -> it1.chooseIntent(it.toString()) }
            }
        })

        // This is the only place the local logout() runs. The ad, rating and direct paths all
        // reach it through the view model.
        myAccountViewModel.logoutSuccessState.observe(this, Observer {
            if (it != null) {
                logout()
            }
        })

        // The dialog is dismissed before the snackbar and logout so it does not linger.
        myAccountViewModel.onExitRattingSuccessState.observe(this, Observer {
            if (it != null) {
                // message stays null when addToWatchExtraMeta is null, and that null is passed on
                // to showSnackBar.
                val success = it.addToWatchExtraMeta
                // Show an success snack bar message here.
                val message = success?.message
                exitApplicationDialog?.dismiss()
                showSnackBar(this, requireView().findViewById(R.id.rootLayout), message, null, false)
                myAccountViewModel.logout()
            }
        })

        myAccountViewModel.earnRewardAdsState.observe(this, Observer {
            if (it != null) {
                myAccountViewModel.logout()
            }
        })

        // Validation results go in the fourth argument with the flag set to true, unlike the
        // success message, which goes in the third with false.
        myAccountViewModel.validationResource.observe(this, Observer {
            if (it != null) {
                // Show an validation snack bar message here.
                showSnackBar(this, requireView().findViewById(R.id.rootLayout), null, it, true)
            }
        })
    }

    /**
     * Topics are unsubscribed and the social sessions closed before preferences are cleared. Once
     * cleared, the login state and referral code are set again explicitly.
     */
    private fun logout() {
        unSubscribeAllFirebaseTopic()
        facebookLogout()
        googleLogout()
        preference.clear()
        preference.setLogout()
        preference.referralCode = ""
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("OpenFromFragment", MyAccountFragment::class.java.simpleName)
        // LoginActivity receives this fragment's simple name as OpenFromFragment, and the host
        // activity is finished so Back cannot return to the signed-out screen.
        startActivity(intent)
        activity?.finish()
    }

    /**
     * A user whose IsAppRated() is 0 is asked for a rating first, and submitting it leads to
     * logout through onExitRattingSuccessState. Otherwise, with ads visible, logout waits for the
     * reward-ad flow; without, it goes straight to the view model.
     */
    private fun showExitApplicationDialog() {
        // Submit leaves the dialog open until the view model confirms the rating. Ask Later
        // dismisses it at once and logs out without sending a rating.
        exitApplicationDialog = ExitApplicationDialog(object : ExitApplicationDialog.OnExitDialogClickListener {
            override fun onSubmitClick(rating: Float, review: String, dialogFragment: DialogFragment) {
                myAccountViewModel.onExitRatting(rating, review)
            }

            override fun onAskLaterClick(dialogFragment: DialogFragment) {
                dialogFragment.dismiss()
                myAccountViewModel.logout()
            }
        })

        // Only a value of exactly 0 counts as not yet rated. Any other value skips the dialog.
        if(preference.IsAppRated()==0){
            exitApplicationDialog?.show(childFragmentManager, ExitApplicationDialog::class.java.simpleName)
        }else{
            if(preference.isAdsVisible){
                manageRewardAds()
            }else {
                myAccountViewModel.logout()
            }
        }
    }

    /**
     * Confirming goes on to showExitApplicationDialog, which asks for a rating before logout.
     */
    private fun showLogoutAlert() {
        // The No button gets no listener, so it only closes the alert.
        activity.showAlertDialog(R.string.are_you_sure_logout, positiveButtonResId = R.string.button_yes, positiveClickListener = { _, _ ->
            showExitApplicationDialog()
        }, negativeButtonResId = R.string.button_no)
    }
}
