/*
 * Converts CategoryFilterObject to and from JSON with Moshi, one field per key of the same name.
 * Reading loops over the object's keys. It routes the integer id through an Int adapter and the
 * four text fields through one shared String adapter, then fills unseen fields from the
 * constructor defaults. Writing always emits all five keys in the order id, key, label, name,
 * photo.
 */
package com.welbeRo.ui.categoryFilter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CategoryFilterObjectJsonAdapter (
  moshi: Moshi
) : JsonAdapter<CategoryFilterObject>() {
  /**
   * selectName returns a key's index in this list, from 0 for "id" to 4 for "photo", and the
   * branches below rely on those numbers. Reordering the list means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "label", "name",
      "photo")

  /**
   * javaObjectType asks for the boxed Integer, so the adapter can carry null for the nullable id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * One String adapter serves key, label, name and photo alike.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "key")

  override fun fromJson(reader: JsonReader): CategoryFilterObject {
    var id: Int? = null
    var idSet: Boolean = false
    var key: String? = null
    var keySet: Boolean = false
    var label: String? = null
    var labelSet: Boolean = false
    var name: String? = null
    var nameSet: Boolean = false
    var photo: String? = null
    var photoSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"id":3,"label":"Tea","x":true} gives id 3 and label Tea, skips x, and leaves
      // key, name and photo null.
      when (reader.selectName(options)) {
      0 -> {
          id = nullableIntAdapter.fromJson(reader)
          idSet = true
        }
      1 -> {
          key = nullableStringAdapter.fromJson(reader)
          keySet = true
        }
      2 -> {
          label = nullableStringAdapter.fromJson(reader)
          labelSet = true
        }
      3 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
      4 -> {
          photo = nullableStringAdapter.fromJson(reader)
          photoSet = true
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
    val result = CategoryFilterObject()
    return result.copy(
        id = if (idSet) id else result.id,
        key = if (keySet) key else result.key,
        label = if (labelSet) label else result.label,
        name = if (nameSet) name else result.name,
        photo = if (photoSet) photo else result.photo)
  }

  override fun toJson(writer: JsonWriter, value: CategoryFilterObject?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("photo")
    nullableStringAdapter.toJson(writer, value.photo)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CategoryFilterObject)"
}
