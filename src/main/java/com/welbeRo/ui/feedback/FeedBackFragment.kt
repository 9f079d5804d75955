/*
 * Shows a rate-and-review screen for one content item, where the user picks a star rating and
 * types a comment. Tapping the send button builds a FeedBackRequest from those inputs and hands it
 * to FeedBackViewModel. The fragment observes three LiveData streams from the view model. API
 * state drives the root layout's view, validation errors show a string resource in a snackbar, and
 * success shows the server message, leaves this screen and opens the review list. contentId is
 * read from arguments in initializeComponent, before any submit or navigation uses it.
 */
package com.welbeRo.ui.feedback

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.reviewList.ReviewListFragment
import com.welbeRo.ui.settings.SettingsFragment
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.glide.loadUrl
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedBackFragment : BaseFragment() {

    /**
     * Filled from the "ContentId" argument, sent with the review, and passed on to
     * ReviewListFragment after a successful submit.
     */
    var contentId: Int? = null
    val feedBackViewModel by viewModel<FeedBackViewModel>()

    /*OpenFromFragment is current class from which fragment is open*/
    private var openFrom = ""
    /**
     * A missing "OpenFromFragment" key leaves openFrom empty; bottom navigation is hidden only
     * when the caller was SettingsFragment.
     */
    private fun manageNavigation() {
        arguments?.let {
            openFrom = it.getString("OpenFromFragment", "")
            if (openFrom == SettingsFragment::class.java.simpleName) {
                showBottomNavigation(false)
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    val singleClickListener =
        object : OnSingleClickListener() {
            // Only the send button id is handled; other view ids fall through the when and do
            // nothing.
            override fun onSingleClick(view: View) {
                when (view.id) {
                    R.id.btnSendOtp -> {
                        val feedback = FeedBackRequest()
                        feedback.contentId = this@FeedBackFragment.contentId
                        // Inputs are read at click time, so the request reflects what is on
                        // screen; a rating of 0 means no star was chosen, which the view model
                        // rejects.
                        feedback.rating = requireView().findViewById<AppCompatRatingBar>(R.id.rattingReview).rating
                        feedback.review = requireView().findViewById<AppCompatEditText>(R.id.edtComments).text.toString()
                        feedBackViewModel.submitReview(feedback)
                    }
                }
            }
        }

    private fun observeData() {
        feedBackViewModel.apiState.observe(this) {
            it?.let {
                it.handleApiView(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout))
            }
        }
        // The value is a string resource id, passed as the third showSnackBar argument with a null
        // message.
        feedBackViewModel.validateResource.observe(this) {
            it?.let {
                showSnackBar(
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    null,
                    it,
                    true
                )
            }
        }
        feedBackViewModel.successState.observe(this) {
            it?.let {
                // The message is null when the response carries no extra meta.
                val message = it.addToWatchExtraMeta?.message

                showSnackBar(
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    message,
                    null,
                    false
                )
                // This screen is closed first, then ReviewListFragment is added to homeContainer
                // with the same content id under "ContentId".
                onBack()

                val fragment = ReviewListFragment()
                val bundle = Bundle()
                bundle.putInt("ContentId", contentId!!)
                fragment.arguments = bundle
                addFragment(
                    R.id.homeContainer,
                    this,
                    fragment,
                    false
                )
            }
        }
    }


    override fun defineLayoutResource(): Int = R.layout.fragment_feed_back

    override fun initializeComponent(view: View) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.text = getString(R.string.lbl_rate_and_review)
        requireView().findViewById<AppCompatTextView>(R.id.tvUserName).text = preference.getProfileData().name

        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent.
            contentId = it.getInt("ContentId")
        }
        if (preference.isLogin) {
            requireView().findViewById<AppCompatTextView>(R.id.tvUserName).text = preference.getProfileData().name
            // The profile picture is loaded only for a logged-in user, passing
            // user_profile_default as the drawable argument.
            requireView().findViewById<CircleImageView>(R.id.ivUserPicture)
                .loadUrl(preference.getProfileImage(), R.drawable.user_profile_default)
        }
        // Runs after contentId is read, so the observers set up here see the current id.
        manageNavigation()
        observeData()
    }


    override fun setListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnSendOtp).setOnClickListener(singleClickListener)
    }
}
