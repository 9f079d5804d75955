/*
 * Converts RemoveDownloadRequest to and from a JSON object through Moshi's streaming reader and
 * writer. Reading matches each key against a fixed name table and decodes known values with shared
 * nullable Int or String adapters. It skips unknown keys and records which fields appeared, and a
 * default instance supplies the value of any key that was absent. Writing emits all five keys in a
 * fixed order. A null value becomes JSON null or is dropped, depending on the writer's
 * serializeNulls setting.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoveDownloadRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RemoveDownloadRequest>() {
    /**
     * selectName returns the position of a matched name in this list, so the order must match the
     * when branches in fromJson: content_id is 0 and watchlist_id is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content_id",
            "download_id", "type", "playlist_id", "watchlist_id")

    /**
     * One Int? adapter is shared by all four integer keys.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "contentId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(RemoveDownloadRequest)"

    override fun fromJson(reader: JsonReader): RemoveDownloadRequest {
        var initialContentId = null as Int?
        var initialDownloadId = null as Int?
        var initialType = null as String?
        var initialPlaylistId = null as Int?
        var initialWatchlistId = null as Int?
        reader.beginObject()
        var contentId = initialContentId
        var downloadId = initialDownloadId
        var type = initialType
        var playlistId = initialPlaylistId
        var watchlistId = initialWatchlistId
        // The Set flags, not the values, record whether a key was present, so a key given as JSON
        // null still counts as set and yields null instead of the default.
        var contentIdSet = false
        var downloadIdSet = false
        var typeSet = false
        var playlistIdSet = false
        var watchlistIdSet = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unmatched key leaves both its name and its value unread, so both must be
                    // skipped to put the reader at the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one.
                    contentId = nullableIntAdapter.fromJson(reader)
                    contentIdSet = true
                }
                1 -> {
                    downloadId = nullableIntAdapter.fromJson(reader)
                    downloadIdSet = true
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                3 -> {
                    playlistId = nullableIntAdapter.fromJson(reader)
                    playlistIdSet = true
                }
                4 -> {
                    watchlistId = nullableIntAdapter.fromJson(reader)
                    watchlistIdSet = true
                }
            }
        }
        reader.endObject()
        // A no-argument instance provides the constructor defaults; for example, {"type":"video"}
        // yields type "video" and the other four fields from localTemp, all null.
        val localTemp = RemoveDownloadRequest()
        return localTemp.copy(
                contentId = if (contentIdSet) contentId else localTemp.contentId,
                downloadId = if (downloadIdSet) downloadId else localTemp.downloadId,
                type = if (typeSet) type else localTemp.type,
                playlistId = if (playlistIdSet) playlistId else localTemp.playlistId,
                watchlistId = if (watchlistIdSet) watchlistId else localTemp.watchlistId
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoveDownloadRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order whatever their values.
        writer.beginObject()
        writer.name("content_id")
        nullableIntAdapter.toJson(writer, value_.contentId)
        writer.name("download_id")
        nullableIntAdapter.toJson(writer, value_.downloadId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("playlist_id")
        nullableIntAdapter.toJson(writer, value_.playlistId)
        writer.name("watchlist_id")
        nullableIntAdapter.toJson(writer, value_.watchlistId)
        writer.endObject()
    }
}
