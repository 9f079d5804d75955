/*
 * Converts ScanQRCodeRequest to and from JSON with Moshi. fromJson reads one object, matches only
 * the qr_code name through the options table and skips every other field. toJson always writes
 * qr_code, even when it is null, through a nullable string adapter.
 */
package com.welbeRo.ui.qrScan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScanQRCodeRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScanQRCodeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("qr_code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "qrCode")

  override fun fromJson(reader: JsonReader): ScanQRCodeRequest {
    var qrCode1: String? = null
    // Records whether qr_code was present, so an explicit JSON null replaces the default while a
    // missing key leaves the default untouched.
    var qrCodeSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          qrCode1 = nullableStringAdapter.fromJson(reader)
          qrCodeSet = true
        }
      }
    }
    reader.endObject()
    // A default instance supplies the value for absent keys; since that default is null, both {}
    // and {"qr_code":null} give qrCode null.
    val _result = ScanQRCodeRequest()
    return _result.copy(qrCode =
        if (qrCodeSet) {
      qrCode1
        } else {
      _result.qrCode
        }
    )
  }

  override fun toJson(writer: JsonWriter, value: ScanQRCodeRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("qr_code")
    nullableStringAdapter.toJson(writer, value.qrCode)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ScanQRCodeRequest").append(')')
    }
}
