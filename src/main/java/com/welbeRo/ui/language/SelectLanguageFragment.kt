/*
 * Shows a language-selection screen whose single button adds a ChooseLanguageFragment into
 * homeContainer on top of this fragment. When its arguments say it was opened from
 * MyAccountFragment, it also hides the bottom navigation.
 */
package com.welbeRo.ui.language

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton

import com.welbeRo.R
import com.welbeRo.ui.account.MyAccountFragment
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.utils.listener.OnSingleClickListener

class SelectLanguageFragment : BaseFragment() {

    private var openFrom = ""

    override fun defineLayoutResource(): Int = R.layout.fragment_select_language

    override fun initializeComponent(view: View) {
        arguments?.let {
            // A missing key leaves openFrom empty, so the bottom navigation keeps its current
            // state.
            openFrom = it.getString("OpenFromFragment", "")
            if (openFrom == MyAccountFragment::class.java.simpleName) {
                showBottomNavigation(false)
            }
        }
    }

    override fun setListener() {
        requireView().findViewById<AppCompatButton>(R.id.tvSelectLanguage).setOnClickListener(singleClickListener)
    }

    private val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view) {
                // The clicked view is matched against the button looked up again from the root
                // view, so only that button navigates.
                requireView().findViewById<AppCompatButton>(R.id.tvSelectLanguage) -> {
                    addFragment(R.id.homeContainer, this@SelectLanguageFragment, ChooseLanguageFragment(), false)
                }
            }
        }
    }
}
