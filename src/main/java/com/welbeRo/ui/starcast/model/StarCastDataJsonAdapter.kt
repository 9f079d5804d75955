/*
 * Converts StarCastData to and from JSON with Moshi, mapping each snake_case key to its property.
 * Reading walks the object once and matches each key against a fixed option table by index. It
 * then hands the value to a nullable String, Int or Any adapter. Writing emits all nine keys in a
 * fixed order through the same adapters, so the option list, the when branches and the written
 * names must stay in step.
 */
package com.welbeRo.ui.starcast.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The three delegate adapters are resolved from the Moshi instance once, at construction, and are
 * reused for every read and write.
 */
internal class StarCastDataJsonAdapter(moshi: Moshi) : JsonAdapter<StarCastData>() {

    /**
     * Positions in this list are the numbers matched in fromJson. Reordering it without
     * renumbering the branches would store values in the wrong properties.
     */
    private val options = JsonReader.Options.of(
        "created_at", "designation", "id", "is_show_home", "name", "photo", "rank", "status", "updated_at"
    )

    /**
     * One String adapter serves all six string keys. The last argument is only the property name
     * Moshi reports in error messages.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "createdAt")
    /**
     * Int::class.javaObjectType requests java.lang.Integer, whose adapter accepts JSON null and
     * returns null instead of failing.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")
    /**
     * Through this adapter a numeric rank comes back as Double (3 becomes 3.0), an object comes
     * back as a Map and an array as a List.
     */
    private val nullableAnyAdapter = moshi.adapter<Any?>(Any::class.java, emptySet(), "rank")

    override fun fromJson(reader: JsonReader): StarCastData {
        var createdAt: String? = null
        var designation: String? = null
        var id: Int? = null
        var isShowHome: Int? = null
        var name: String? = null
        var photo: String? = null
        var rank: Any? = null
        var status: String? = null
        var updatedAt: String? = null

        // Track which properties are actually present in the JSON to support default values
        var createdAtSet = false
        var designationSet = false
        var idSet = false
        var isShowHomeSet = false
        var nameSet = false
        var photoSet = false
        var rankSet = false
        var statusSet = false
        var updatedAtSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown key: skip it along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null still sets the flag, so the property becomes null rather
                // than its default. Every default here is null, so both paths give the same
                // result.
                0 -> { createdAt = nullableStringAdapter.fromJson(reader); createdAtSet = true }
                1 -> { designation = nullableStringAdapter.fromJson(reader); designationSet = true }
                // A non-integer number such as 2.5 makes the Int adapter throw rather than round.
                2 -> { id = nullableIntAdapter.fromJson(reader); idSet = true }
                3 -> { isShowHome = nullableIntAdapter.fromJson(reader); isShowHomeSet = true }
                4 -> { name = nullableStringAdapter.fromJson(reader); nameSet = true }
                5 -> { photo = nullableStringAdapter.fromJson(reader); photoSet = true }
                6 -> { rank = nullableAnyAdapter.fromJson(reader); rankSet = true }
                7 -> { status = nullableStringAdapter.fromJson(reader); statusSet = true }
                8 -> { updatedAt = nullableStringAdapter.fromJson(reader); updatedAtSet = true }
            }
        }
        // A duplicate key is read twice, and its later value overwrites the earlier one.
        reader.endObject()

        // Create an instance with default values and then use the copy method to apply parsed values.
        // This leverages Kotlin's default parameter values from the data class definition.
        val defaultInstance = StarCastData()
        return defaultInstance.copy(
            createdAt = if (createdAtSet) createdAt else defaultInstance.createdAt,
            designation = if (designationSet) designation else defaultInstance.designation,
            id = if (idSet) id else defaultInstance.id,
            isShowHome = if (isShowHomeSet) isShowHome else defaultInstance.isShowHome,
            name = if (nameSet) name else defaultInstance.name,
            photo = if (photoSet) photo else defaultInstance.photo,
            rank = if (rankSet) rank else defaultInstance.rank,
            status = if (statusSet) status else defaultInstance.status,
            updatedAt = if (updatedAtSet) updatedAt else defaultInstance.updatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value: StarCastData?) {
        // A null value is rejected rather than written as JSON null. Wrapping the adapter with
        // nullSafe() handles null before it reaches this method.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, including null ones. Whether the null ones appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("designation")
        nullableStringAdapter.toJson(writer, value.designation)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("is_show_home")
        nullableIntAdapter.toJson(writer, value.isShowHome)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("photo")
        nullableStringAdapter.toJson(writer, value.photo)
        writer.name("rank")
        nullableAnyAdapter.toJson(writer, value.rank)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StarCastData)"
}
