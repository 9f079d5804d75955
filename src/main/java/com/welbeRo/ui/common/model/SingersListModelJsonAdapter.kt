/*
 * Reads and writes SingersListModel as a JSON object with the keys name, id and actorImage. It
 * uses one nullable String adapter for name and actorImage and a boxed Int adapter for id.
 * fromJson keeps a local variable and a set flag for each known key, skips unknown keys along with
 * their values, and overlays the set values on a default instance via copy. toJson emits the three
 * keys in a fixed order.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SingersListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SingersListModel>() {
    /**
     * This order gives the indices fromJson matches: 0 is name, 1 is id and 2 is actorImage.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "actorImage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "id")

    @Suppress("KotlinConstantConditions")
    override fun fromJson(reader: JsonReader): SingersListModel {
        var name: String? = null
        var id: Int? = null
        var actorImage: String? = null
        var nameSet = false
        var idSet = false
        var actorImageSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch consumes exactly one value. The -1 branch must skip both the name and
            // its value so the reader lands on the next key.
            when (reader.selectName(this.options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                2 -> {
                    actorImage = nullableStringAdapter.fromJson(reader)
                    actorImageSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = SingersListModel()
        // A key present with null overrides the default, while an absent key keeps it. If a key
        // appears twice, the later value wins.
        return result.copy(name = if (nameSet)
            name
        else
            result.name, id = if (idSet)
            id
        else
            result.id, actorImage = if (actorImageSet)
            actorImage
        else
            result.actorImage)
    }

    @Suppress("KotlinConstantConditions")
    override fun toJson(writer: JsonWriter, value: SingersListModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("actorImage")
        nullableStringAdapter.toJson(writer, value.actorImage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SingersListModel)"
}
