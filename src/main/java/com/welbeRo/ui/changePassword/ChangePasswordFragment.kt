/*
 * Change-password screen that reads three password fields into a ChangePasswordRequest and hands
 * it to ChangePasswordViewModel, whose LiveData outputs then drive the UI. apiState is passed to
 * handleApiView on the root layout. validateResource carries a string resource id that picks which
 * field gets focus before it is shown in a snackbar. successState shows the server message and
 * leaves the screen. Eye icons toggle masking on their fields, using each field's selected flag as
 * the shown or hidden state.
 */
package com.welbeRo.ui.changePassword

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
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 *
 * A Change Password Screen.
 *
 */

class ChangePasswordFragment : BaseFragment(), View.OnClickListener {

    /**
     * Resolved lazily through Koin, so the submit handler and the observers below share one view
     * model instance for this fragment.
     */
    val changePasswordViewModel by viewModel<ChangePasswordViewModel>()

    override fun defineLayoutResource(): Int = R.layout.fragment_change_password

    /**
     * Needs the view to exist, since requireView is used; observers are registered on each call,
     * with the fragment as lifecycle owner.
     */
    override fun initializeComponent(view: View) {
        this.showBottomNavigation(false)
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text =
            getText(R.string.change_password)
        observeData()
    }

    /**
     * Debounced handler; setListener wires only the submit button to it, so rapid taps on submit
     * are filtered by OnSingleClickListener.
     */
    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                /*Change Password*/
                R.id.tvChangePassword -> {
                    val changePasswordRequest = ChangePasswordRequest().apply {
                        // Each field's text is turned into a String through a template, so the
                        // request holds the values as they were at click time.
                        oldPassword = "${requireView().findViewById<AppCompatEditText>(R.id.etOldPassword).text}"
                        password = "${requireView().findViewById<AppCompatEditText>(R.id.etNewPassword).text}"
                        passwordConfirmation = "${requireView().findViewById<AppCompatEditText>(R.id.etConfirmPassword).text}"
                    }
                    // Validation and the network call happen in the view model, and results come
                    // back through the observers set up in observeData.
                    changePasswordViewModel.changePassword(changePasswordRequest)
                }

                /*New Password Visibility*/
                R.id.icNewPasswordVisibility -> {
                    handlePasswordVisibility(
                        requireView().findViewById(R.id.etNewPassword),
                        requireView().findViewById(R.id.icNewPasswordVisibility)
                    )
                }

                /*Confirm Password Visibility*/
                R.id.icConfirmPasswordVisibility -> {
                    // The confirm field toggles only when it has text, and the !! assumes the
                    // field's text is not null.
                    if (requireView().findViewById<AppCompatEditText>(R.id.etConfirmPassword).text!!.isNotEmpty()) {
                        handlePasswordVisibility(
                            requireView().findViewById(R.id.etConfirmPassword),
                            requireView().findViewById(R.id.icConfirmPasswordVisibility)
                        )
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // Compares the clicked view with views looked up again; View equality is identity, so the
        // branch matches only the icon that was tapped.
        when (view) {

            /*New Password Visibility*/
            requireView().findViewById<AppCompatImageView>(R.id.icNewPasswordVisibility) -> {
                handlePasswordVisibility(
                    requireView().findViewById(R.id.etNewPassword),
                    requireView().findViewById(R.id.icNewPasswordVisibility)
                )
            }

            /*Confirm Password Visibility*/
            requireView().findViewById<AppCompatImageView>(R.id.icConfirmPasswordVisibility) -> {
                handlePasswordVisibility(
                    requireView().findViewById(R.id.etConfirmPassword),
                    requireView().findViewById(R.id.icConfirmPasswordVisibility)
                )
            }
        }
    }

    /**
     * The field's isSelected flag holds the state, where true means plain text is shown. Example:
     * a masked field holding "abc" with the caret at 1 becomes visible, shows the open-eye icon,
     * has its caret moved to 3, and gets isSelected set to true.
     */
    private fun handlePasswordVisibility(
        view: AppCompatEditText, passwordVisibilityIcon: AppCompatImageView
    ) {

        if (view.isSelected) {
            val value: String = "${view.text}"
            view.transformationMethod = PasswordTransformationMethod.getInstance()
            // The text is set again and the caret placed after the last character, so a toggle
            // leaves the cursor at the end of the input in either direction.
            view.setText(value)
            view.setSelection(value.length)
            passwordVisibilityIcon.setImageResource(R.drawable.ic_cross_eye)
            view.isSelected = false

        } else {
            val value: String = "${view.text}"
            view.transformationMethod = HideReturnsTransformationMethod.getInstance()
            view.setText(value)
            view.setSelection(value.length)
            passwordVisibilityIcon.setImageResource(R.drawable.ic_password_visibility)
            view.isSelected = true
        }
    }

    /**
     * The eye icons go to onClick without debouncing, while the submit button goes to the
     * debounced listener.
     */
    override fun setListener()    {
        requireView().findViewById<AppCompatButton>(R.id.tvChangePassword)
            .setOnClickListener(onSingleClickListener)
        requireView().findViewById<AppCompatImageView>(R.id.icNewPasswordVisibility)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.icConfirmPasswordVisibility)
            .setOnClickListener(this)
    }

    private fun observeData() {
        // Null states are ignored, and every other state is rendered by handleApiView on the root
        // layout.
        changePasswordViewModel.apiState.observe(this, Observer {
            it?.let { state ->
                handleApiView(
                    state, requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout)
                )
            }
        })

        // Old-password messages focus the old field, while new-password and mismatch messages
        // focus the new field. Any other id only shows the snackbar, with no focus change.
        changePasswordViewModel.validateResource.observe(this, Observer {
            it?.let { value ->
                if (value == R.string.alert_enter_old_password ||
                    value == R.string.error_enter_valid_old_password
                ) {
                    requireView().findViewById<AppCompatEditText>(R.id.etOldPassword).requestFocus()

                } else if ((value == R.string.alert_enter_password) ||
                    (value == R.string.error_enter_valid_password) ||
                    (value == R.string.alert_enter_mismatch_password)
                ) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNewPassword).requestFocus()
                }

                // Passes the resource id with a null message string, so the snackbar text comes
                // from resources.
                showSnackBar(
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    null, value, true
                )
            }
        })

        // On success the nested meta message is shown; it is null if addToWatchExtraMeta is null.
        // The screen is then closed through the activity's back handling.
        changePasswordViewModel.successState.observe(this, Observer {
            it?.let { value ->
                showSnackBar(
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout),
                    value.addToWatchExtraMeta?.message, null, false
                )
                activity?.onBackPressed()
            }
        })
    }
}
