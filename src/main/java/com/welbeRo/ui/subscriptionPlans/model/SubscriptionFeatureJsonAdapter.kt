/*
 * Converts SubscriptionFeature to and from a JSON object with the keys id and name. Reading
 * matches each key against a fixed option table, decodes its value through a nullable Int or
 * String adapter and notes in a bit mask which keys appeared. Writing emits both keys in a fixed
 * order. Both delegate adapters are fetched once from Moshi at construction.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionFeatureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionFeature>() {

    /**
     * The index order here (0 for id, 1 for name) is what the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun fromJson(reader: JsonReader): SubscriptionFeature {
        var mask0 = 0

        var id: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 or 0x1
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"name":"Gold"}, mask0 is 0x2, so id keeps the constructor's null and name becomes
        // Gold.
        return if (mask0 == 0x0) {
            SubscriptionFeature(id, name)
        } else {
            SubscriptionFeature(id, name).let {
                it.copy(
                    id = if ((mask0 and 0x1) == 0x0) it.id else id,
                    name = if ((mask0 and 0x2) == 0x0) it.name else name
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, `value`: SubscriptionFeature?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("SubscriptionFeature").append(')') } }
