/*
 * Builds the settings screen. It restores the saved video quality into a radio group and a label,
 * writes each new choice back to preference, and enables the change-password row only for normal
 * logins. One shared click listener, attached to every row in setListener, routes each tap to an
 * action: the quality row slides the quality list in or out, the policy rows open a CMS page with
 * a title, the contact and password rows add their screens into homeContainer, feedback opens a
 * mail chooser, and update check shows a dialog. initializeComponent loads the two animations that
 * the quality toggle later uses.
 */
package com.welbeRo.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.welbeRo.R
import com.welbeRo.ui.changePassword.ChangePasswordFragment
import com.welbeRo.ui.cmsPage.CMSPageFragment
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.contactUs.ContactUsFragment
import com.welbeRo.ui.dialog.AppUpdateDialog
import com.welbeRo.utils.common.feedbackEmailBody
import com.welbeRo.utils.extention.openGooglePlay
import com.welbeRo.utils.listener.OnSingleClickListener

class SettingsFragment : BaseFragment() {

    /**
     * Becomes true when the slide-in animation ends and false when the slide-out ends, and decides
     * which way the next tap on the quality row slides the list. It changes only in
     * onAnimationEnd, so a second tap while an animation is still running plays the same direction
     * again.
     */
    private var isQualityToggleOn = false
    /**
     * Both animations are loaded once in initializeComponent and reused on every toggle; each tap
     * sets a new listener on them, replacing the one set before.
     */
    private var slideIn: Animation? = null
    private var slideOut: Animation? = null

    override fun defineLayoutResource(): Int = R.layout.fragment_settings

