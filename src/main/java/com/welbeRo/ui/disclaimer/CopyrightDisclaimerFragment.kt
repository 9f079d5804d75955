package com.welbeRo.ui.disclaimer

import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.welbeRo.R
import com.welbeRo.ui.cmsPage.CMSPageViewModel
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.player.PlayerActivity
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.listener.OnSingleClickListener
import kotlinx.android.synthetic.main.fragment_copyright_disclaimer.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CopyrightDisclaimerFragment : BaseFragment() {

    val cmsViewModel by viewModel<CMSPageViewModel>()

    override fun defineLayoutResource(): Int = R.layout.fragment_copyright_disclaimer

    override fun initializeComponent(view: View) {
        ibBack?.isVisible = false
        tvTitle?.text = getString(R.string.copyright_disclaimer)
        tvAccept.setOnClickListener(this@CopyrightDisclaimerFragment.singleClickListener)
        observeData()
        cmsViewModel.getCMSContent("copyright_policy")
    }

    override fun setListener() {
        chkbxAccept.setOnCheckedChangeListener { _, isChecked ->
            isTermsConditionSelected(isChecked)
        }
    }

    // The accept button is only usable once the checkbox is ticked
    private fun isTermsConditionSelected(isChecked: Boolean) {
        tvAccept.isEnabled = isChecked
        // The background follows the enabled state: an orange gradient when the box is checked, a
        // grey one otherwise.
        tvAccept.background = ContextCompat.getDrawable(
            context!!,
            if (isChecked) R.drawable.gradient_orange_dark_orange else R.drawable.gradient_grey_dark_grey
        )
    }

    private val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view) {
                tvAccept -> {
                    preference.setIsCopyRightAccepted(true)
                    val videoUrl = preference.getIntroVideoUrl()
                    // If the stored intro video URL is null or empty, the user goes straight to
                    // MainActivity. Otherwise the URL goes to PlayerActivity, with extras marking
                    // it as the introductory video opened from this fragment.
                    if (videoUrl.isNullOrEmpty()) {
                        startActivity(Intent(context, MainActivity::class.java))
                    } else {
                        Intent(context, PlayerActivity::class.java).apply {
                            putExtra("IsIntroductoryVideo", true)
                            putExtra("VideoUrl", videoUrl)
                            putExtra("OpenFromFragment", CopyrightDisclaimerFragment::class.java.simpleName)
                        }.also {
                            startActivity(it)
                        }
                    }
                    // The activity is finished in both branches, so pressing back does not return
                    // to the disclaimer.
                    activity?.finish()
                }
            }
        }
    }

    private fun observeData() {
        cmsViewModel.apiState.observe(this, { apiResponse ->
            apiResponse?.let {
                it.handleApiView(rootLayout)
            }
        })

        cmsViewModel.successState.observe(this, { response ->
            response?.let {
                // A missing page or missing content becomes an empty string, so Html.fromHtml
                // always gets a non-null input.
                val body = response.CMSPageData?.content ?: ""
                // The two-argument fromHtml with FROM_HTML_MODE_LEGACY needs API 24 (N), so older
                // devices use the single-argument overload.
                val spannedText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(body)
                }

                // Converting the Spanned to a String strips all styling and links, so the TextView
                // shows only plain text.
                val strDescription = spannedText.toString()
                tvCMSContent.text = strDescription
            }
        })
    }
}
