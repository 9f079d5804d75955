/*
 * Reads and writes CouponListResponse, whose only key data goes to a list adapter that applies the
 * CouponData adapter to each element. Unknown keys are skipped while reading, and writing always
 * emits the data key.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class CouponListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CouponListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfCouponDataAdapter: JsonAdapter<List<CouponData>?> =
      moshi.adapter<List<CouponData>?>(Types.newParameterizedType(List::class.java,
      CouponData::class.java), emptySet(), "couponData")

  /**
   * An absent data key leaves couponData at its default null, while "data":[] gives an empty list.
   */
  public override fun fromJson(reader: JsonReader): CouponListResponse {
    var couponData: List<CouponData>? = null
    var couponData_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for data and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
          couponData = nullableListOfCouponDataAdapter.fromJson(reader)
          couponData_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CouponListResponse()
    return result.copy(couponData = if (couponData_set) couponData else result.couponData)
  }

  /**
   * A null value throws; wrap the adapter with nullSafe to write a null response.
   */
  public override fun toJson(writer: JsonWriter, value: CouponListResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfCouponDataAdapter.toJson(writer, value.couponData)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CouponListResponse")
      .append(')') }
}
