/*
 * Reads and writes Meta with Moshi as an empty JSON object. The name options list is empty, so
 * selectName returns -1 for every key. As a result, fromJson skips every name and value and
 * returns a new Meta. toJson writes {} and rejects null.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Meta").append(')') }

  override fun fromJson(reader: JsonReader): Meta {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Meta()
  }

  override fun toJson(writer: JsonWriter, value_: Meta?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
