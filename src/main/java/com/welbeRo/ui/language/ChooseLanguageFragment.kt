package com.welbeRo.ui.language

import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welbeRo.R
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.common.model.language.LanguageList
import com.welbeRo.ui.disclaimer.CopyrightDisclaimerFragment
import com.welbeRo.ui.language.model.SaveLanguageRequest
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.utils.spacingdecorator.GridSpacingItemDecoration
import com.welbeRo.widget.ApiViewStateConstraintLayout

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class ChooseLanguageFragment : BaseFragment(), LanguageListAdapter.OnItemClick {
    private val chooseLanguageViewModel: ChooseLanguageViewModel by viewModel()
    /**
     * Refilled in place on each list response, and the adapter is built over this same instance.
     */
    private var languageList: MutableList<LanguageList>? = null
    private var languageListAdapter: LanguageListAdapter? = null
    private var selectedLanguages: String? = null
    /**
     * Stays empty when there are no arguments, and the onboarding path is then taken after saving.
     */
    private var openFrom: String = ""

    val onSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            if (view.id == R.id.btnNext) {
                val request = SaveLanguageRequest()
                // Nothing is sent until the list has loaded and the adapter exposes a selection.
                // Its items are joined with commas, so two selected items 3 and 7 become "3,7".
                languageListAdapter?.selectedLanguages?.let {
                    request.languageId = TextUtils.join(",", it)
                    chooseLanguageViewModel.saveLanguage(request)
                }
            }
        }
    }

    override fun defineLayoutResource(): Int = R.layout.fragment_choose_language

    override fun initializeComponent(view: View) {
        // Hidden first, because manageBottomNavigation changes it only when arguments exist.
        requireView().findViewById<AppCompatImageButton>(R.id.ibBack)?.isVisible = false
        manageBottomNavigation()
        languageList = mutableListOf()
        setupRecyclerView()
        observeLanguageListData()
        chooseLanguageViewModel.getLanguageList()
    }

    private fun manageBottomNavigation() {
        arguments?.let {
            openFrom = it.getString("OpenFromFragment", "")
            if (openFrom == MyAccountFragment::class.java.simpleName) {
                // Interstitial ads load only when the screen is opened from MyAccountFragment.
                loadInterstitialAds()
                requireView().findViewById<AppCompatImageButton>(R.id.ibBack).visibility = View.VISIBLE
                showBottomNavigation(false)
                requireView().findViewById<AppCompatButton>(R.id.btnNext).text = getString(R.string.lbl_save)
            } else {
                requireView().findViewById<AppCompatImageButton>(R.id.ibBack).visibility = View.GONE
                requireView().findViewById<AppCompatButton>(R.id.btnNext).text = getString(R.string.next)
            }
        }
    }

    override fun onItemClick(languageList: LanguageList?, selectedLanguage: String) {
        selectedLanguages = selectedLanguage
    }

    private fun observeLanguageListData() {
        chooseLanguageViewModel.apiState.observe(this, Observer { state ->
            state?.let {
                // Stored preferences are cleared before the shared handler updates the layout for
                // this state.
                if (state is ApiResponse.UnauthorizedAccess) {
                    preference.clear()
                }
                state.handleApiView(
                    progressLayout = requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    preference = preference
                )
            }
        })

        chooseLanguageViewModel.validateResource.observe(this, Observer {
            // Any non-null value shows the same fixed alert, whatever it holds.
            it?.let {
                showSnackBar(
                    this, requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    null, R.string.alert_please_select_language, true
                )
            }
        })

        chooseLanguageViewModel.successState.observe(this, Observer {
            it?.languageList?.let { response ->
                languageList?.clear()
                languageList?.addAll(response)
                languageList?.let { list ->
                    languageListAdapter = LanguageListAdapter(list, this)
                    requireView().findViewById<RecyclerView>(R.id.rvLanguages).adapter = languageListAdapter
                }
            }
        })

        chooseLanguageViewModel.addLanguageState.observe(this, Observer {
            it?.let { response ->
                Timber.d(response.toString())
                showSnackBar(
                    this,
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    response.addToWatchExtraMeta?.message, null, false
                )
                // The same check as manageBottomNavigation decides where to go after a successful
                // save.
                if (openFrom == MyAccountFragment::class.java.simpleName) {
                    onBack()
                } else {
                    // The flag is set only on the onboarding path, before moving to the disclaimer
                    // screen.
                    preference.setIsLanguageSelected(true)
                    addFragment(R.id.homeContainer, this, CopyrightDisclaimerFragment(), false)
                }
            }
        })
    }

    override fun setListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener(onSingleClickListener)
    }

    private fun setupRecyclerView() {
        val spacing = resources.getDimensionPixelSize(R.dimen.dimen_10dp)
        // The column count here must match the GridLayoutManager's 2 so that the spacing matches
        // the layout.
        val itemDecoration = GridSpacingItemDecoration(2, spacing, false)
        val layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.rvLanguages).addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rvLanguages).layoutManager = layoutManager
    }
}
