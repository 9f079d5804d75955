/*
 * Converts StarCastDetailsMovieListModel to and from a JSON object with the keys movieName, id and
 * movieThumbnail. fromJson reads each known key through a delegate adapter, records which keys
 * appeared and skips any other key. It then starts from a default instance and overwrites only the
 * fields whose keys were present. toJson writes all three keys in a fixed order and passes null
 * fields to the delegates.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class StarCastDetailsMovieListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StarCastDetailsMovieListModel>() {

    /**
     * The index order here must match the when branches in fromJson: 0 is movieName, 1 is id and 2
     * is movieThumbnail.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("movieName","id","movieThumbnail")


    /**
     * Shared by movieName and movieThumbnail, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "movieName")


    /**
     * Uses the boxed Int type so that id can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")



    override fun fromJson(reader: JsonReader): StarCastDetailsMovieListModel {
        var movieName: String? = null
        // Each Set flag tells a key given as JSON null apart from a key that is absent, so only
        // keys that appeared replace the defaults.
        var movieNameSet = false

        var id: Int? = null
        var idSet = false

        var movieThumbnail: String? = null
        var movieThumbnailSet = false


        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name that is not in options.
            when (reader.selectName(options)) {
                0 ->{
                    movieName = nullableStringAdapter.fromJson(reader)
                    movieNameSet = true
                }

                1 ->{
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }

                2 ->{
                    movieThumbnail = nullableStringAdapter.fromJson(reader)
                    movieThumbnailSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

       // The default instance supplies the value for every key that never appeared, and all its
       // defaults are null. For example, {"id":5} yields movieName null, id 5 and movieThumbnail
       // null.
       val result = StarCastDetailsMovieListModel()

       return result.copy(
              movieName = if (movieNameSet) movieName else result.movieName,
              id = if (idSet) id else result.id,
              movieThumbnail = if (movieThumbnailSet) movieThumbnail else result.movieThumbnail
        )

    }

    override fun toJson(writer: JsonWriter, value: StarCastDetailsMovieListModel?) {
        // A null value throws here instead of being written as JSON null.
        Objects.requireNonNull<StarCastDetailsMovieListModel?>(
            value,
            "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("movieName")
        nullableStringAdapter.toJson(writer, value!!.movieName)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("movieThumbnail")
        nullableStringAdapter.toJson(writer, value.movieThumbnail)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StarCastDetailsMovieListModel)"
    }


}
