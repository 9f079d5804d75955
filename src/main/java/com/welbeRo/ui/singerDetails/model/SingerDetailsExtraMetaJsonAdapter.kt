/*
 * Converts SingerDetailsExtraMeta to and from JSON and hands the nested singer object to Moshi's
 * adapter for SingerDetails. Reading walks the object's keys once, keeps the last value seen for
 * "singer" and skips all other keys. It then copies that value onto a default instance.
 */
package com.welbeRo.ui.singerDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SingerDetailsExtraMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SingerDetailsExtraMeta>() {

    /**
     * Index 0 here is what selectName returns for the "singer" key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "singer"
    )

    private val nullableSingerDetailsAdapter: JsonAdapter<SingerDetails?> =
        moshi.adapter(
            SingerDetails::class.java,
            emptySet(),
            "singerDetails"
        )

    override fun fromJson(reader: JsonReader): SingerDetailsExtraMeta {
        var singerDetails: SingerDetails? = null
        // Records that the key was present apart from its value, because a present key may still
        // hold JSON null.
        var singerDetailsSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    // singer
                    singerDetails = nullableSingerDetailsAdapter.fromJson(reader)
                    singerDetailsSet = true
                }

                -1 -> {
                    // For an unmatched key, both the name and its value must be consumed, or the
                    // reader would be left in the middle of a pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = SingerDetailsExtraMeta()

        return result.copy(
            singerDetails = if (singerDetailsSet) singerDetails else result.singerDetails
        )
    }

    override fun toJson(writer: JsonWriter, value: SingerDetailsExtraMeta?) {
        if (value == null) throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()

        writer.name("singer")
        nullableSingerDetailsAdapter.toJson(writer, value.singerDetails)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SingerDetailsExtraMeta)"
    }
}
