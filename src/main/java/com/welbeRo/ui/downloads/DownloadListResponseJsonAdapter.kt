/*
 * Converts DownloadListResponse to and from JSON through Moshi, handling the keys "data" and
 * "meta" and passing their contents to a list adapter and a DownloadMeta adapter. fromJson works
 * like DownloadDataJsonAdapter: flags record which keys appeared, and a default-built instance is
 * copied with only those values. An absent key therefore keeps the default, while an explicit null
 * replaces it.
 */
package com.welbeRo.ui.downloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DownloadListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DownloadListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

  /**
   * Moshi's collection adapter reads each array element with whatever adapter it resolves for
   * DownloadData, and a JSON null for "data" yields a null list.
   */
  private val nullableMutableListOfNullableDownloadDataAdapter: JsonAdapter<List<DownloadData>?>
      = moshi.adapter(Types.newParameterizedType(MutableList::class.java, DownloadData::class.java),
      emptySet(), "downloadData")

  private val nullableDownloadMetaAdapter: JsonAdapter<DownloadMeta?> =
      moshi.adapter(DownloadMeta::class.java, emptySet(), "downloadMeta")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("DownloadListResponse").append(')') }

  override fun fromJson(reader: JsonReader): DownloadListResponse {
    var downloadData: List<DownloadData>? = null
    var downloadDataSet: Int = 0
    var downloadMeta: DownloadMeta? = null
    var downloadMetaSet: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          downloadData = nullableMutableListOfNullableDownloadDataAdapter.fromJson(reader)
          downloadDataSet = 1
        }
        1 -> {
          downloadMeta = nullableDownloadMetaAdapter.fromJson(reader)
          downloadMetaSet = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = DownloadListResponse(
    )
    return result.copy(
        downloadData = if (downloadDataSet == 0) result.downloadData else downloadData,
        downloadMeta = if (downloadMetaSet == 0) result.downloadMeta else downloadMeta
    )
  }

  override fun toJson(writer: JsonWriter, value: DownloadListResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys always go to the writer, null or not, in the same order as the options table.
    writer.beginObject()
    writer.name("data")
    nullableMutableListOfNullableDownloadDataAdapter.toJson(writer, value.downloadData)
    writer.name("meta")
    nullableDownloadMetaAdapter.toJson(writer, value.downloadMeta)
    writer.endObject()
  }
}
