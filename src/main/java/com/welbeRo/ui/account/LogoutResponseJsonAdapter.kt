/*
 * Converts LogoutResponse to and from a JSON object whose only field is "extra_meta". The nested
 * value is delegated to whatever ExtraMeta adapter Moshi provides. Unknown names are skipped along
 * with their values. A missing key leaves the default null, and a JSON null also yields null.
 */
package com.welbeRo.ui.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LogoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LogoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("extra_meta")

  private val nullableExtraMetaAdapter: JsonAdapter<ExtraMeta?> = moshi.adapter<ExtraMeta?>(ExtraMeta::class.java, emptySet(), "extraMeta")

  override fun fromJson(reader: JsonReader): LogoutResponse {
    var result = LogoutResponse()
    // Same pattern as the message flag: extraMeta is copied into the result only when the key was
    // seen, so {} and {"extra_meta": null} both end with a null field.
    var extraMeta_set = false
    var extraMeta: ExtraMeta? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The nested adapter consumes the whole inner object, including its own unknown keys,
          // before the loop resumes.
          extraMeta = nullableExtraMetaAdapter.fromJson(reader)
          extraMeta_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return result.copy(extraMeta = if (extraMeta_set) extraMeta else result.extraMeta)
  }

  override fun toJson(writer: JsonWriter, value: LogoutResponse?) {
    // A null response is rejected outright, so callers that need to write null must wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("extra_meta")
    nullableExtraMetaAdapter.toJson(writer, value.extraMeta)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LogoutResponse)"
}
