/*
 * Reads and writes HomeMasterData as a JSON object with the keys id, show_title and unique_name.
 * The values are handled by nullable Int and String adapters, which the constructor takes from the
 * Moshi instance.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeMasterDataJsonAdapter(moshi: Moshi) : JsonAdapter<HomeMasterData>() {

  /**
   * selectName returns the index of a matched key in this order (0 id, 1 show_title, 2
   * unique_name), or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "show_title", "unique_name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): HomeMasterData {
    var id_: Int? = null
    var name_: String? = null
    var uniqueName_: String? = null

    // These flags tell a missing key apart from an explicit JSON null. A missing key keeps the
    // HomeMasterData() default, so {"id": 5} gives id 5 with null name and uniqueName.
    var id_isPresent = false
    var name_isPresent = false
    var uniqueName_isPresent = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id_ = nullableIntAdapter.fromJson(reader)
          id_isPresent = true
        }
        1 -> {
          name_ = nullableStringAdapter.fromJson(reader)
          name_isPresent = true
        }
        2 -> {
          uniqueName_ = nullableStringAdapter.fromJson(reader)
          uniqueName_isPresent = true
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    val result = HomeMasterData()
    return result.copy(
        id = if (id_isPresent) id_ else result.id,
        name = if (name_isPresent) name_ else result.name,
        uniqueName = if (uniqueName_isPresent) uniqueName_ else result.uniqueName

    )
  }

   /**
    * A null value throws instead of being written. Otherwise the three keys are written in the
    * same order the reader expects.
    */
   override fun toJson(writer: JsonWriter, value: HomeMasterData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("show_title")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("unique_name")
    nullableStringAdapter.toJson(writer, value.uniqueName)
    writer.endObject()
  }

   override fun toString(): String = "GeneratedJsonAdapter(HomeMasterData)"
}
