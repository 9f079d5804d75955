/*
 * Converts StarCastDetailsResponse to and from a JSON object, handing the data, extra_meta and
 * meta values to nested adapters taken from Moshi at construction. Reading walks the object once,
 * recording each value and whether its key appeared, then fills a default instance. Writing emits
 * the three keys in a fixed order.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StarCastDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StarCastDetailsResponse>() {
    /**
     * Name order fixes the indexes selectName returns: 0 is data, 1 is extra_meta and 2 is meta,
     * and the when branches below must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "extra_meta", "meta")

    private val listAdapter: JsonAdapter<MutableList<StarCastDetailsData?>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, StarCastDetailsData::class.java), emptySet(), "starCastDetailsData")

    private val extraMetaAdapter: JsonAdapter<StarCastDetailsExtraMeta?> = moshi.adapter(StarCastDetailsExtraMeta::class.java,
            emptySet(), "starCastDetailsExtraMeta")

    private val metaAdapter: JsonAdapter<StarCastDetailsMeta?> = moshi.adapter(StarCastDetailsMeta::class.java, emptySet(),
            "starCastDetailsMeta")

    override fun toString(): String = "GeneratedJsonAdapter(StarCastDetailsResponse)"

    override fun fromJson(reader: JsonReader): StarCastDetailsResponse {
        var starCastDetailsData: MutableList<StarCastDetailsData?>? = null
        // Each Set flag tells a key that was present, even with an explicit null, apart from one
        // that never appeared.
        var starCastDetailsDataSet = false
        var starCastDetailsExtraMeta: StarCastDetailsExtraMeta? = null
        var starCastDetailsExtraMetaSet = false
        var starCastDetailsMeta: StarCastDetailsMeta? = null
        var starCastDetailsMetaSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    starCastDetailsData = listAdapter.fromJson(reader)
                    starCastDetailsDataSet = true
                }
                1 -> {
                    starCastDetailsExtraMeta = extraMetaAdapter.fromJson(reader)
                    starCastDetailsExtraMetaSet = true
                }
                2 -> {
                    starCastDetailsMeta = metaAdapter.fromJson(reader)
                    starCastDetailsMetaSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its whole value, including any nested object or array, are
                    // consumed so the loop stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties missing from the JSON keep the constructor defaults.
        val result = StarCastDetailsResponse()
        // For example, {"meta":{}} sets only the meta flag, so data and extra_meta fall back to
        // the null defaults of a fresh instance.
        return result.copy(
                starCastDetailsData = if (starCastDetailsDataSet) starCastDetailsData else result.starCastDetailsData,
                starCastDetailsExtraMeta = if (starCastDetailsExtraMetaSet) starCastDetailsExtraMeta else result.starCastDetailsExtraMeta,
                starCastDetailsMeta = if (starCastDetailsMetaSet) starCastDetailsMeta else result.starCastDetailsMeta)
    }

    override fun toJson(writer: JsonWriter, value: StarCastDetailsResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All three keys are written whatever their values, and a null property is passed on to
        // its nested adapter unchanged.
        writer.name("data")
        listAdapter.toJson(writer, value.starCastDetailsData)
        writer.name("extra_meta")
        extraMetaAdapter.toJson(writer, value.starCastDetailsExtraMeta)
        writer.name("meta")
        metaAdapter.toJson(writer, value.starCastDetailsMeta)
        writer.endObject()
    }
}
