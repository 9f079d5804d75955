/*
 * Reads and writes RentalPlansResponse as a JSON object with the keys "data" and "extra_meta". The
 * plan list goes through a Moshi List adapter, which looks up the RentalPlansData adapter for each
 * element. The meta object uses the RentPlanExtraMeta adapter. Unknown keys are skipped, and
 * missing keys keep the defaults of RentalPlansResponse().
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RentalPlansResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RentalPlansResponse>() {
  /**
   * Position 0 is "data" and 1 is "extra_meta", matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "extra_meta")

  /**
   * The list itself may be null, but its element type is the non-null RentalPlansData.
   */
  private val nullableListOfNullableRentalPlansDataAdapter:
      JsonAdapter<List<RentalPlansData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RentalPlansData::class.java), emptySet(), "rentalPlansData")

  private val nullableRentPlanExtraMetaAdapter: JsonAdapter<RentPlanExtraMeta?> =
      moshi.adapter(RentPlanExtraMeta::class.java, emptySet(), "rentPlanExtraMeta")

  public override fun fromJson(reader: JsonReader): RentalPlansResponse {
    var rentalPlansData: List<RentalPlansData>? = null
    var rentPlanExtraMeta: RentPlanExtraMeta? = null
    // These flags separate a key sent as null from a missing key.
    var rentalPlansDataInitialized = false
    var rentPlanExtraMetaInitialized = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          rentalPlansData =
              this.nullableListOfNullableRentalPlansDataAdapter.fromJson(reader)
          rentalPlansDataInitialized = true
        }
        1 -> {
          rentPlanExtraMeta = this.nullableRentPlanExtraMetaAdapter.fromJson(reader)
          rentPlanExtraMetaInitialized = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {"data":[]}, rentalPlansData is an empty list and rentPlanExtraMeta keeps its default
    // of null.
    return RentalPlansResponse().copy(
        rentalPlansData = if (rentalPlansDataInitialized) rentalPlansData else RentalPlansResponse().rentalPlansData,
        rentPlanExtraMeta = if (rentPlanExtraMetaInitialized) rentPlanExtraMeta else RentalPlansResponse().rentPlanExtraMeta
    )
  }

  public override fun toJson(writer: JsonWriter, value: RentalPlansResponse?) {
    // A null response cannot be written unless this adapter is wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    this.nullableListOfNullableRentalPlansDataAdapter.toJson(writer, value.rentalPlansData)
    writer.name("extra_meta")
    this.nullableRentPlanExtraMetaAdapter.toJson(writer, value.rentPlanExtraMeta)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RentalPlansResponse").append(')') }
}
