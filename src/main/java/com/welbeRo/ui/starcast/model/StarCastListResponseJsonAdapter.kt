/*
 * Reads and writes StarCastListResponse with Moshi. It delegates the "data" array to a list
 * adapter of StarCastData and the "meta" object to a StarCastMeta adapter. Unknown keys are
 * skipped, absent ones stay null, and writing emits data then meta.
 */
package com.welbeRo.ui.starcast.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class StarCastListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StarCastListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    /**
     * Types.newParameterizedType builds the List<StarCastData> type, so Moshi supplies a
     * collection adapter that reads each element through the StarCastData adapter. Null elements
     * in the array stay null in the list.
     */
    private val nullableMutableListOfNullableStarCastDataAdapter: JsonAdapter<MutableList<StarCastData?>?> = moshi.adapter<MutableList<StarCastData?>?>(Types.newParameterizedType(MutableList::class.java, StarCastData::class.java), emptySet(), "starCastData")

    private val nullableStarCastMetaAdapter: JsonAdapter<StarCastMeta?> = moshi.adapter<StarCastMeta?>(StarCastMeta::class.java, emptySet(), "starCastMeta")

    override fun fromJson(reader: JsonReader): StarCastListResponse {
        var starCastData: MutableList<StarCastData?>? = null
        var starCastMeta: StarCastMeta? = null
        // Track which properties are actually present in the JSON to support default values
        var starCastDataSet = false
        var starCastMetaSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "data" and index 1 is "meta", matching their order in options. Any other
            // key returns -1 and is skipped with its value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    starCastData = this.nullableMutableListOfNullableStarCastDataAdapter.fromJson(reader)
                    starCastDataSet = true
                }
                1 -> {
                    starCastMeta = this.nullableStarCastMetaAdapter.fromJson(reader)
                    starCastMetaSet = true
                }
            }
        }
        reader.endObject()
        val defaultInstance = StarCastListResponse()
        // Keys missing from the JSON fall back to the constructor defaults, which are null.
        return defaultInstance.copy(
            starCastData = if (starCastDataSet) starCastData else defaultInstance.starCastData,
            starCastMeta = if (starCastMetaSet) starCastMeta else defaultInstance.starCastMeta
        )
    }

    override fun toJson(writer: JsonWriter, value: StarCastListResponse?) {
        // A null response is rejected here, not written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // A null list or meta is handed to the nullable adapters, which write a JSON null for it.
        writer.beginObject()
        writer.name("data")
        this.nullableMutableListOfNullableStarCastDataAdapter.toJson(writer, value.starCastData)
        writer.name("meta")
        this.nullableStarCastMetaAdapter.toJson(writer, value.starCastMeta)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StarCastListResponse)"
    }
}
