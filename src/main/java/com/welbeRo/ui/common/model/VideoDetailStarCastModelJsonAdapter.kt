/*
 * Converts VideoDetailStarCastModel to and from a JSON object with four keys: actorName, id,
 * actorDesignation and actorThumbnail. All three String properties share one nullable String
 * adapter, and id uses a nullable Int adapter. fromJson skips unknown names and clears one mask
 * bit for each key it reads. It then overwrites only those properties on a default-constructed
 * model, while toJson writes the four names in a fixed order.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoDetailStarCastModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoDetailStarCastModel>() {
  /**
   * selectName returns these positions (0 to 3), and the when branches and the mask bits 0x1 to
   * 0x8 depend on the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actorName", "id",
      "actorDesignation", "actorThumbnail")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "actorName")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): VideoDetailStarCastModel {
    var actorName: String? = null
    var id: Int? = null
    var actorDesignation: String? = null
    var actorThumbnail: String? = null

    // Starts with all bits set, and each recognised key clears its own bit, so a cleared bit means
    // the key was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          actorName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          actorDesignation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          actorThumbnail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Start from the defaults and take only the values that were present in the JSON
    val result = VideoDetailStarCastModel()
    // For {"actorName":"A","actorThumbnail":null}, mask0 ends as 0xfffffff6. actorName becomes
    // "A", actorThumbnail becomes null, and id and actorDesignation keep their null defaults.
    return result.copy(
        if ((mask0 and 0x1) == 0) actorName else result.actorName,
        if ((mask0 and 0x2) == 0) id else result.id,
        if ((mask0 and 0x4) == 0) actorDesignation else result.actorDesignation,
        if ((mask0 and 0x8) == 0) actorThumbnail else result.actorThumbnail
    )
  }

  /**
   * A null model is rejected here rather than written as JSON null, so nullable use needs the
   * nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: VideoDetailStarCastModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actorName")
    nullableStringAdapter.toJson(writer, value.actorName)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("actorDesignation")
    nullableStringAdapter.toJson(writer, value.actorDesignation)
    writer.name("actorThumbnail")
    nullableStringAdapter.toJson(writer, value.actorThumbnail)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("VideoDetailStarCastModel").append(')')
    }
}
