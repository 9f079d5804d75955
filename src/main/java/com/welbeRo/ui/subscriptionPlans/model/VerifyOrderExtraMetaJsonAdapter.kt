/*
 * Converts VerifyOrderExtraMeta to and from JSON with the keys is_ads and message, skipping
 * unknown keys when reading and writing both keys in that order. Each field is parsed by a
 * nullable adapter and tracked with a set flag, and the result is a copy of a default instance
 * with only the fields that were seen replaced.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerifyOrderExtraMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyOrderExtraMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_ads", "message")

  /**
   * Uses the boxed Integer type so the adapter accepts JSON null, which an adapter for the
   * primitive int would reject.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      setOf(), "isAds")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      setOf(), "message")

  override fun fromJson(reader: JsonReader): VerifyOrderExtraMeta {
    var isAds_: Int? = null
    var message_: String? = null
    var isAds_set: Boolean = false
    var message_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // is_ads
            isAds_ = nullableIntAdapter.fromJson(reader)
            isAds_set = true
        }
        1 -> {
            // message
            message_ = nullableStringAdapter.fromJson(reader)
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
    // Because both defaults are null, {} and {"is_ads": null} both give isAds null, while
    // {"is_ads": 1} gives 1.
    return VerifyOrderExtraMeta().copy(isAds = if (isAds_set) isAds_ else
        VerifyOrderExtraMeta().isAds, message = if (message_set) message_ else
        VerifyOrderExtraMeta().message)
  }

  override fun toJson(writer: JsonWriter, value: VerifyOrderExtraMeta?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_ads")
    nullableIntAdapter.toJson(writer, value.isAds)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("VerifyOrderExtraMeta").append(')') }
}
