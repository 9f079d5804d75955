/*
 * Converts MyWatchListData to and from JSON objects through Moshi, using the snake_case keys
 * listed in options. fromJson reads the object once and hands each known key to one of three
 * shared value adapters. It records in a bit mask which keys appeared, then copies those values
 * onto a default instance. toJson writes all 13 keys in a fixed order with the same adapters. Each
 * name's index in options must match its branch number in fromJson and its mask bit.
 */
package com.welbeRo.ui.myWatchList.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [MyWatchListData].
 */
public class MyWatchListDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyWatchListData>() {
  /**
   * Position in this list is the number selectName returns, so reordering or inserting a name
   * means renumbering the branches and bits in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category_id",
      "category_name", "created_at", "description", "display_premier_banner_image", "id",
      "name", "production_manager", "updated_at", "playlist_id", "watchlist_id",
      "poster_landscape", "poster_portrait")

  /**
   * Shared by all four Int properties; the boxed Integer type lets a JSON null become a null Int
   * instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
      Int::class.javaObjectType, emptySet(), "categoryId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "categoryName")

  /**
   * posterLandscape receives whatever the Object adapter produces, such as a string, number, map,
   * list, boolean or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
      emptySet(), "posterLandscape")

  override fun fromJson(reader: JsonReader): MyWatchListData {
    var categoryId: Int? = null
    var categoryName: String? = null
    var createdAt: String? = null
    var description: String? = null
    var displayPremierBannerImage: String? = null
    var id: Int? = null
    var name: String? = null
    var productionManager: String? = null
    var updatedAt: String? = null
    var playlistId: Int? = null
    var watchlistId: Int? = null
    var posterLandscape: Any? = null
    var posterPortrait: String? = null
    // One bit per property that was present in the JSON
    var presentFields: Int = 0

    // Input must be a JSON object; reading fails here otherwise.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a name not listed; a key that
      // appears twice overwrites the earlier value and just sets its bit again.
      when (reader.selectName(options)) {
        0 -> {
          categoryId = nullableIntAdapter.fromJson(reader)
          presentFields = presentFields or 0x1
        }
        1 -> {
          categoryName = nullableStringAdapter.fromJson(reader)
          presentFields = presentFields or 0x2
        }
        2 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          presentFields = presentFields or 0x4
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          presentFields = presentFields or 0x8
        }
        4 -> {
          displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
          presentFields = presentFields or 0x10
        }
        5 -> {
          id = nullableIntAdapter.fromJson(reader)
          presentFields = presentFields or 0x20
        }
        6 -> {
          name = nullableStringAdapter.fromJson(reader)
          presentFields = presentFields or 0x40
        }
        7 -> {
          productionManager = nullableStringAdapter.fromJson(reader)
          presentFields = presentFields or 0x80
        }
        8 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
          presentFields = presentFields or 0x100
        }
        9 -> {
          playlistId = nullableIntAdapter.fromJson(reader)
          presentFields = presentFields or 0x200
        }
        10 -> {
          watchlistId = nullableIntAdapter.fromJson(reader)
          presentFields = presentFields or 0x400
        }
        11 -> {
          posterLandscape = nullableAnyAdapter.fromJson(reader)
          presentFields = presentFields or 0x800
        }
        12 -> {
          posterPortrait = nullableStringAdapter.fromJson(reader)
          presentFields = presentFields or 0x1000
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader on the next name, so extra keys are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only to read the declared defaults for keys that were absent.
    val _result: MyWatchListData = MyWatchListData()
    // Per property, a set bit takes the parsed value, even an explicit JSON null, while a clear
    // bit keeps the default. Example: {"id":5,"name":null,"x":1} sets 0x20 and 0x40, so id is 5
    // and name is null, x is skipped, and every other property keeps its default; a non-null
    // default added later would show only for absent keys.
    return _result.copy(categoryId = if ((presentFields and 0x1) == 0) _result.categoryId else categoryId,
        categoryName = if ((presentFields and 0x2) == 0) _result.categoryName else categoryName,
        createdAt = if ((presentFields and 0x4) == 0) _result.createdAt else createdAt,
        description = if ((presentFields and 0x8) == 0) _result.description else description,
        displayPremierBannerImage = if ((presentFields and 0x10) == 0) _result.displayPremierBannerImage
        else displayPremierBannerImage, id = if ((presentFields and 0x20) == 0) _result.id else id,
        name = if ((presentFields and 0x40) == 0) _result.name else name, productionManager =
        if ((presentFields and 0x80) == 0) _result.productionManager else productionManager,
        updatedAt = if ((presentFields and 0x100) == 0) _result.updatedAt else updatedAt, playlistId =
        if ((presentFields and 0x200) == 0) _result.playlistId else playlistId, watchlistId =
        if ((presentFields and 0x400) == 0) _result.watchlistId else watchlistId, posterLandscape =
        if ((presentFields and 0x800) == 0) _result.posterLandscape else posterLandscape,
        posterPortrait = if ((presentFields and 0x1000) == 0) _result.posterPortrait else posterPortrait)
  }

  override fun toJson(writer: JsonWriter, value: MyWatchListData?) {
    if (value == null) {
      // A null value throws before anything is written, so callers needing null handling must wrap
      // this adapter.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is named even when its value is null; whether such pairs reach the output depends
    // on the writer's serializeNulls setting, which Moshi leaves off by default.
    writer.beginObject()
    writer.name("category_id")
    nullableIntAdapter.toJson(writer, value.categoryId)
    writer.name("category_name")
    nullableStringAdapter.toJson(writer, value.categoryName)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("display_premier_banner_image")
    nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("production_manager")
    nullableStringAdapter.toJson(writer, value.productionManager)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value.updatedAt)
    writer.name("playlist_id")
    nullableIntAdapter.toJson(writer, value.playlistId)
    writer.name("watchlist_id")
    nullableIntAdapter.toJson(writer, value.watchlistId)
    writer.name("poster_landscape")
    nullableAnyAdapter.toJson(writer, value.posterLandscape)
    writer.name("poster_portrait")
    nullableStringAdapter.toJson(writer, value.posterPortrait)
    writer.endObject()
  }

  /**
   * 43 is only the builder's starting capacity, not the length of the result.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("MyWatchListData").append(')') }
}
