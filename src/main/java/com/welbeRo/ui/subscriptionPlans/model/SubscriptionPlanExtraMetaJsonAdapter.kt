/*
 * Converts SubscriptionPlanExtraMeta to and from a JSON object with Moshi. fromJson matches each
 * key by index against a fixed name table, decodes it with one of two shared nullable adapters and
 * flags it as seen. When the object closes, it copies a default instance and keeps the defaults
 * for unseen keys. toJson writes the same six keys in table order.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionPlanExtraMetaJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscriptionPlanExtraMeta>() {
  /**
   * Index order here must match the when branches in fromJson: selectName returns 0 for coin_rate
   * up to 5 for popupmsg, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin_rate", "title",
      "user_coins", "subscription_plan_heading", "is_pay", "popupmsg")

  /**
   * Shared by coinRate, userCoins and isPay; a JSON null decodes to Kotlin null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "coinRate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun fromJson(reader: JsonReader): SubscriptionPlanExtraMeta {
    var coinRate: Int? = null
    var title: String? = null
    var userCoins: Int? = null
    var subscriptionPlanHeading: String? = null
    var isPay: Int? = null
    var popupmsg: String? = null

    // These flags separate an absent key from one present with null, so only keys that are
    // actually in the JSON replace the constructor defaults.
    var coinRate_set = false
    var title_set = false
    var userCoins_set = false
    var subscriptionPlanHeading_set = false
    var isPay_set = false
    var popupmsg_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            coinRate = nullableIntAdapter.fromJson(reader)
            coinRate_set = true
        }
        1 -> {
            title = nullableStringAdapter.fromJson(reader)
            title_set = true
        }
        2 -> {
            userCoins = nullableIntAdapter.fromJson(reader)
            userCoins_set = true
        }
        3 -> {
            subscriptionPlanHeading = nullableStringAdapter.fromJson(reader)
            subscriptionPlanHeading_set = true
        }
        4 -> {
            isPay = nullableIntAdapter.fromJson(reader)
            isPay_set = true
        }
        5 -> {
            popupmsg = nullableStringAdapter.fromJson(reader)
            popupmsg_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key, so an
          // unexpected "extra": {...} is passed over whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"title":"Gold","is_pay":null} yields title Gold and isPay null, with the other
    // four fields taken from the no-argument constructor.
    val result = SubscriptionPlanExtraMeta()
    return result.copy(
        coinRate = if (coinRate_set) coinRate else result.coinRate,
        title = if (title_set) title else result.title,
        userCoins = if (userCoins_set) userCoins else result.userCoins,
        subscriptionPlanHeading = if (subscriptionPlanHeading_set) subscriptionPlanHeading else result.subscriptionPlanHeading,
        isPay = if (isPay_set) isPay else result.isPay,
        popupmsg = if (popupmsg_set) popupmsg else result.popupmsg)
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionPlanExtraMeta?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are passed to the nullable adapters, so whether they appear as null keys
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("coin_rate")
    nullableIntAdapter.toJson(writer, value.coinRate)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("user_coins")
    nullableIntAdapter.toJson(writer, value.userCoins)
    writer.name("subscription_plan_heading")
    nullableStringAdapter.toJson(writer, value.subscriptionPlanHeading)
    writer.name("is_pay")
    nullableIntAdapter.toJson(writer, value.isPay)
    writer.name("popupmsg")
    nullableStringAdapter.toJson(writer, value.popupmsg)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SubscriptionPlanExtraMeta)"
}
