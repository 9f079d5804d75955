/*
 * Moshi adapter for the settings wrapper. It reads only the "data" key, hands its value to an
 * AppData adapter obtained from Moshi, and skips every other key. If "data" is missing, the result
 * keeps its null default.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppSettingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppSettingResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Moshi supplies whichever AppData adapter it resolves for this type.
     */
    private val nullableAppDataAdapter: JsonAdapter<AppData?> = moshi.adapter(AppData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): AppSettingResponse {
        var data: AppData? = null
        reader.beginObject()
        var dataSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // The also block sets the flag after reading, so an explicit null still counts as
                // present.
                0 -> data = nullableAppDataAdapter.fromJson(reader).also { dataSet = true }
            }
        }
        reader.endObject()
        val result = AppSettingResponse()
        return result.copy(
            data = if (dataSet) data else result.data
        )
    }

    override fun toJson(writer: JsonWriter, value: AppSettingResponse?) {
        // A null response object cannot be written; callers must wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableAppDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AppSettingResponse)"
    }
}
