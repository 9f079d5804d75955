/*
 * Converts a SingerDetailsResponse to and from a JSON object with the keys "data", "extra_meta"
 * and "meta". Each value goes through a nested adapter fetched from Moshi once, when this adapter
 * is constructed. fromJson starts from a default instance's values, overwrites only the keys
 * present in the input, skips every other name, and builds a new response. toJson always writes
 * all three keys in that fixed order, handing each field, null or not, to its nested adapter.
 */
package com.welbeRo.ui.singerDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SingerDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SingerDetailsResponse>() {
  /**
   * The position of each name sets the index that selectName returns ("data" is 0, "extra_meta" is
   * 1, "meta" is 2), so reordering this list means renumbering the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "extra_meta", "meta")

  /**
   * The parameterized List<SingersDetailsData> type makes Moshi decode each array element with the
   * element class's adapter. The empty set means no qualifier annotations apply.
   */
  private val nullableMutableListOfNullableSingersDetailsDataAdapter:
      JsonAdapter<List<SingersDetailsData>?> = moshi.adapter<List<SingersDetailsData>?>(
      Types.newParameterizedType(List::class.java, SingersDetailsData::class.java), emptySet(),
      "singersDetailsData")

  private val nullableSingerDetailsExtraMetaAdapter: JsonAdapter<SingerDetailsExtraMeta?> =
      moshi.adapter<SingerDetailsExtraMeta?>(SingerDetailsExtraMeta::class.java, emptySet(),
      "singerDetailsExtraMeta")

  private val nullableSingersDetailsMetaAdapter: JsonAdapter<SingersDetailsMeta?> =
      moshi.adapter<SingersDetailsMeta?>(SingersDetailsMeta::class.java, emptySet(),
      "singersDetailsMeta")

  override fun fromJson(reader: JsonReader): SingerDetailsResponse {
    // Fields missing from the JSON keep the values of a default instance
    val defaultResponseFilters = SingerDetailsResponse()
    var singersDetailsData: List<SingersDetailsData>? =
        defaultResponseFilters.singersDetailsData
    var singerDetailsExtraMeta: SingerDetailsExtraMeta? =
        defaultResponseFilters.singerDetailsExtraMeta
    var singersDetailsMeta: SingersDetailsMeta? = defaultResponseFilters.singersDetailsMeta

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice, and the later value wins: {"meta":{},"meta":null}
      // leaves singersDetailsMeta null. Names not in options return -1.
      when (reader.selectName(options)) {
        0 -> {
          singersDetailsData = nullableMutableListOfNullableSingersDetailsDataAdapter.fromJson(reader)
        }
        1 -> {
          singerDetailsExtraMeta = nullableSingerDetailsExtraMetaAdapter.fromJson(reader)
        }
        2 -> {
          singersDetailsMeta = nullableSingersDetailsMetaAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SingerDetailsResponse(
        singersDetailsData = singersDetailsData,
        singerDetailsExtraMeta = singerDetailsExtraMeta,
        singersDetailsMeta = singersDetailsMeta)
  }

  override fun toJson(writer: JsonWriter, value: SingerDetailsResponse?) {
    // Null is rejected here rather than written, so callers that may pass null must use
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableMutableListOfNullableSingersDetailsDataAdapter.toJson(writer, value.singersDetailsData)
    writer.name("extra_meta")
    nullableSingerDetailsExtraMetaAdapter.toJson(writer, value.singerDetailsExtraMeta)
    writer.name("meta")
    nullableSingersDetailsMetaAdapter.toJson(writer, value.singersDetailsMeta)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SingerDetailsResponse)"
}
