/*
 * Converts HomeMasterResponse to and from a JSON object with the keys data and extra_meta. The
 * list goes through a Moshi list adapter, and extra_meta through whatever HomeMasterExtraMeta
 * adapter the same Moshi instance supplies. Unknown keys are skipped. A field whose key is absent
 * keeps the value from a default HomeMasterResponse().
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class HomeMasterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HomeMasterResponse>() {
    /**
     * Index 0 is data and index 1 is extra_meta, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "extra_meta")

    /**
     * Types.newParameterizedType builds List<HomeMasterData> at runtime, because a plain class
     * literal cannot carry the element type. Each element is then parsed by Moshi's adapter for
     * HomeMasterData.
     */
    private val nullableListOfHomeMasterDataAdapter: JsonAdapter<List<HomeMasterData>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                HomeMasterData::class.java
            ),
            emptySet(), "homeMasterData"
        )

    private val nullableHomeMasterExtraMetaAdapter: JsonAdapter<HomeMasterExtraMeta?> =
        moshi.adapter(
            HomeMasterExtraMeta::class.java,
            emptySet(), "homeMasterExtraMeta"
        )

    /**
     * For example, {"data": null, "foo": 1} gives a null homeMasterData through its set flag,
     * skips foo, and leaves homeMasterExtraMeta at its default.
     */
    override fun fromJson(reader: JsonReader): HomeMasterResponse {
        var homeMasterData: List<HomeMasterData>? = null
        var homeMasterExtraMeta: HomeMasterExtraMeta? = null
        var homeMasterDataSet = false
        var homeMasterExtraMetaSet = false
        reader.beginObject()
        while (reader.hasNext())
            when (reader.selectName(options)) {
                0 -> { homeMasterData = nullableListOfHomeMasterDataAdapter.fromJson(reader);homeMasterDataSet = true}
                1 -> { homeMasterExtraMeta = nullableHomeMasterExtraMetaAdapter.fromJson(reader); homeMasterExtraMetaSet = true }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        // The positional arguments must follow HomeMasterResponse's field order: data first, then
        // extra_meta.
        return HomeMasterResponse().copy(
            if (homeMasterDataSet) homeMasterData else HomeMasterResponse().homeMasterData,
            if (homeMasterExtraMetaSet) homeMasterExtraMeta else HomeMasterResponse().homeMasterExtraMeta,
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeMasterResponse?) {
        Objects.requireNonNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("data")
        // The !! relies on the requireNonNull check above having rejected null.
        nullableListOfHomeMasterDataAdapter.toJson(writer, value!!.homeMasterData)
        writer.name("extra_meta")
        nullableHomeMasterExtraMetaAdapter.toJson(writer, value.homeMasterExtraMeta)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(HomeMasterResponse)"
    }
}
