/*
 * Converts between JSON and AddToWatchListResponse by hand. fromJson reads one object, sends the
 * extra_meta value to a nested adapter and skips any other key. toJson always writes the
 * extra_meta key, even when its value is null.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * AddToWatchListResponseJsonAdapter
 * Adapter to convert JSON response into object
 */
class AddToWatchListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddToWatchListResponse>() {
    /**
     * selectName returns index 0 when the current key is extra_meta.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("extra_meta")
    private val nullableAddToWatchExtraMetaAdapter: JsonAdapter<AddToWatchExtraMeta?> =
        moshi.adapter(
            AddToWatchExtraMeta::class.java,
            emptySet(),
            "addToWatchExtraMeta"
        )

    override fun fromJson(reader: JsonReader): AddToWatchListResponse {
        var addToWatchExtraMetaValue: AddToWatchExtraMeta? = null

        reader.beginObject()
        // Records whether the key appeared, so that an absent key keeps the constructor default.
        var extraMetaIsSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    addToWatchExtraMetaValue = nullableAddToWatchExtraMetaAdapter.fromJson(reader)
                    extraMetaIsSet = true
                }
                -1 -> {
                    // selectName returns -1 for an unknown key, so the name and its value are both
                    // skipped and parsing goes on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = AddToWatchListResponse(null)

        // For example, {} and {"extra_meta":null} both give a null field.
        return result.copy(addToWatchExtraMeta = if (extraMetaIsSet) addToWatchExtraMetaValue else result.addToWatchExtraMeta)
    }

    override fun toJson(
        writer: JsonWriter,
        value: AddToWatchListResponse?,
    ) {
        // A null response is rejected here, so nullable writes need the adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("extra_meta")
        nullableAddToWatchExtraMetaAdapter.toJson(writer, value.addToWatchExtraMeta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AddToWatchListResponse)"
}
