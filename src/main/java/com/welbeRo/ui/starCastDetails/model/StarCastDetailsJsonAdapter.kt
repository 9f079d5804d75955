/*
 * Converts between JSON objects and StarCastDetails with Moshi, mapping fourteen snake_case keys
 * onto the model's properties. fromJson reads the object in one pass, keeping each value together
 * with a flag for whether its key appeared. It then fills every absent key from a
 * default-constructed StarCastDetails and calls the fourteen-argument constructor in positional
 * order. toJson writes the same fourteen keys in the same order and refuses a null model. The
 * three delegate adapters are resolved once from the Moshi passed in, and each is shared by every
 * field of its type.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StarCastDetailsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<StarCastDetails>() {
    /**
     * A debugging label; 45 is a capacity hint for the builder, not a limit on the text.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("StarCastDetails").append(')')
    }

    /**
     * selectName returns a matched key's position in this list, so this order must stay in step
     * with the numbered branches in fromJson; inserting a key in the middle shifts every later
     * index, e.g. "rank" is position 6 and lands in branch 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created_at",
            "designation",
            "id",
            "is_show_home",
            "name",
            "photo",
            "rank",
            "status",
            "updated_at",
            "poster_landscape100_thumb_path_url",
            "poster_landscape120_thumb_path_url",
            "poster_landscape150_thumb_path_url",
            "portrait160_thumb_path_url",
            "portrait170_thumb_path_url")

    /**
     * One String adapter serves all eleven String fields; the name passed here labels the lookup
     * and does not tie the adapter to createdAt.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "createdAt")

    /**
     * Shared by id and is_show_home; Moshi's Int reading throws on a fractional number such as 1.5
     * rather than truncating it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

    /**
     * rank accepts any JSON shape: through Moshi's Any adapter a number such as 3 comes back as
     * the Double 3.0, a string as a String, and objects or arrays as maps or lists.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
            moshi.adapter<Any?>(Any::class.java, emptySet(), "rank")

    public override fun fromJson(reader: JsonReader): StarCastDetails {
        var createdAt: String? = null
        // Each ...Set flag records whether the key appeared at all, so an explicit JSON null (flag
        // 1, value null) is told apart from a missing key (flag 0), which later gets the model
        // default.
        var createdAtSet: Int = 0
        var designation: String? = null
        var designationSet: Int = 0
        var id: Int? = null
        var idSet: Int = 0
        var isShowHome: Int? = null
        var isShowHomeSet: Int = 0
        var name: String? = null
        var nameSet: Int = 0
        var photo: String? = null
        var photoSet: Int = 0
        var rank: Any? = null
        var rankSet: Int = 0
        var status: String? = null
        var statusSet: Int = 0
        var updatedAt: String? = null
        var updatedAtSet: Int = 0
        var poster_landscape100_thumb_path_url: String? = null
        var poster_landscape100_thumb_path_urlSet: Int = 0
        var poster_landscape120_thumb_path_url: String? = null
        var poster_landscape120_thumb_path_urlSet: Int = 0
        var poster_landscape150_thumb_path_url: String? = null
        var poster_landscape150_thumb_path_urlSet: Int = 0
        var portrait160_thumb_path_url: String? = null
        var portrait160_thumb_path_urlSet: Int = 0
        var portrait170_thumb_path_url: String? = null
        var portrait170_thumb_path_urlSet: Int = 0
        // Throws unless the next token opens an object, so a top-level array or JSON null fails
        // here instead of yielding an empty model.
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key runs its branch again, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    // created_at
                    createdAt = nullableStringAdapter.fromJson(reader)
                    createdAtSet = 1
                }

                1 -> {
                    // designation
                    designation = nullableStringAdapter.fromJson(reader)
                    designationSet = 1
                }

                2 -> {
                    // id
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = 1
                }

                3 -> {
                    // is_show_home
                    isShowHome = nullableIntAdapter.fromJson(reader)
                    isShowHomeSet = 1
                }

                4 -> {
                    // name
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = 1
                }

                5 -> {
                    // photo
                    photo = nullableStringAdapter.fromJson(reader)
                    photoSet = 1
                }

                6 -> {
                    // rank
                    rank = nullableAnyAdapter.fromJson(reader)
                    rankSet = 1
                }

                7 -> {
                    // status
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = 1
                }

                8 -> {
                    // updated_at
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    updatedAtSet = 1
                }

                9 -> {
                    // poster_landscape100_thumb_path_url
                    poster_landscape100_thumb_path_url = nullableStringAdapter.fromJson(reader)
                    poster_landscape100_thumb_path_urlSet = 1
                }

                10 -> {
                    // poster_landscape120_thumb_path_url
                    poster_landscape120_thumb_path_url = nullableStringAdapter.fromJson(reader)
                    poster_landscape120_thumb_path_urlSet = 1
                }

                11 -> {
                    // poster_landscape150_thumb_path_url
                    poster_landscape150_thumb_path_url = nullableStringAdapter.fromJson(reader)
                    poster_landscape150_thumb_path_urlSet = 1
                }

                12 -> {
                    // portrait160_thumb_path_url
                    portrait160_thumb_path_url = nullableStringAdapter.fromJson(reader)
                    portrait160_thumb_path_urlSet = 1
                }

                13 -> {
                    // portrait170_thumb_path_url
                    portrait170_thumb_path_url = nullableStringAdapter.fromJson(reader)
                    portrait170_thumb_path_urlSet = 1
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already consumed the unmatched key; this discards its whole
                    // value, nested objects included, so the loop resumes on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key falls back to what a no-argument StarCastDetails holds: for {"id": 7} only
        // localId is 7 and the other thirteen come from defaults, while {"id": null} gives null,
        // not the default. A fresh default instance is built for each absent key.
        val localCreatedAt = if (createdAtSet == 0) StarCastDetails().createdAt else createdAt
        val localDesignation = if (designationSet == 0) StarCastDetails().designation else designation
        val localId = if (idSet == 0) StarCastDetails().id else id
        val localIsShowHome = if (isShowHomeSet == 0) StarCastDetails().isShowHome else isShowHome
        val localName = if (nameSet == 0) StarCastDetails().name else name
        val localPhoto = if (photoSet == 0) StarCastDetails().photo else photo
        val localRank = if (rankSet == 0) StarCastDetails().rank else rank
        val localStatus = if (statusSet == 0) StarCastDetails().status else status
        val localUpdatedAt = if (updatedAtSet == 0) StarCastDetails().updatedAt else updatedAt
        // Here the JSON key and the property differ: poster_landscape100_thumb_path_url maps to
        // landscap100, and the next four lines pair keys and properties the same way.
        val localPoster_landscape100_thumb_path_url = if (poster_landscape100_thumb_path_urlSet == 0) StarCastDetails().landscap100 else poster_landscape100_thumb_path_url
        val localPoster_landscape120_thumb_path_url = if (poster_landscape120_thumb_path_urlSet == 0) StarCastDetails().landscap120 else poster_landscape120_thumb_path_url
        val localPoster_landscape150_thumb_path_url = if (poster_landscape150_thumb_path_urlSet == 0) StarCastDetails().landscap150 else poster_landscape150_thumb_path_url
        val localPortrait160_thumb_path_url = if (portrait160_thumb_path_urlSet == 0) StarCastDetails().portrait160 else portrait160_thumb_path_url
        val localPortrait170_thumb_path_url = if (portrait170_thumb_path_urlSet == 0) StarCastDetails().portrait170 else portrait170_thumb_path_url
        // Arguments are positional and must follow the constructor's parameter order; two adjacent
        // String arguments swapped here would still compile and silently exchange values.
        return StarCastDetails(
                localCreatedAt,
                localDesignation,
                localId,
                localIsShowHome,
                localName,
                localPhoto,
                localRank,
                localStatus,
                localUpdatedAt,
                localPoster_landscape100_thumb_path_url,
                localPoster_landscape120_thumb_path_url,
                localPoster_landscape150_thumb_path_url,
                localPortrait160_thumb_path_url,
                localPortrait170_thumb_path_url)
    }

    /**
     * All fourteen keys are written on every call, null or not; whether a null property actually
     * appears in the output depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value: StarCastDetails?) {
        // A null model is refused instead of being written as JSON null; callers that need null
        // output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        writer.name("poster_landscape100_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.landscap100)
        writer.name("poster_landscape120_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.landscap120)
        writer.name("poster_landscape150_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.landscap150)
        writer.name("portrait160_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.portrait160)
        writer.name("portrait170_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.portrait170)
        writer.endObject()
    }
}
