/*
 * Callbacks from an OTP input: any user interaction, and the finished code.
 */
package com.zalroLor.widget.otptextview

interface OTPListener {
    fun onInteractionListener()
    fun onOTPComplete(otp: String)
}
