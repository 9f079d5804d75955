/*
 * Converts SubscriptionFeature to and from a JSON object with the keys id and name. fromJson
 * matches each key through a prebuilt Options table, skips unknown keys with their values, and
 * notes which known keys appeared; the result is the default instance copied with only those keys
 * replaced. toJson rejects a null feature and always writes both keys, writing null values too.
 */
package com.welbeRo.ui.myRental

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

/**
 * [JsonAdapter] for [SubscriptionFeature].
 */
class SubscriptionFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionFeature>() {
    /**
     * The key order fixes the indices selectName returns: 0 for id, 1 for name, -1 for anything
     * else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): SubscriptionFeature {
        var id: Int? = null
        var name: String? = null

        // These flags separate a key sent as null from a key that was absent, which keeps the
        // constructor default.
        var idSet = false
        var nameSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val defaultInstance = SubscriptionFeature()

        return defaultInstance.copy(
            id = if (idSet) id else defaultInstance.id,
            name = if (nameSet) name else defaultInstance.name
        )
    }


    override fun toJson(writer: JsonWriter, value: SubscriptionFeature?) {
        Objects.requireNonNull<SubscriptionFeature>(value, "value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("id")
        nullableIntAdapter.toJson(writer, value!!.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.endObject()
    }

    override fun toString(): String {
        // The 46 is only an initial capacity for the builder.
        return buildString(46) {
            append("GeneratedJsonAdapter(")

            append("SubscriptionFeature")

            append(')')
        }
    }
}
