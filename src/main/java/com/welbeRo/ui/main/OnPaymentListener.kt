/*
 * Callback contract for reporting a Razorpay payment's outcome, success or error.
 */
package com.welbeRo.ui.main

import com.razorpay.PaymentData

interface OnPaymentListener {
    fun onPaymentSuccess(razorpayPaymentID: String?, paymentData: PaymentData?)
    fun onPaymentError(errorCode: Int, response: String?, paymentData: PaymentData?)
}
