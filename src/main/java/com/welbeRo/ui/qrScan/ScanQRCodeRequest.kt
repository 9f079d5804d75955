/*
 * Request body holding one scanned QR code string, sent under the JSON key qr_code.
 */
package com.welbeRo.ui.qrScan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanQRCodeRequest(
    @Json(name = "qr_code")
    var qrCode: String? = null,
)
