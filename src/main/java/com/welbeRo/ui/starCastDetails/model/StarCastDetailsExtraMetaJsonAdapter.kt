/*
 * Reads and writes StarCastDetailsExtraMeta as a JSON object with a single "starcast" key. It
 * hands that key's value to the adapter Moshi supplies for StarCastDetails and follows the same
 * flag-and-copy pattern as StarCastDetailsDataJsonAdapter.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StarCastDetailsExtraMetaJsonAdapter(moshi: Moshi) : JsonAdapter<StarCastDetailsExtraMeta>() {

    private val options = JsonReader.Options.of("starcast")
    /**
     * Fetched once from the Moshi instance when this adapter is constructed, so StarCastDetails
     * must be resolvable by that Moshi or construction fails.
     */
    private val nullableStarCastDetailsAdapter: JsonAdapter<StarCastDetails?> = moshi.adapter(StarCastDetails::class.java,
        emptySet(), "starCastDetails")

    override fun fromJson(reader: JsonReader): StarCastDetailsExtraMeta {
        var starCastDetails: StarCastDetails? = null
        var starCastDetailsSet = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated starcast key overwrites earlier values, and JSON null yields null
                // with the flag set.
                0 -> {starCastDetails = nullableStarCastDetailsAdapter.fromJson(reader); starCastDetailsSet = 1}

            }
        }
        reader.endObject()

        // With no starcast key the flag stays 0, so the default null is kept.
        return StarCastDetailsExtraMeta().let { it.copy(starCastDetails = if (starCastDetailsSet == 0) it.starCastDetails else starCastDetails)}


    }

    override fun toJson(writer: JsonWriter, value: StarCastDetailsExtraMeta?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("starcast")
        // The delegate writes the nested object, so its keys are whatever that adapter produces.
        nullableStarCastDetailsAdapter.toJson(writer, value.starCastDetails)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${StarCastDetailsExtraMeta::class.java.simpleName})"

}
