/*
 * Converts a ResetPasswordRequest to and from a JSON object with the keys confirm_password, mobile
 * and new_password, reading and writing each one through a single shared nullable String adapter.
 * Reading starts from a default-constructed request and overrides only the fields whose keys
 * appeared, so any absent key keeps its default.
 */
package com.welbeRo.ui.resetPassword

import app.util.adapterForClass
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResetPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ResetPasswordRequest>() {
  /**
   * The key order fixes the indices that selectName returns: 0 is confirm_password, 1 is mobile
   * and 2 is new_password.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("confirm_password", "mobile",
      "new_password")

  private val nullableStringAdapter: JsonAdapter<String?> = adapterForClass(moshi,
      String::class.java, "confirmPassword")

  override fun fromJson(reader: JsonReader): ResetPasswordRequest {
    reader.beginObject()
    var confirmPassword: String? = null
    var mobile: String? = null
    var newPassword: String? = null

    // These flags tell an absent key apart from one sent as null: {"mobile":null} sets mobile to
    // null, while {} leaves the default mobile.
    var confirmPasswordSet = false
    var mobileSet = false
    var newPasswordSet = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          confirmPassword = nullableStringAdapter.fromJson(reader) 
          confirmPasswordSet = true 
        }
        1 -> {
          mobile = nullableStringAdapter.fromJson(reader) 
          mobileSet = true 
        }
        2 -> {
          newPassword = nullableStringAdapter.fromJson(reader) 
          newPasswordSet = true 
        }
        else -> {
          // Both the name and the value of an unknown key are skipped so the reader stays in step
          // with the object.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ResetPasswordRequest()
    return result.copy(
        confirmPassword = if (confirmPasswordSet) confirmPassword else result.confirmPassword,
        mobile = if (mobileSet) mobile else result.mobile,
        newPassword = if (newPasswordSet) newPassword else result.newPassword
    )
  }

  override fun toJson(writer: JsonWriter, value: ResetPasswordRequest?) {
    // Only a non-null request is accepted; a null value has to be handled by a null-safe wrapper
    // around this adapter.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("confirm_password")
    nullableStringAdapter.toJson(writer, value.confirmPassword)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value.mobile)
    writer.name("new_password")
    nullableStringAdapter.toJson(writer, value.newPassword)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ResetPasswordRequest)"
}
