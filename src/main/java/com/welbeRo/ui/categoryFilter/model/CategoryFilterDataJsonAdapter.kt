/*
 * Converts CategoryFilterData to and from JSON with Moshi, mapping the "object" key to the entry
 * list and "title" to the title. Reading walks the object's keys once and hands each known value
 * to a nested adapter taken from the Moshi instance at construction. It then builds the result
 * from the constructor defaults plus whichever keys were present. Writing emits both keys in a
 * fixed order.
 */
package com.welbeRo.ui.categoryFilter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CategoryFilterDataJsonAdapter (
  moshi: Moshi
) : JsonAdapter<CategoryFilterData>() {
  /**
   * The key order here fixes the indexes selectName returns: 0 for "object", 1 for "title" and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("object", "title")

  private val nullableMutableListOfNullableCategoryFilterObjectAdapter:
      JsonAdapter<MutableList<CategoryFilterObject?>?> = moshi.adapter<MutableList<CategoryFilterObject?>?>(
      Types.newParameterizedType(MutableList::class.java, CategoryFilterObject::class.java),
      emptySet(), "CategoryFilterObjectList")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  override fun fromJson(reader: JsonReader): CategoryFilterData {
    var CategoryFilterObjectList: MutableList<CategoryFilterObject?>? = null
    // Each Set flag records that its key appeared, even with a null value, so an absent key can
    // fall back to the constructor default.
    var CategoryFilterObjectListSet: Boolean = false
    var title: String? = null
    var titleSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value, so the last one wins; for
      // example {"title":"A","title":"B"} yields title B.
      when (reader.selectName(options)) {
      0 -> {
          CategoryFilterObjectList =
              nullableMutableListOfNullableCategoryFilterObjectAdapter.fromJson(reader)
          CategoryFilterObjectListSet = true
        }
      1 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value must be consumed so the reader is left on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields absent from the JSON keep the constructor defaults.
    val result = CategoryFilterData()
    return result.copy(
        CategoryFilterObjectList = if (CategoryFilterObjectListSet) CategoryFilterObjectList else result.CategoryFilterObjectList,
        title = if (titleSet) title else result.title)
  }

  override fun toJson(writer: JsonWriter, value: CategoryFilterData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("object")
    nullableMutableListOfNullableCategoryFilterObjectAdapter.toJson(writer, value.CategoryFilterObjectList)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CategoryFilterData)"
}
