/*
 * Converts VerifyOrderRequest to and from a JSON object with four string keys. fromJson accepts
 * the keys in any order, stores each matched value with a flag, skips unrecognised keys, and
 * copies the parsed values onto a default instance. toJson writes all four keys in the order of
 * the options list.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerifyOrderRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyOrderRequest>() {
  /**
   * Each name's position is the number selectName returns, so this order must match the when
   * branches: razorpay_order_id 0, razorpay_signature 1, order_id 2, transaction_id 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("razorpay_order_id",
      "razorpay_signature", "order_id", "transaction_id")

  /**
   * One adapter serves all four fields, even though it is labelled razorpayOrderId, because every
   * value is a nullable String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      setOf(), "razorpayOrderId")

  override fun fromJson(reader: JsonReader): VerifyOrderRequest {
    var razorpayOrderId_: String? = null
    var razorpaySignature_: String? = null
    var orderId_: String? = null
    var transactionId_: String? = null
    var razorpayOrderId_set: Boolean = false
    var razorpaySignature_set: Boolean = false
    var orderId_set: Boolean = false
    var transactionId_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // razorpay_order_id
            razorpayOrderId_ = nullableStringAdapter.fromJson(reader)
            razorpayOrderId_set = true
        }
        1 -> {
            // razorpay_signature
            razorpaySignature_ = nullableStringAdapter.fromJson(reader)
            razorpaySignature_set = true
        }
        2 -> {
            // order_id
            orderId_ = nullableStringAdapter.fromJson(reader)
            orderId_set = true
        }
        3 -> {
            // transaction_id
            transactionId_ = nullableStringAdapter.fromJson(reader)
            transactionId_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so an unexpected key such as
          // {"extra": {"a": 1}} does not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerifyOrderRequest().copy(razorpayOrderId = if (razorpayOrderId_set) razorpayOrderId_
        else VerifyOrderRequest().razorpayOrderId, razorpaySignature = if (razorpaySignature_set)
        razorpaySignature_ else VerifyOrderRequest().razorpaySignature, orderId = if (orderId_set)
        orderId_ else VerifyOrderRequest().orderId, transactionId = if (transactionId_set)
        transactionId_ else VerifyOrderRequest().transactionId)
  }

  override fun toJson(writer: JsonWriter, value: VerifyOrderRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("razorpay_order_id")
    // A null value is passed to the string adapter; Moshi's JsonWriter drops the name and null
    // pair unless serializeNulls is enabled.
    nullableStringAdapter.toJson(writer, value.razorpayOrderId)
    writer.name("razorpay_signature")
    nullableStringAdapter.toJson(writer, value.razorpaySignature)
    writer.name("order_id")
    nullableStringAdapter.toJson(writer, value.orderId)
    writer.name("transaction_id")
    nullableStringAdapter.toJson(writer, value.transactionId)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("VerifyOrderRequest").append(')') }
}
