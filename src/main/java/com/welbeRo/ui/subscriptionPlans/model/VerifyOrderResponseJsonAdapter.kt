/*
 * Converts VerifyOrderResponse to and from JSON with Moshi, handing each nested object to an
 * adapter obtained from the Moshi instance at construction. Reading matches keys against a
 * prebuilt options table, skips unknown ones, and fills a default instance with whichever fields
 * appeared. Writing always emits both keys.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerifyOrderResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyOrderResponse>() {

  /**
   * Position in this table is the index selectName returns: 0 for data, 1 for extra_meta.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data",
      "extra_meta")

  private val nullableVerifyOrderDataAdapter: JsonAdapter<VerifyOrderData?> =
      moshi.adapter<VerifyOrderData?>(VerifyOrderData::class.java, emptySet(),
      "verifyOrderData")

  private val nullableVerifyOrderExtraMetaAdapter: JsonAdapter<VerifyOrderExtraMeta?> =
      moshi.adapter<VerifyOrderExtraMeta?>(VerifyOrderExtraMeta::class.java, emptySet(),
      "verifyOrderExtraMeta")

  override fun fromJson(reader: JsonReader): VerifyOrderResponse {
    var verifyOrderData: VerifyOrderData? = null
    var verifyOrderExtraMeta: VerifyOrderExtraMeta? = null
    // Presence flags let a missing key keep the constructor default instead of the local
    // variable's value.
    var dataSet: Boolean = false
    var extraMetaSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Yields -1 for names outside the table; a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          verifyOrderData = nullableVerifyOrderDataAdapter.fromJson(reader)
          dataSet = true
        }
        1 -> {
          verifyOrderExtraMeta = nullableVerifyOrderExtraMetaAdapter.fromJson(reader)
          extraMetaSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys absent the default instance is returned as copied, so both fields are null.
    val result = VerifyOrderResponse()
    return result.copy(
        verifyOrderData = if (dataSet) verifyOrderData else result.verifyOrderData,
        verifyOrderExtraMeta = if (extraMetaSet) verifyOrderExtraMeta else result.verifyOrderExtraMeta)
  }

  override fun toJson(writer: JsonWriter, value: VerifyOrderResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableVerifyOrderDataAdapter.toJson(writer, value.verifyOrderData)
    writer.name("extra_meta")
    nullableVerifyOrderExtraMetaAdapter.toJson(writer, value.verifyOrderExtraMeta)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("VerifyOrderResponse").append(')')
  }
}
