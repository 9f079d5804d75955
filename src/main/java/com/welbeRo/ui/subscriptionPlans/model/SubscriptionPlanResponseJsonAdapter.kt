/*
 * Converts SubscriptionPlanResponse to and from a JSON object with the keys data and extra_meta,
 * handing each value to an adapter that Moshi supplies for its type. Reading walks the object
 * once, records which known keys appeared, skips any others, and then builds the result from a
 * default instance so absent keys keep their defaults. Writing emits both keys in a fixed order.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SubscriptionPlanResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionPlanResponse>() {
  /**
   * Order matters: selectName returns the index in this list, and the when branches in fromJson
   * rely on it (data is 0, extra_meta is 1).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "extra_meta")

  /**
   * The List<SubscriptionPlanData> type is built at runtime because Kotlin generic type arguments
   * are erased.
   */
  private val nullableListOfSubscriptionPlanDataAdapter:
      JsonAdapter<List<SubscriptionPlanData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SubscriptionPlanData::class.java), setOf(), "subscriptionPlanData")

  private val nullableSubscriptionPlanExtraMetaAdapter: JsonAdapter<SubscriptionPlanExtraMeta?> =
      moshi.adapter<SubscriptionPlanExtraMeta?>(SubscriptionPlanExtraMeta::class.java, setOf(),
      "subscriptionPlanExtraMeta")

  override fun fromJson(reader: JsonReader): SubscriptionPlanResponse {
    var subscriptionPlanData_: List<SubscriptionPlanData>? = null
    var subscriptionPlanExtraMeta_: SubscriptionPlanExtraMeta? = null
    var subscriptionPlanData_set: Boolean = false
    var subscriptionPlanExtraMeta_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // data
            subscriptionPlanData_ = nullableListOfSubscriptionPlanDataAdapter.fromJson(reader)
            // The flag separates an explicit null from a missing key: {"data": null} stores null,
            // while {} keeps the value from the no-argument constructor; a repeated key
            // overwrites, so the last one wins.
            subscriptionPlanData_set = true
        }
        1 -> {
            // extra_meta
            subscriptionPlanExtraMeta_ = nullableSubscriptionPlanExtraMetaAdapter.fromJson(reader)
            subscriptionPlanExtraMeta_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionPlanResponse().copy(subscriptionPlanData = if (subscriptionPlanData_set)
        subscriptionPlanData_ else
        SubscriptionPlanResponse().subscriptionPlanData, subscriptionPlanExtraMeta =
        if (subscriptionPlanExtraMeta_set) subscriptionPlanExtraMeta_ else
        SubscriptionPlanResponse().subscriptionPlanExtraMeta)
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionPlanResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfSubscriptionPlanDataAdapter.toJson(writer, value.subscriptionPlanData)
    writer.name("extra_meta")
    nullableSubscriptionPlanExtraMetaAdapter.toJson(writer, value.subscriptionPlanExtraMeta)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SubscriptionPlanResponse").append(')') }
}
