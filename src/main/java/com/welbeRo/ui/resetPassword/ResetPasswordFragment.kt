/*
 * Screen that collects a new password twice and submits it, together with the mobile number from
 * the arguments, through ResetPasswordViewModel. Its observers turn apiState into view states on
 * rootLayout and validateResource string ids into a snackbar. They also turn successState into a
 * message, after which this screen is popped and SignInFragment is shown. The submit button goes
 * through a single-click listener, and each eye icon switches its password field between hidden
 * and plain text.
 */
package com.welbeRo.ui.resetPassword

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.login.SignInFragment
import com.welbeRo.ui.videoDetails.model.AddToWatchListResponse
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasswordFragment : BaseFragment(), View.OnClickListener {

    /**
     * Koin supplies the view model.
     */
    private val resetPasswordViewModel: ResetPasswordViewModel by viewModel()

    /**
     * Stays null when the "Mobile_Number" argument is missing, and then submitting sends nothing.
     */
    private var mobileNumber: String? = null

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_reset_password
    }

    override fun initializeComponent(view: View) {
        arguments?.let { bundle ->
            mobileNumber = bundle.getString("Mobile_Number")
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.text =
            getString(R.string.lbl_reset_password)
        observeData()
    }

    fun observeData() {
        // Every observer here uses the fragment itself as lifecycle owner, and each one ignores
        // null values.
        resetPasswordViewModel.apiState.observe(this, Observer { apiState ->
            if (apiState != null) {
                apiState.handleApiView(requireView().findViewById(R.id.rootLayout))
            }
        })
        resetPasswordViewModel.validateResource.observe(this, Observer { alert ->
            if (alert != null) {
                // Focus moves to the new-password field only for the empty or mismatch alerts.
                // Every other alert just shows the snackbar.
                if (alert == R.string.alert_please_enter_new_password || alert == R.string.alert_enter_mismatch_reset_password) requireView().findViewById<AppCompatEditText>(
                    R.id.etNewPassword
                ).requestFocus()
                showSnackBar(
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    null,
                    alert,
                    true
                )
            }
        })
        resetPasswordViewModel.successState.observe(this, Observer { res ->
            if (res != null) {
                // The success body is cast to AddToWatchListResponse, and a missing meta leaves
                // the message null.
                val message = (res as AddToWatchListResponse).addToWatchExtraMeta?.message
                showSnackBar(
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    message,
                    null,
                    false
                )
                // This screen is popped first, and then SignInFragment is placed in homeContainer.
                onBackInclusive()
                replaceFragment(R.id.homeContainer, SignInFragment(), false)
            }
        })
    }

    override fun setListener() {
        // Submit uses the single-click listener, while the two eye icons are handled by this
        // fragment's onClick.
        requireView().findViewById<AppCompatButton>(R.id.tvSubmit).setOnClickListener(onSingleClickListener)
        requireView().findViewById<AppCompatImageView>(R.id.icNewPasswordVisibility).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.icConfirmPasswordVisibility).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Each branch compares the tapped view with the view found under that id, by equality.
        when (view) {
            requireView().findViewById<AppCompatImageView>(R.id.icNewPasswordVisibility) -> {
                handlePasswordVisibility(
                    requireView().findViewById(R.id.etNewPassword),
                    requireView().findViewById(R.id.icNewPasswordVisibility)
                )
            }
            requireView().findViewById<AppCompatImageView>(R.id.icConfirmPasswordVisibility) -> {
                handlePasswordVisibility(
                    requireView().findViewById(R.id.etConfirmPassword),
                    requireView().findViewById(R.id.icConfirmPasswordVisibility)
                )
            }
        }
    }

    val onSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.icNewPasswordVisibility -> {
                    handlePasswordVisibility(
                        requireView().findViewById(R.id.etNewPassword),
                        requireView().findViewById(R.id.icNewPasswordVisibility)
                    )
                }
                R.id.icConfirmPasswordVisibility -> {
                    handlePasswordVisibility(
                        requireView().findViewById(R.id.etConfirmPassword),
                        requireView().findViewById(R.id.icConfirmPasswordVisibility)
                    )
                }
                R.id.tvSubmit -> {
                    val newPassword =
                        requireView().findViewById<AppCompatEditText>(R.id.etNewPassword).text.toString()
                    val confirmPassword =
                        requireView().findViewById<AppCompatEditText>(R.id.etConfirmPassword).text.toString()
                    // Validation happens in the view model, so the raw text of both fields is
                    // passed through as typed.
                    mobileNumber?.let {
                        resetPasswordViewModel.resetPassword(it, newPassword, confirmPassword)
                    }
                }
            }
        }
    }

    /**
     * isSelected serves as the "shown" flag. A first tap on an unselected field applies
     * HideReturnsTransformationMethod and the ic_password_visibility icon. A second tap restores
     * PasswordTransformationMethod and ic_cross_eye.
     */
    private fun handlePasswordVisibility(
        view: AppCompatEditText,
        passwordVisibilityIcon: AppCompatImageView
    ) {
        val drawable: Int
        if (view.isSelected) {
            val pos = view.text.toString()
            view.transformationMethod = PasswordTransformationMethod.getInstance()
            // The text is written back and the cursor is placed at its end, so a 6-character
            // password leaves the cursor at position 6.
            view.setText(pos)
            view.setSelection(pos.length)
            view.isSelected = false
            drawable = R.drawable.ic_cross_eye
        } else {
            val pos = view.text.toString()
            view.transformationMethod = HideReturnsTransformationMethod.getInstance()
            view.setText(pos)
            view.setSelection(pos.length)
            view.isSelected = true
            drawable = R.drawable.ic_password_visibility
        }
        passwordVisibilityIcon.setImageResource(drawable)
    }
}
