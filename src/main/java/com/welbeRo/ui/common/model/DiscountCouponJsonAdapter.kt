/*
 * Converts DiscountCoupon to and from a JSON object with four keys, sharing one Int? adapter and
 * one String? adapter between the two fields of each type. fromJson collects values into locals in
 * whatever key order arrives and builds the object at the end. toJson writes all four keys in a
 * fixed order.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DiscountCouponJsonAdapter(moshi: Moshi) :
    JsonAdapter<DiscountCoupon>() {
  /**
   * The position of each name here is what selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "rental_discount",
      "rental_discount_code")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type, which lets a JSON null be read as
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(DiscountCoupon)"

  public override fun fromJson(reader: JsonReader): DiscountCoupon {
    var id: Int? = null
    var name: String? = null
    var rentalDiscount: Int? = null
    var rentalDiscountCode: String? = null
    var idSet: Boolean = false
    var nameSet: Boolean = false
    var rentalDiscountSet: Boolean = false
    var rentalDiscountCodeSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice, and the later value wins.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          idSet = true
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        2 -> {
          rentalDiscount = nullableIntAdapter.fromJson(reader)
          rentalDiscountSet = true
        }
        3 -> {
          rentalDiscountCode = nullableStringAdapter.fromJson(reader)
          rentalDiscountCodeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: the name and its whole value, even a nested object or array,
          // must be consumed before hasNext is checked again.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves the default, while an explicit JSON null sets the field to null. For
    // example, {"id":5,"extra":1} gives id 5 and null for the other three fields.
    val result = DiscountCoupon()
    return result.copy(
        id = if (idSet) id else result.id,
        name = if (nameSet) name else result.name,
        rentalDiscount = if (rentalDiscountSet) rentalDiscount else result.rentalDiscount,
        rentalDiscountCode = if (rentalDiscountCodeSet) rentalDiscountCode else result.rentalDiscountCode)
  }

  public override fun toJson(writer: JsonWriter, value: DiscountCoupon?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null fields still go through the adapters; whether their keys are emitted depends on the
    // writer's serializeNulls setting.
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("rental_discount")
    nullableIntAdapter.toJson(writer, value.rentalDiscount)
    writer.name("rental_discount_code")
    nullableStringAdapter.toJson(writer, value.rentalDiscountCode)
    writer.endObject()
  }
}
