/*
 * Converts SubscriptionPlan to and from a JSON object with Moshi, using three shared nullable
 * adapters for Int, String and Float values. fromJson matches each key by index against a fixed
 * name table, decodes it and flags it as seen. When the object closes, it copies a default
 * SubscriptionPlan and overrides only the seen fields. toJson writes the seven keys back in table
 * order.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionPlanJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionPlan>() {
  /**
   * Positions here map to the when branches in fromJson: id is 0, is_activated is 6, and unknown
   * keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "is_ads", "months", "name",
      "plan_id", "price", "is_activated")

  /**
   * Used for id, is_ads, months, plan_id and is_activated.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * price is decoded as a Float, so decimal prices keep only float precision.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "price")

  override fun fromJson(reader: JsonReader): SubscriptionPlan {
    var id: Int? = null
    var isAds: Int? = null
    var months: Int? = null
    var name: String? = null
    var planId: Int? = null
    var price: Float? = null
    var isActivated: Int? = null

    // The _set flags let a key sent as null override a constructor default, while a missing key
    // leaves that default in place.
    var id_set = false
    var isAds_set = false
    var months_set = false
    var name_set = false
    var planId_set = false
    var price_set = false
    var isActivated_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = nullableIntAdapter.fromJson(reader)
            id_set = true
        }
        1 -> {
            isAds = nullableIntAdapter.fromJson(reader)
            isAds_set = true
        }
        2 -> {
            months = nullableIntAdapter.fromJson(reader)
            months_set = true
        }
        3 -> {
            name = nullableStringAdapter.fromJson(reader)
            name_set = true
        }
        4 -> {
            planId = nullableIntAdapter.fromJson(reader)
            planId_set = true
        }
        5 -> {
            price = nullableFloatAdapter.fromJson(reader)
            price_set = true
        }
        6 -> {
            isActivated = nullableIntAdapter.fromJson(reader)
            isActivated_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value are skipped so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Defaults come from SubscriptionPlan's no-argument constructor; for example,
    // {"id":3,"price":4.5} gives id 3 and price 4.5, with every other field at its default.
    val result = SubscriptionPlan()
    return result.copy(
        id = if (id_set) id else result.id,
        isAds = if (isAds_set) isAds else result.isAds,
        months = if (months_set) months else result.months,
        name = if (name_set) name else result.name,
        planId = if (planId_set) planId else result.planId,
        price = if (price_set) price else result.price,
        isActivated = if (isActivated_set) isActivated else result.isActivated)
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionPlan?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("is_ads")
    nullableIntAdapter.toJson(writer, value.isAds)
    writer.name("months")
    nullableIntAdapter.toJson(writer, value.months)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("plan_id")
    nullableIntAdapter.toJson(writer, value.planId)
    writer.name("price")
    nullableFloatAdapter.toJson(writer, value.price)
    writer.name("is_activated")
    nullableIntAdapter.toJson(writer, value.isActivated)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SubscriptionPlan)"
}
