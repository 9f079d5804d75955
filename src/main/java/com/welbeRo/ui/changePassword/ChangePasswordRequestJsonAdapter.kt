/*
 * Moshi adapter that reads and writes ChangePasswordRequest under its snake_case names. fromJson
 * walks the object, matches keys by their index in options, and hands every value to one shared
 * nullable String adapter. Keys missing from the input keep the data class defaults. toJson writes
 * the three keys in a fixed order.
 */
package com.welbeRo.ui.changePassword

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChangePasswordRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangePasswordRequest>() {
  /**
   * This order fixes the indexes that selectName returns below: 0 for old_password, 1 for password
   * and 2 for password_confirmation.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("old_password", "password",
      "password_confirmation")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "oldPassword")

  override fun toString(): String = "GeneratedJsonAdapter(ChangePasswordRequest)"

  override fun fromJson(reader: JsonReader): ChangePasswordRequest {
    var oldPassword: String? = null

    var password: String? = null

    var passwordConfirmation: String? = null

    // These flags tell a missing key apart from an explicit JSON null, so only keys that are
    // present override the defaults.
    var optsetOldPassword = false
    var optsetPassword = false
    var optsetPasswordConfirmation = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          oldPassword = nullableStringAdapter.fromJson(reader)
          optsetOldPassword = true
        }
        1 -> {
          password = nullableStringAdapter.fromJson(reader)
          optsetPassword = true
        }
        2 -> {
          passwordConfirmation = nullableStringAdapter.fromJson(reader)
          optsetPasswordConfirmation = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields in the input are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: {"password":"a","x":1} yields password "a", while the other two fields stay at
    // their null defaults.
    val instance = ChangePasswordRequest()
    return instance.copy(
        oldPassword = if (optsetOldPassword) oldPassword else instance.oldPassword,
        password = if (optsetPassword) password else instance.password,
        passwordConfirmation = if (optsetPasswordConfirmation) passwordConfirmation else instance.passwordConfirmation
    )
  }

  override fun toJson(writer: JsonWriter, value: ChangePasswordRequest?) {
    // A null request cannot be written directly; callers that need this must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("old_password")
    nullableStringAdapter.toJson(writer, value.oldPassword)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value.password)
    writer.name("password_confirmation")
    nullableStringAdapter.toJson(writer, value.passwordConfirmation)
    writer.endObject()
  }
}
