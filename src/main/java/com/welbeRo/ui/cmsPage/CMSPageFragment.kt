/*
 * Shows one server-provided text page, such as terms or privacy policy, with its title and
 * content. It reads the page title and caller name from arguments, then maps the title to a
 * document name and asks the view model to load it. Observers on the view model's API state and
 * success state update the loading UI and the text views. The close button goes back.
 */
package com.welbeRo.ui.cmsPage

import android.os.Build
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.settings.SettingsFragment
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.listener.OnSingleClickListener
import kotlinx.android.synthetic.main.fragment_cms_page.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CMSPageFragment : BaseFragment() {

    /**
     * This is created on first access, so the observers and the load request share one view model.
     */
    val cmsViewModel: CMSPageViewModel by lazy {
        (getViewModel<CMSPageViewModel>())
    }

    private var openFrom: String = ""
    private var title: String = ""
    var documentName: String = ""

    override fun defineLayoutResource(): Int = R.layout.fragment_cms_page

    override fun initializeComponent(view: View) {
        // Observers are registered before the request is made, so the result of this load is
        // delivered to them.
        observeData()
        arguments?.let {
            openFrom = it.getString("OpenFromFragment", "")
            title = it.getString("CMSPageTitle", "")
            tvTitle.text = title
            // The bottom navigation is hidden only when the page was opened from the settings
            // screen.
            if (openFrom == SettingsFragment::class.java.simpleName) {
                showBottomNavigation(false)
            }
            // Maps the page title to the document requested from the server
            when (title) {
                "Terms and Conditions" -> {
                    documentName = "terms_conditions"
                }
                "Privacy Policy" -> {
                    documentName = "privacy_policy"
                }
                "Copyright Policy" -> {
                    documentName = "copyright_policy"
                }
                "Community Policy" -> {
                    documentName = "community_policy"
                }
                "About Us" -> {
                    documentName = "about_us"
                }
            }
        }
        // If the title matches none of the cases above, the request is sent with documentName left
        // at "".
        cmsViewModel.getCMSContent(documentName)
    }

    override fun setListener() {
        tvClose.setOnClickListener(singleClickListener)
    }

    private fun observeData() {
        cmsViewModel.apiState.observe(this, Observer {
            it?.let {
                // Loading, error and similar states are handed to the shared extension, which
                // shows them on the root layout.
                it.handleApiView(rootLayout)
            }
        })

        cmsViewModel.successState.observe(this, Observer {
            it?.let {
                val data = it.CMSPageData
                // The HTML is turned into plain text, so markup is removed and spans are dropped;
                // the flag overload needs API 24 or later.
                val text: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(data?.content ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                } else {
                    Html.fromHtml(data?.content ?: "").toString()
                }
                // A null page clears the title and leaves empty content.
                tvCMSTitle.text = data?.title
                tvCMSContent.text = text
            }
        })
    }

    /**
     * Only the close view is handled, so clicks on any other view do nothing.
     */
    private val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view) {
                tvClose -> onBack()
            }
        }
    }
}
