/*
 * Reads and writes a SingersDetailsData as a flat JSON object of eleven keys. Every value is
 * decoded and encoded by one of two nested adapters, one for nullable Int and one for nullable
 * String. Both are fetched from Moshi at construction and shared across fields. fromJson copies
 * the defaults of a no-argument instance, replaces each field whose key appears, drops unknown
 * keys, and passes everything to the constructor. toJson emits all eleven keys in the same order
 * as the options list.
 */
package com.welbeRo.ui.singerDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SingersDetailsDataJsonAdapter(moshi: Moshi) : JsonAdapter<SingersDetailsData>() {
  /**
   * selectName returns the position in this list, from "category_id" at 0 to "poster_portrait" at
   * 10, and the when branches depend on that numbering; "photo" at index 4 fills
   * displayPremierBannerImage.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("category_id", "category_name", "created_at", "description", "photo",
      "id", "name", "production_manager", "updated_at", "poster_landscape", "poster_portrait")


  /**
   * javaObjectType asks for the boxed Integer type, so a JSON null can be held. This one adapter
   * serves both categoryId and id, and the name passed in is just the first field that uses it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "categoryId")

  /**
   * This single adapter is shared by all nine String fields, not just categoryName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "categoryName")

  override fun fromJson(reader: JsonReader): SingersDetailsData {
    // Fields missing from the JSON keep the values of a default instance
    val defaultParams = SingersDetailsData()
    var categoryId: Int? = defaultParams.categoryId
    var categoryName: String? = defaultParams.categoryName
    var createdAt: String? = defaultParams.createdAt
    var description: String? = defaultParams.description
    var displayPremierBannerImage: String? = defaultParams.displayPremierBannerImage
    var id: Int? = defaultParams.id
    var name: String? = defaultParams.name
    var productionManager: String? = defaultParams.productionManager
    var updatedAt: String? = defaultParams.updatedAt
    var posterLandscape: String? = defaultParams.posterLandscape
    var posterPortrait: String? = defaultParams.posterPortrait

    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"id":5,"extra":1,"id":7} sets id to 5, skips "extra", then sets id to 7. Every
      // other field stays null because no branch touched it.
      when (reader.selectName(options)) {
        0 -> {
          categoryId = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          categoryName = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          id = nullableIntAdapter.fromJson(reader)
        }
        6 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          productionManager = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          posterLandscape = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          posterPortrait = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments keep each value tied to its property no matter the parameter order of the
    // constructor.
    return SingersDetailsData( categoryId = categoryId, categoryName = categoryName, createdAt =
        createdAt, description = description, displayPremierBannerImage =
        displayPremierBannerImage, id = id, name = name, productionManager = productionManager,
        updatedAt = updatedAt, posterLandscape = posterLandscape, posterPortrait = posterPortrait)
  }

  override fun toJson(writer: JsonWriter, value: SingersDetailsData?) {
    // Null is rejected rather than written, so callers that may pass null must wrap this adapter
    // in nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eleven keys are written even when a field is null, so the output always has the same set
    // of keys regardless of which fields were set.
    writer.beginObject()
    writer.name("category_id")
    nullableIntAdapter.toJson(writer, value.categoryId)
    writer.name("category_name")
    nullableStringAdapter.toJson(writer, value.categoryName)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("photo")
    nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("production_manager")
    nullableStringAdapter.toJson(writer, value.productionManager)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value.updatedAt)
    writer.name("poster_landscape")
    nullableStringAdapter.toJson(writer, value.posterLandscape)
    writer.name("poster_portrait")
    nullableStringAdapter.toJson(writer, value.posterPortrait)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SingersDetailsData)"
}
