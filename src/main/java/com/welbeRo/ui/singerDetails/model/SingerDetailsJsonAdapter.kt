/*
 * Reads and writes SingerDetails as a flat JSON object of eight snake_case keys, using one shared
 * adapter for nullable strings and one for nullable ints. fromJson accepts keys in any order and
 * stores each in a local variable with a presence flag. It then copies only the flagged values
 * onto a default-constructed instance. toJson writes every key in a fixed order.
 */
package com.welbeRo.ui.singerDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SingerDetailsJsonAdapter (
    moshi: Moshi
) : JsonAdapter<SingerDetails>() {

    /**
     * Positions in this list are the indexes matched by fromJson's when branches, so reordering
     * the list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "created_at", "id", "is_show_home", "name", "photo", "rank", "status", "updated_at"
    )

    /**
     * Shared by all four string properties; the last argument only names the property in Moshi's
     * lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "createdAt")

    /**
     * Uses the boxed Integer class to match the Int? properties id, isShowHome and rank, which all
     * share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "id"
    )


    override fun fromJson(reader: JsonReader): SingerDetails {

        reader.beginObject()

        var createdAt: String? = null
        // Each Set flag records that the key was present, separate from its value, since a present
        // key may still carry JSON null.
        var createdAtSet = false

        var id: Int? = null
        var idSet = false

        var isShowHome: Int? = null
        var isShowHomeSet = false

        var name: String? = null
        var nameSet = false

        var photo: String? = null
        var photoSet = false

        var rank: Int? = null
        var rankSet = false

        var status: String? = null
        var statusSet = false

        var updatedAt: String? = null
        var updatedAtSet = false

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier read: {"id":3,"id":5} leaves id as 5.
            when (reader.selectName(options)) {

                0 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    createdAtSet = true
                }
                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                2 -> {
                    isShowHome = nullableIntAdapter.fromJson(reader)
                    isShowHomeSet = true
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                4 -> {
                    photo = nullableStringAdapter.fromJson(reader)
                    photoSet = true
                }
                5 -> {
                    rank = nullableIntAdapter.fromJson(reader)
                    rankSet = true
                }
                6 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = true
                }
                7 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    updatedAtSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a whole nested object or array, so an unknown key
                    // with structured content is discarded in one step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = SingerDetails()

        // Missing keys fall back to the defaults of the no-arg instance, so the input {"name":"A"}
        // yields name "A" and every other property null.
        return result.copy(
            createdAt = if (createdAtSet) createdAt else result.createdAt,
            id = if (idSet) id else result.id,
            isShowHome = if (isShowHomeSet) isShowHome else result.isShowHome,
            name = if (nameSet) name else result.name,
            photo = if (photoSet) photo else result.photo,
            rank = if (rankSet) rank else result.rank,
            status = if (statusSet) status else result.status,
            updatedAt = if (updatedAtSet) updatedAt else result.updatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value: SingerDetails?) {
        // Only a null top-level value is rejected; null properties inside it are written through
        // the nullable adapters below.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // All eight keys are always written in this fixed order, whatever order they were read in.
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("is_show_home")
        nullableIntAdapter.toJson(writer, value.isShowHome)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("photo")
        nullableStringAdapter.toJson(writer, value.photo)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value.rank)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SingerDetails)"
    }
}
