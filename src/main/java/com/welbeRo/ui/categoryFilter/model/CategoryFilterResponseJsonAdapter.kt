/*
 * Converts CategoryFilterResponse to and from JSON with Moshi. It reads only the "data" key and
 * passes the array's elements to the CategoryFilterData adapter taken from the Moshi instance.
 */
package com.welbeRo.ui.categoryFilter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CategoryFilterResponseJsonAdapter (
  moshi: Moshi
) : JsonAdapter<CategoryFilterResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * The parameterized List<CategoryFilterData> type makes Moshi build a list adapter whose
   * elements go through the CategoryFilterData adapter.
   */
  private val nullableListOfCategoryFilterDataAdapter: JsonAdapter<List<CategoryFilterData>?> =
      moshi.adapter<List<CategoryFilterData>?>(Types.newParameterizedType(List::class.java,
      CategoryFilterData::class.java), emptySet(), "categoryFilterData")

  override fun fromJson(reader: JsonReader): CategoryFilterResponse {
    var categoryFilterData: List<CategoryFilterData>? = null
    var categoryFilterDataSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key other than "data" is skipped together with its whole value, so unknown nested
      // structure never reaches the models.
      when (reader.selectName(options)) {
      0 -> {
          categoryFilterData = nullableListOfCategoryFilterDataAdapter.fromJson(reader)
          categoryFilterDataSet = true
        }
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields absent from the JSON keep the constructor defaults.
    val result = CategoryFilterResponse()
    return result.copy(
        categoryFilterData = if (categoryFilterDataSet) categoryFilterData else result.categoryFilterData)
  }

  override fun toJson(writer: JsonWriter, value: CategoryFilterResponse?) {
    // A null response is rejected here, so a caller that may pass null needs the nullSafe wrapper
    // the message names.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfCategoryFilterDataAdapter.toJson(writer, value.categoryFilterData)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CategoryFilterResponse)"
}