    override fun initializeComponent(view: View) {
        loadInterstitialAds()
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.text = getString(R.string.settings)
        showBottomNavigation(false)
        // The stored string is matched against the quality string resources. A value that matches
        // none leaves every radio button unchecked, while the label below still shows the raw
        // stored value.
        val defaultVideoQuality = preference.videoQuality
        val selectedQualityRadioBtn: AppCompatRadioButton? = when (defaultVideoQuality) {
            getString(R.string.video_quality_auto) -> requireView().findViewById(R.id.rdBtnResolutionAuto)
            getString(R.string.video_quality_144p) -> requireView().findViewById(R.id.rdBtnResolution144p)
            getString(R.string.video_quality_240p) -> requireView().findViewById(R.id.rdBtnResolution240p)
            getString(R.string.video_quality_360p) -> requireView().findViewById(R.id.rdBtnResolution360p)
            getString(R.string.video_quality_480p) -> requireView().findViewById(R.id.rdBtnResolution480p)
            getString(R.string.video_quality_720p) -> requireView().findViewById(R.id.rdBtnResolution720p)
            getString(R.string.video_quality_1080p) -> requireView().findViewById(R.id.rdBtnResolution1080p)
            getString(R.string.video_quality_1440p) -> requireView().findViewById(R.id.rdBtnResolution1440p)
            else -> null
        }
        // The saved button is checked before the change listener is attached further down, so
        // restoring the saved value does not fire the listener or write back to preference.
        selectedQualityRadioBtn?.isChecked = true
        requireView().findViewById<AppCompatTextView>(R.id.tvDefaultVideoQuality)
            .text = defaultVideoQuality

        slideIn = AnimationUtils.loadAnimation(activity!!.applicationContext, R.anim.slide_in)
        slideOut = AnimationUtils.loadAnimation(activity!!.applicationContext, R.anim.slide_out)
        // Each branch copies the tapped button's label into tvDefaultVideoQuality but stores the
        // matching resource string, not the label. This keeps the stored value comparable with the
        // when above: tapping 720p stores getString(video_quality_720p), and on the next visit
        // rdBtnResolution720p is checked again. An id outside these eight cases changes nothing.
        requireView().findViewById<RadioGroup>(R.id.rdGrpVideoQualities)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rdBtnResolutionAuto -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvDefaultVideoQuality)
                            .text = requireView().findViewById<AppCompatRadioButton>(R.id.rdBtnResolutionAuto).text
                        preference.videoQuality = getString(R.string.video_quality_auto)
                    }
                    R.id.rdBtnResolution144p -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvDefaultVideoQuality)
                            .text = requireView().findViewById<AppCompatRadioButton>(R.id.rdBtnResolution144p).text
                        preference.videoQuality = getString(R.string.video_quality_144p)
                    }
                    R.id.rdBtnResolution240p -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvDefaultVideoQuality)
                            .text = requireView().findViewById<AppCompatRadioButton>(R.id.rdBtnResolution240p).text
                        preference.videoQuality = getString(R.string.video_quality_240p)
                    }
                    R.id.rdBtnResolution360p -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvDefaultVideoQuality)
                            .text = requireView().findViewById<AppCompatRadioButton>(R.id.rdBtnResolution360p).text
                        preference.videoQuality = getString(R.string.video_quality_360p)
                    }
                    R.id.rdBtnResolution480p -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvDefaultVideoQuality)
                            .text = requireView().findViewById<AppCompatRadioButton>(R.id.rdBtnResolution480p).text
                        preference.videoQuality = getString(R.string.video_quality_480p)
                    }
                    R.id.rdBtnResolution720p -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvDefaultVideoQuality)
                            .text = requireView().findViewById<AppCompatRadioButton>(R.id.rdBtnResolution720p).text
                        preference.videoQuality = getString(R.string.video_quality_720p)
                    }
                    R.id.rdBtnResolution1080p -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvDefaultVideoQuality)
                            .text = requireView().findViewById<AppCompatRadioButton>(R.id.rdBtnResolution1080p).text
                        preference.videoQuality = getString(R.string.video_quality_1080p)
                    }
                    R.id.rdBtnResolution1440p -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvDefaultVideoQuality)
                            .text = requireView().findViewById<AppCompatRadioButton>(R.id.rdBtnResolution1440p).text
                        preference.videoQuality = getString(R.string.video_quality_1440p)
                    }
                }
            }
        // Only the exact string "LOGIN_TYPE_NORMAL" enables the row and shows its text in white.
        // Any other login type, including null, disables the row and greys the text, so the
        // change-password branch in the click listener is reached only for normal logins.
        if (preference.loginType == "LOGIN_TYPE_NORMAL") {
            requireView().findViewById<ConstraintLayout>(R.id.clChangePassword).isEnabled = true
            requireView().findViewById<AppCompatTextView>(R.id.tvChangePassword).setTextColor(
                ContextCompat.getColor(context!!, R.color.colorWhite)
            )
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clChangePassword).isEnabled = false
            requireView().findViewById<AppCompatTextView>(R.id.tvChangePassword).setTextColor(
                ContextCompat.getColor(context!!, R.color.colorGrey)
            )
        }
    }

    /**
     * All ten rows share the one singleClickListener instance. Which action runs is decided inside
     * onSingleClick by comparing the tapped view with each row.
     */
    override fun setListener() {
        requireView().findViewById<ConstraintLayout>(R.id.clContactUs)
            .setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clAboutUs)
            .setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clCopyrightPolicy)
            .setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clPrivacyPolicy)
            .setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clCommunityPolicy)
            .setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clTermsNConditions)
            .setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clFeedback)
            .setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clVideoQuality)
            .setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clChangePassword)
            .setOnClickListener(singleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.clCheckForUpdates)
            .setOnClickListener(singleClickListener)

    }

    private val singleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        // Each case compares the tapped view with a fresh findViewById lookup, so a branch matches
        // only that exact row view in the current layout. A view that matches no case does
        // nothing.
        override fun onSingleClick(view: View) {
            when (view) {
                requireView().findViewById<ConstraintLayout>(R.id.clVideoQuality) -> {
                    // The list is shown, so it slides out. The visibility change and the flag
                    // reset wait for onAnimationEnd, which keeps the list on screen for the whole
                    // animation.
                    if (isQualityToggleOn) {
                        requireView().findViewById<RadioGroup>(R.id.rdGrpVideoQualities)
                            .startAnimation(slideOut)
                        slideOut?.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {}
                            override fun onAnimationEnd(animation: Animation) {
                                // Setting the group to GONE hides its views and frees their layout
                                // space once the slide-out has finished.
                                requireView().findViewById<Group>(R.id.groupVideoQualities).visibility =
                                    View.GONE
                                isQualityToggleOn = false
                            }

                            override fun onAnimationRepeat(animation: Animation) {}
                        })
                    } else {
                        // The group is made visible before the slide-in starts so the list is on
                        // screen while it animates; the start and end callbacks set VISIBLE again.
                        requireView().findViewById<Group>(R.id.groupVideoQualities).visibility =
                            View.VISIBLE
                        requireView().findViewById<RadioGroup>(R.id.rdGrpVideoQualities)
                            .startAnimation(slideIn)
                        slideIn?.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {
                                requireView().findViewById<Group>(R.id.groupVideoQualities).visibility =
                                    View.VISIBLE
                            }

                            override fun onAnimationEnd(animation: Animation) {
                                requireView().findViewById<Group>(R.id.groupVideoQualities).visibility =
                                    View.VISIBLE
                                isQualityToggleOn = true
                            }

                            override fun onAnimationRepeat(animation: Animation) {}

                        })
                    }
                }
                requireView().findViewById<ConstraintLayout>(R.id.clContactUs) -> {
                    addFragment(R.id.homeContainer, this@SettingsFragment, ContactUsFragment(), false)
                }
                // The five policy rows share this branch and differ only in the title passed on.
                // "OpenFromFragment" carries this class's simple name and "CMSPageTitle" the
                // English title. Because the outer case admits only these five views, the inner
                // when always assigns a title.
                requireView().findViewById<ConstraintLayout>(R.id.clAboutUs),
                requireView().findViewById<ConstraintLayout>(R.id.clCopyrightPolicy),
                requireView().findViewById<ConstraintLayout>(R.id.clPrivacyPolicy),
                requireView().findViewById<ConstraintLayout>(R.id.clCommunityPolicy),
                requireView().findViewById<ConstraintLayout>(R.id.clTermsNConditions) -> {

                    val cmsPageFragment = CMSPageFragment()
                    val bundle = Bundle()
                    bundle.putString("OpenFromFragment", SettingsFragment::class.java.simpleName)
                    var title: String? = null
                    when (view) {
                        requireView().findViewById<ConstraintLayout>(R.id.clAboutUs) -> {
                            title = "About Us"
                            bundle.putString("CMSPageTitle", title)
                        }
                        requireView().findViewById<ConstraintLayout>(R.id.clCopyrightPolicy) -> {
                            title = "Copyright Policy"
                            bundle.putString("CMSPageTitle", title)
                        }
                        requireView().findViewById<ConstraintLayout>(R.id.clPrivacyPolicy) -> {
                            title = "Privacy Policy"
                            bundle.putString("CMSPageTitle", title)
                        }
                        requireView().findViewById<ConstraintLayout>(R.id.clCommunityPolicy) -> {
                            title = "Community Policy"
                            bundle.putString("CMSPageTitle", title)
                        }
                        requireView().findViewById<ConstraintLayout>(R.id.clTermsNConditions) -> {
                            title = "Terms and Conditions"
                            bundle.putString("CMSPageTitle", title)
                        }
                    }
                    // The arguments are set before the fragment is added so that CMSPageFragment
                    // can read them when it is created.
                    cmsPageFragment.arguments = bundle
                    addFragment(R.id.homeContainer, this@SettingsFragment, cmsPageFragment, false)
                }
                requireView().findViewById<ConstraintLayout>(R.id.clFeedback) -> {
                    // Builds a send intent with a single recipient taken from a string resource,
                    // the feedback subject, and a body converted from HTML into styled text with
                    // legacy parsing. setPackage limits the targets to the Gmail app package, and
                    // the intent is wrapped in a chooser titled with the send-mail label.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf(getString(R.string.lbl_nmahifilmsapp))
                    )
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        getString(R.string.lbl_feedback)
                    )
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        HtmlCompat.fromHtml(
                            feedbackEmailBody,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    )
                    intent.type = "text/html"
                    intent.setPackage("com.google.android.gm")
                    startActivity(Intent.createChooser(intent, getString(R.string.lbl_send_mail)))
                }
                requireView().findViewById<ConstraintLayout>(R.id.clChangePassword) -> {
                    addFragment(
                        R.id.homeContainer,
                        this@SettingsFragment,
                        ChangePasswordFragment(),
                        false
                    )

                }
                requireView().findViewById<ConstraintLayout>(R.id.clCheckForUpdates) -> {
                    // Both values come from the stored appVersion. versionText is that number as a
                    // string, and isActiveUpdate is true only above 6: a stored 7 gives true,
                    // while 6 gives false.
                    val versionText = preference.appVersion.toString()
                    val isActiveUpdate = preference.appVersion > 6
                    val appUpdateDialog = AppUpdateDialog.newInstance(
                        object : AppUpdateDialog.OnAppUpdateListener {
                            // The safe call skips opening the store if the fragment is no longer
                            // attached to an activity when the user confirms.
                            override fun onAppUpdate() {
                                activity?.openGooglePlay()
                            }
                        },
                        isActiveUpdate,
                        versionText,
                        false
                    )
                    // The dialog is shown through childFragmentManager, which ties it to this
                    // fragment, under this class's simple name as its tag.
                    appUpdateDialog.show(childFragmentManager, SettingsFragment::class.java.simpleName)
                }
            }
        }
    }
}
