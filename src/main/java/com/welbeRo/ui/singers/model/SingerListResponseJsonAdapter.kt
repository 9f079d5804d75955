/*
 * Converts a SingerListResponse to and from a JSON object with the keys "data" and "meta". Reading
 * walks the object's names once, passes each known value to a nested adapter and records which
 * keys appeared, while writing always emits both keys in a fixed order. Both nested adapters come
 * from the Moshi instance once, at construction, and are reused on every call.
 */
package com.welbeRo.ui.singers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SingerListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SingerListResponse>() {
    /**
     * The key order sets the indices that selectName returns: "data" is 0, "meta" is 1 and any
     * other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    private val nullableMutableListOfNullableSingersDataAdapter: JsonAdapter<MutableList<SingersData?>?> =
        moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, SingersData::class.java),
        emptySet(), "singersData")

    private val nullableSingersMetaAdapter: JsonAdapter<SingersMeta?> =
        moshi.adapter(SingersMeta::class.java, emptySet(), "singersMeta")

    override fun toString(): String = "GeneratedJsonAdapter(${"SingerListResponse"})"

    override fun fromJson(reader: JsonReader): SingerListResponse {
        var singersData: MutableList<SingersData?>? = null
        var singersMeta: SingersMeta? = null
        // The flags record that a key appeared, even with a JSON null, and a repeated key is
        // simply read again so that its last value wins.
        var set0 = false
        var set1 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    singersData = this.nullableMutableListOfNullableSingersDataAdapter.fromJson(reader)
                    set0 = true
                }
                1 -> {
                    singersMeta = this.nullableSingersMetaAdapter.fromJson(reader)
                    set1 = true
                }
                -1 -> {
                    // Both the name and its whole value are skipped, nested objects included, so
                    // the reader stays on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON keep the defaults of a fresh instance
        val result = SingerListResponse()
        // Because every default is null, an absent key and an explicit JSON null give the same
        // result.
        return result.copy(singersData = if (set0) singersData else result.singersData,
            singersMeta = if (set1) singersMeta else result.singersMeta)
    }

    override fun toJson(writer: JsonWriter, value_: SingerListResponse?) {
        // Null is refused outright, and wrapping this adapter with nullSafe() lets a null be
        // written instead.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableMutableListOfNullableSingersDataAdapter.toJson(writer, value_.singersData)
        writer.name("meta")
        this.nullableSingersMetaAdapter.toJson(writer, value_.singersMeta)
        writer.endObject()
    }
}
