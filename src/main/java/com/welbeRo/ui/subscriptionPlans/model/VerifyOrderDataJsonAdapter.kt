/*
 * Reads any JSON object into a VerifyOrderData and writes one as an empty object, because the
 * class has no properties to map.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerifyOrderDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyOrderData>() {
  /**
   * With no names listed, selectName returns -1 for every key, so all keys are skipped; for
   * example {"status": 1} still yields VerifyOrderData().
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): VerifyOrderData {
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
    return VerifyOrderData()
  }

  override fun toJson(writer: JsonWriter, value: VerifyOrderData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("VerifyOrderData").append(')') }
}
