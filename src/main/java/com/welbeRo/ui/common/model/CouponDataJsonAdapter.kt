/*
 * Converts CouponData to and from JSON, handing each of its three lists to a list adapter built
 * from the shared Moshi instance, so DiscountCoupon, OfferCoupon and Banners elements are parsed
 * by their own adapters. fromJson reads one object, fills only the keys it recognises and skips
 * the rest; toJson always writes all three keys in a fixed order.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class CouponDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CouponData>() {
  /**
   * Indexes 0, 1 and 2 of these names select the when branches below, so reordering one list
   * requires reordering the other.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("discount_coupons", "offer_coupons", "banners")

  /**
   * Types.newParameterizedType builds List<DiscountCoupon> at runtime, letting Moshi choose an
   * adapter for the element type.
   */
  private val nullableListOfDiscountCouponAdapter: JsonAdapter<List<DiscountCoupon>?> =
      moshi.adapter<List<DiscountCoupon>?>(Types.newParameterizedType(List::class.java,
      DiscountCoupon::class.java), emptySet(), "discountCoupons")

  private val nullableListOfOfferCouponAdapter: JsonAdapter<List<OfferCoupon>?> =
      moshi.adapter<List<OfferCoupon>?>(Types.newParameterizedType(List::class.java,
      OfferCoupon::class.java), emptySet(), "offerCoupons")

  private val nullableListOfBannersAdapter: JsonAdapter<List<Banners>?> =
      moshi.adapter<List<Banners>?>(Types.newParameterizedType(List::class.java, Banners::class.java),
      emptySet(), "banners")

  public override fun fromJson(reader: JsonReader): CouponData {
    var discountCoupons: List<DiscountCoupon>? = null
    var offerCoupons: List<OfferCoupon>? = null
    var banners: List<Banners>? = null
    // The flags record which keys appeared, even with a null value, so the copy below can tell an
    // absent key from a null one.
    var discountCoupons_set = false
    var offerCoupons_set = false
    var banners_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          discountCoupons = nullableListOfDiscountCouponAdapter.fromJson(reader)
          discountCoupons_set = true
        }
        1 -> {
          offerCoupons = nullableListOfOfferCouponAdapter.fromJson(reader)
          offerCoupons_set = true
        }
        2 -> {
          // Example: {"banners":[],"offer_coupons":null} yields an empty banners list, a null
          // offerCoupons, and discountCoupons left at its default null.
          banners = nullableListOfBannersAdapter.fromJson(reader)
          banners_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CouponData()
    return result.copy(
        discountCoupons = if (discountCoupons_set) discountCoupons else result.discountCoupons,
        offerCoupons = if (offerCoupons_set) offerCoupons else result.offerCoupons,
        banners = if (banners_set) banners else result.banners)
  }

  public override fun toJson(writer: JsonWriter, value: CouponData?) {
    // Null input throws instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("discount_coupons")
    nullableListOfDiscountCouponAdapter.toJson(writer, value.discountCoupons)
    writer.name("offer_coupons")
    nullableListOfOfferCouponAdapter.toJson(writer, value.offerCoupons)
    writer.name("banners")
    nullableListOfBannersAdapter.toJson(writer, value.banners)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("CouponData")
      .append(')') }
}
