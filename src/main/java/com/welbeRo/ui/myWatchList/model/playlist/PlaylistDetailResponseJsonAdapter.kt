/*
 * Converts a JSON object with "data" and "meta" keys to and from PlaylistDetailResponse, passing
 * the list of PlaylistDetailsData and the PlaylistDetailsMeta value to adapters taken from the
 * Moshi instance at construction. Reading accepts the keys in any order and skips unknown ones. It
 * then overlays only the keys that appeared onto a default-constructed response. Writing emits
 * both keys in a fixed order.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlaylistDetailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistDetailResponse>() {

    /**
     * Positions here are the indices selectName returns: 0 is "data" and 1 is "meta", matching the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    private val nullableListOfPlaylistDetailsDataAdapter:
            JsonAdapter<List<PlaylistDetailsData>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PlaylistDetailsData::class.java),
            emptySet(),
            "playlistDetailsData"
        )

    private val nullablePlaylistDetailsMetaAdapter: JsonAdapter<PlaylistDetailsMeta?> =
        moshi.adapter(
            PlaylistDetailsMeta::class.java,
            emptySet(),
            "playlistDetailsMeta"
        )

    override fun fromJson(reader: JsonReader): PlaylistDetailResponse {
        var playlistDetailsData: List<PlaylistDetailsData>? = null
        var playlistDetailsMeta: PlaylistDetailsMeta? = null
        // These flags tell a missing key apart from one present with JSON null: a missing key
        // keeps the constructor default, while an explicit null overwrites it.
        var dataSet = false
        var metaSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    playlistDetailsData =
                        nullableListOfPlaylistDetailsDataAdapter.fromJson(reader)
                    dataSet = true
                }

                1 -> {
                    playlistDetailsMeta =
                        nullablePlaylistDetailsMetaAdapter.fromJson(reader)
                    metaSet = true
                }

                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its value are skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The no-argument constructor supplies the defaults, and copy replaces only the fields
        // whose key was read.
        val result = PlaylistDetailResponse()

        return result.copy(
            playlistDetailsData = if (dataSet) playlistDetailsData else result.playlistDetailsData,
            playlistDetailsMeta = if (metaSet) playlistDetailsMeta else result.playlistDetailsMeta
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaylistDetailResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfPlaylistDetailsDataAdapter.toJson(writer, value.playlistDetailsData)
        writer.name("meta")
        nullablePlaylistDetailsMetaAdapter.toJson(writer, value.playlistDetailsMeta)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(PlaylistDetailResponse)"
}
