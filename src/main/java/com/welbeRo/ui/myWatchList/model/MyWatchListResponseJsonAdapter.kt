/*
 * Moshi adapter for MyWatchListResponse that hands each of its two keys to a nested adapter
 * obtained from the Moshi instance at construction. fromJson reads data as a list of
 * MyWatchListData and meta through the MyWatchListMeta adapter, and toJson writes both keys back
 * in the same order.
 */
package com.welbeRo.ui.myWatchList.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MyWatchListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MyWatchListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

  /**
   * Types.newParameterizedType builds the List<MyWatchListData> type, so Moshi supplies a list
   * adapter whose elements go through the MyWatchListData adapter.
   */
  private val nullableMutableListOfNullableMyWatchListDataAdapter:
      JsonAdapter<MutableList<MyWatchListData?>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      MyWatchListData::class.java), emptySet(), "myWatchListData")

  private val nullableMyWatchListMetaAdapter: JsonAdapter<MyWatchListMeta?> =
      moshi.adapter(MyWatchListMeta::class.java, emptySet(), "myWatchListMeta")

  override fun toString(): String = "GeneratedJsonAdapter(MyWatchListResponse)"

  override fun fromJson(reader: JsonReader): MyWatchListResponse {
    var myWatchListData: MutableList<MyWatchListData?>? = null
    var myWatchListMeta: MyWatchListMeta? = null
    // The Set flags record which keys appeared, so a missing key keeps the default and an explicit
    // null is kept as null.
    var myWatchListDataSet = false
    var myWatchListMetaSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          myWatchListData = nullableMutableListOfNullableMyWatchListDataAdapter.fromJson(reader)
          myWatchListDataSet = true
        }
        1 -> {
          myWatchListMeta = nullableMyWatchListMetaAdapter.fromJson(reader)
          myWatchListMetaSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both defaults are null, so a missing key and a JSON null give the same result; for example
    // {} yields null data and null meta.
    val result = MyWatchListResponse()
    return result.copy(
        myWatchListData = if (myWatchListDataSet) myWatchListData else result.myWatchListData,
        myWatchListMeta = if (myWatchListMetaSet) myWatchListMeta else result.myWatchListMeta
    )
  }

  override fun toJson(writer: JsonWriter, value: MyWatchListResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableMutableListOfNullableMyWatchListDataAdapter.toJson(writer, value.myWatchListData)
    writer.name("meta")
    nullableMyWatchListMetaAdapter.toJson(writer, value.myWatchListMeta)
    writer.endObject()
  }
}
