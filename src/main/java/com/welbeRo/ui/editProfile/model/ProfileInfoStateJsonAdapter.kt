/*
 * Converts ProfileInfoState to and from JSON using one shared nullable String adapter for both
 * fields. Reading walks the object key by key, maps id and state_name through the options table
 * and skips everything else; writing emits both keys in that order.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfileInfoStateJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileInfoState>() {
    /**
     * Index 0 is id and index 1 is state_name, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "state_name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "id")

    override fun toString(): String  = "GeneratedJsonAdapter(ProfileInfoState)"

    override fun fromJson(reader: JsonReader): ProfileInfoState {
        var id: String? = null
        var id_set = 0

        var stateName: String? = null
        var stateName_set = 0

        reader.beginObject()

        while (reader.hasNext()) {

            // For {"state_name":"y","code":7}, state_name gives index 1 and sets stateName, code
            // gives -1 and is skipped, so id stays null.
            when (reader.selectName(options)) {

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    id_set = 1
                }

                1 -> {
                    stateName = nullableStringAdapter.fromJson(reader)
                    stateName_set = 1
                }

            }

        }

        reader.endObject()


        val result = ProfileInfoState()

        // Missing keys keep the constructor default, which is null for both fields.
        return result.copy(if (id_set == 0) result.id else id,
            if (stateName_set == 0) result.stateName else stateName)
    }

    override fun toJson(writer: JsonWriter, value: ProfileInfoState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")

        nullableStringAdapter.toJson(writer, value.id)

        writer.name("state_name")

        nullableStringAdapter.toJson(writer, value.stateName)

        writer.endObject()

    }

}
