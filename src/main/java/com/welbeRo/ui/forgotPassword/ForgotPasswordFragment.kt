/*
 * Takes a mobile number in a formatted text field and hands it to ForgotPasswordViewModel when
 * btnSendOtp is tapped. The view model's three LiveData streams drive everything else: apiState
 * shows the API status, validateResource shows an input error, and successState opens
 * VerifyOTPFragment with the number. initializeComponent attaches the observers, asks for
 * READ_PHONE_STATE if it is missing and adds the formatter, while setListener wires the button to
 * singleClickListener.
 */
package com.welbeRo.ui.forgotPassword

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.TelephonyManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.verifyOtp.VerifyOTPFragment
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.removeSpecialChar
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.listener.OnSingleClickListener
import kotlinx.android.synthetic.main.fragment_forgot_password.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordFragment : BaseFragment() {

    private val forgotPasswordViewModel: ForgotPasswordViewModel by viewModel()

    override fun defineLayoutResource(): Int = R.layout.fragment_forgot_password

    override fun initializeComponent(view: View) {
        observeData()
        tryAndPrefillPhoneNumber()
        // Formats the digits with the "IN" country rules as the user types, so the text can hold
        // separators that are not digits.
        edtMobile.addTextChangedListener(PhoneNumberFormattingTextWatcher("IN"))
    }

    override fun setListener() {
        btnSendOtp.setOnClickListener(singleClickListener)
    }

    private fun tryAndPrefillPhoneNumber() {
        // If READ_PHONE_STATE is already granted, only a TelephonyManager is obtained; otherwise
        // the permission is requested with code 0 and onRequestPermissionsResult calls this method
        // again.
        if (PermissionChecker.checkCallingOrSelfPermission(
                context!!,
                Manifest.permission.READ_PHONE_STATE
            ) == PermissionChecker.PERMISSION_GRANTED
        ) {
            val telephonyManager =
                activity!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 0)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // requestCode is not checked, and only the first result is read, which matches the single
        // permission requested above.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            tryAndPrefillPhoneNumber()
        } else {
            // After a denial, the snackbar appears only when Android says a rationale should be
            // shown; if the user chose not to be asked again, nothing is shown.
            if (permissions.isNotEmpty() && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity!!,
                    permissions[0]
                )
            ) {
                showSnackBar(rootLayout, getString(R.string.error_permission_exception), null, true)
            }
        }
    }

    private fun observeData() {
        // Every observer uses this fragment as the lifecycle owner and skips null values.
        forgotPasswordViewModel.apiState.observe(this) {
            it?.let { res -> res.handleApiView(rootLayout) }
        }
        // The value is a string resource id, for example R.string.alert_enter_mobile_number for
        // empty input, shown after focus returns to the field.
        forgotPasswordViewModel.validateResource.observe(this) {
            it?.let { res ->
                edtMobile.requestFocus()
                showSnackBar(rootLayout, null, res, true)
            }
        }
        forgotPasswordViewModel.successState.observe(this) {
            // res is the number the view model sent, and toString turns it into the
            // "Mobile_Number" argument; "OpenFromFragment" carries this class's simple name.
            it?.let { res ->
                val verifyFragment = VerifyOTPFragment()
                val bundle = Bundle()
                bundle.putString("OpenFromFragment", ForgotPasswordFragment::class.java.simpleName)
                bundle.putString("Mobile_Number", res.toString())
                verifyFragment.arguments = bundle
                addFragment(
                    R.id.homeContainer,
                    this@ForgotPasswordFragment,
                    verifyFragment,
                    false
                )
            }

        }
    }

    /**
     * Dispatches on the view id; btnSendOtp is the only id handled, and any other id does nothing.
     */
    val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.btnSendOtp -> {
                    // The formatted text goes through removeSpecialChar before the view model
                    // validates it.
                    val number = edtMobile.text.toString()
                        .removeSpecialChar()
                    forgotPasswordViewModel.checkMobileStatus(number)
                }
            }
        }
    }
}
