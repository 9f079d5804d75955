/*
 * Converts RentalPlansData to and from a JSON object with the keys id, name, rental_price,
 * subscription_feature and title. Each value goes through a nullable adapter taken once from the
 * Moshi instance when the adapter is built. fromJson accepts the keys in any order and records
 * which ones appeared. It then builds the result from a default RentalPlansData, so a missing key
 * keeps its default while a key sent as JSON null becomes null. toJson always writes all five
 * keys, writing null fields as JSON null.
 */
package com.welbeRo.ui.rentSubscription

import com.welbeRo.ui.myRental.SubscriptionFeature
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RentalPlansDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RentalPlansData>() {
  /**
   * selectName returns a key's position in this list, so the when branches 0 to 4 in fromJson must
   * follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "rental_price",
      "subscription_feature", "title")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Both name and title use this one adapter, because both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "rentalPrice")

  /**
   * Both the list and each of its elements may be null.
   */
  private val nullableListOfSubscriptionFeatureAdapter:
      JsonAdapter<List<SubscriptionFeature?>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SubscriptionFeature::class.java), emptySet(), "subscriptionFeature")

  public override fun fromJson(reader: JsonReader): RentalPlansData {
    var id: Int? = null
    var name: String? = null
    var rentalPrice: Float? = null
    var subscriptionFeature: List<SubscriptionFeature?>? = null
    var title: String? = null
    // The locals alone cannot tell a key sent as null from a missing key, since both leave them
    // null; these flags record that difference.
    var idInitialized = false
    var nameInitialized = false
    var rentalPriceInitialized = false
    var subscriptionFeatureInitialized = false
    var titleInitialized = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Any name not in options returns -1.
      when (reader.selectName(this.options)) {
        0 -> {
          id = this.nullableIntAdapter.fromJson(reader)
          idInitialized = true
        }
        1 -> {
          name = this.nullableStringAdapter.fromJson(reader)
          nameInitialized = true
        }
        2 -> {
          // The JSON key rental_price fills rentalPrice, so 199.5 becomes 199.5f.
          rentalPrice = this.nullableFloatAdapter.fromJson(reader)
          rentalPriceInitialized = true
        }
        3 -> {
          subscriptionFeature =
              this.nullableListOfSubscriptionFeatureAdapter.fromJson(reader)
          subscriptionFeatureInitialized = true
        }
        4 -> {
          title = this.nullableStringAdapter.fromJson(reader)
          titleInitialized = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well as the name, so the reader is positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {"id":3,"title":null}, id is 3 and title is null, while name, rentalPrice and
    // subscriptionFeature keep the values from RentalPlansData(). This call needs every
    // constructor parameter to have a default.
    return RentalPlansData().copy(
        id = if (idInitialized) id else RentalPlansData().id,
        name = if (nameInitialized) name else RentalPlansData().name,
        rentalPrice = if (rentalPriceInitialized) rentalPrice else RentalPlansData().rentalPrice,
        subscriptionFeature = if (subscriptionFeatureInitialized) subscriptionFeature else RentalPlansData().subscriptionFeature,
        title = if (titleInitialized) title else RentalPlansData().title
    )
  }

  public override fun toJson(writer: JsonWriter, value: RentalPlansData?) {
    // A null value is rejected here; wrapping this adapter with nullSafe() makes it write JSON
    // null instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.nullableIntAdapter.toJson(writer, value.id)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value.name)
    writer.name("rental_price")
    this.nullableFloatAdapter.toJson(writer, value.rentalPrice)
    writer.name("subscription_feature")
    this.nullableListOfSubscriptionFeatureAdapter.toJson(writer, value.subscriptionFeature)
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RentalPlansData").append(')') }
}
