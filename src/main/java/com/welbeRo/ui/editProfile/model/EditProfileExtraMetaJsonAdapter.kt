/*
 * Converts JSON objects with a single message key to EditProfileExtraMeta and back. fromJson
 * records in one mask bit whether message was seen and, when it was not, takes the value from a
 * default instance. toJson always writes the message name, so an instance round-trips through one
 * key.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EditProfileExtraMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditProfileExtraMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): EditProfileExtraMeta {
    var message: String? = null
    // A cleared bit in mask0 marks a field that was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0x1 cleared, meaning message was present; its value is then used
    // as read, null included.
    return if (mask0 == 0xfffffffe.toInt()) {
      EditProfileExtraMeta(
          message = message
      )
    } else {
      // A missing field keeps the default of a fresh instance.
      val meta = EditProfileExtraMeta()
      meta.copy(
          message = if ((mask0 and 0x1) != 0) meta.message else message
      )
    }
  }

  /**
   * Rejects a null instance instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: EditProfileExtraMeta?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  /**
   * The size passed to buildString is only an initial capacity.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EditProfileExtraMeta").append(')')
    }
}
