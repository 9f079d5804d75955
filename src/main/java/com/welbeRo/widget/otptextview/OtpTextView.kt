/*
 * A single numeric EditText inside a LinearLayout, capped at OTP_LENGTH digits. A TextWatcher
 * reports each edit to the listener, and a complete code once the text reaches that length. The
 * listener can be set at any time, and edits made before it is set go unreported.
 */
package com.welbeRo.widget.otptextview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.zalroLor.widget.otptextview.OTPListener

/**
 * OTP input: one numeric field of OTP_LENGTH digits. Every change is reported to the listener's
 * onInteractionListener, and a full code to onOTPComplete.
 */
class OtpTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val editText = EditText(context)
    private var otpListener: OTPListener? = null

    init {
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        // The length filter keeps the text at four digits at most, so the equality check below is
        // the only way the text can count as complete.
        editText.filters = arrayOf(InputFilter.LengthFilter(OTP_LENGTH))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every edit, including the clear made by resetState, so the listener hears
            // about that clear too.
            override fun afterTextChanged(s: Editable) {
                otpListener?.onInteractionListener()
                // Typing the fourth digit reports the code; deleting one digit and typing another
                // reports the new four-digit code again.
                if (s.length == OTP_LENGTH) {
                    otpListener?.onOTPComplete(s.toString())
                }
            }
        })
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getOtp(): String? = editText.text?.toString()

    /**
     * Clearing goes through the TextWatcher, so onInteractionListener fires and onOTPComplete does
     * not, since the length is 0.
     */
    fun resetState() {
        editText.setText("")
    }

    fun setOtpListener(listener: OTPListener) {
        otpListener = listener
    }

    companion object {
        private const val OTP_LENGTH = 4
    }
}
