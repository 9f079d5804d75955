/*
 * Converts MoreDetailsModel to and from JSON with Moshi, matching the three keys by their index in
 * options. One nullable String adapter serves both text fields. fromJson sets one mask bit for
 * each known key it sees and skips unknown keys. Afterward, any absent keys take the model's
 * defaults through copy. toJson writes all three keys, so a null field comes out as JSON null.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MoreDetailsModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MoreDetailsModel>() {
  /**
   * This index order must match the when branches in fromJson: 0 is technicianType, 1 is id and 2
   * is technicianName.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("technicianType", "id",
      "technicianName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "technicianType")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null is read as a null id instead
   * of being parsed as a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet<Annotation>(), "id")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MoreDetailsModel").append(')') }

  override fun fromJson(reader: JsonReader): MoreDetailsModel {
    var _mask0 = 0b0
    var technicianType: String? = null
    var id: Int? = null
    var technicianName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          technicianType = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 or 0b1
        }
        1 -> {
          id = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 or 0b10
        }
        2 -> {
          technicianName = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 or 0b100
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of 0b111 means all three keys appeared. For example, {"id": 5} leaves the mask at
    // 0b10, so technicianType and technicianName fall back to their defaults, which are null.
    if (_mask0 == 0b111) {
      return MoreDetailsModel(
        technicianType = technicianType,
        id = id,
        technicianName = technicianName
      )
    } else {
      // Fields absent from the JSON keep the model's default values
      val localMoreDetailsModel = MoreDetailsModel()
      return localMoreDetailsModel.copy(
          technicianType = if ((_mask0 and 0b1) == 0) localMoreDetailsModel.technicianType else technicianType,
          id = if ((_mask0 and 0b10) == 0) localMoreDetailsModel.id else id,
          technicianName = if ((_mask0 and 0b100) == 0) localMoreDetailsModel.technicianName else technicianName
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MoreDetailsModel?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("technicianType")
    nullableStringAdapter.toJson(writer, value_.technicianType)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("technicianName")
    nullableStringAdapter.toJson(writer, value_.technicianName)
    writer.endObject()
  }
}
