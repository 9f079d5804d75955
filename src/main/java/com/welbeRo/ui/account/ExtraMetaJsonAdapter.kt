/*
 * Converts ExtraMeta to and from a JSON object with a single "message" field, and hands the string
 * value to Moshi's nullable String adapter. fromJson walks every name in the object, keeps the
 * message value and skips any other name together with its value. toJson always writes the one
 * field.
 */
package com.welbeRo.ui.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExtraMetaJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "message")

  override fun fromJson(reader: JsonReader): ExtraMeta {
    var result = ExtraMeta()
    // The flag separates an absent key, which keeps the default from ExtraMeta(), from a present
    // key, whose value replaces it even when that value is null.
    var message_set = false
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "message" and -1 for any other name; a repeated "message" key
      // overwrites, so the last one wins.
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          message_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return result.copy(message = if (message_set) message else result.message)
  }

  override fun toJson(writer: JsonWriter, value: ExtraMeta?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ExtraMeta)"
}
