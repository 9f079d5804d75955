/*
 * Converts StarCastListModel to and from a JSON object with the keys name, id and actorImage.
 * fromJson loops over the object's names, reads each known one through its delegate, marks it as
 * seen and skips any unknown name and its value. The result is a default instance with only the
 * seen fields replaced. toJson needs a non-null model and writes the three keys in the same order
 * as options.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class StarCastListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StarCastListModel>() {

    /**
     * The positions 0, 1 and 2 are the branch numbers used by the when in fromJson, so reordering
     * the names here needs the branches reordered too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name","id","actorImage")


    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")


    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")



    override fun fromJson(reader: JsonReader): StarCastListModel {
        var name: String? = null
        // A flag is needed because null is both the default value and a legal JSON value, so the
        // field value alone cannot show whether the key appeared.
        var nameSet = false

        var id: Int? = null
        var idSet = false

        var actorImage: String? = null
        var actorImageSet = false


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->{
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }

                1 ->{
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }

                2 ->{
                    actorImage = nullableStringAdapter.fromJson(reader)
                    actorImageSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader positioned at
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

       // Fields whose keys were absent keep this instance's null defaults. For example,
       // {"name":"A","extra":1} yields name "A", id null and actorImage null.
       val result = StarCastListModel()

       return result.copy(
              name = if (nameSet) name else result.name,
              id = if (idSet) id else result.id,
              actorImage = if (actorImageSet) actorImage else result.actorImage
        )

    }

    override fun toJson(writer: JsonWriter, value: StarCastListModel?) {
        // Rejects a null model, because a missing object cannot be written here without nullSafe.
        Objects.requireNonNull<StarCastListModel?>(
            value,
            "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value!!.name)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("actorImage")
        nullableStringAdapter.toJson(writer, value.actorImage)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StarCastListModel)"
    }


}
