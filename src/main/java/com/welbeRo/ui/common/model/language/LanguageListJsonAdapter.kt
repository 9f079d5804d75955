/*
 * Turns one JSON language row into a LanguageList and back. fromJson reads the keys in any order,
 * notes which of the three appeared, and copies a default LanguageList with just those values
 * replaced. toJson writes the three keys in a fixed order. The Moshi instance serves only to fetch
 * the Int and String adapters at construction.
 */
package com.welbeRo.ui.common.model.language

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for LanguageList: id, name and is_language_selected; other keys are skipped.
 */
class LanguageListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LanguageList>() {
    override fun toString(): String = "GeneratedJsonAdapter(LanguageList)"

    /**
     * selectName returns a name's position in this list, so id is 0, name 1 and
     * is_language_selected 2, exactly the branches in fromJson; a new key needs its own branch
     * with the next number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "is_language_selected")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): LanguageList {
        reader.beginObject()
        val defaultInstance = LanguageList()
        // The Set flags tell a key sent as null apart from a key that never appeared. For
        // {"id":3,"is_language_selected":"1"} the result has id 3, languageSelected "1" and name
        // left at its default.
        var id = defaultInstance.id; var idSet = false
        var name = defaultInstance.name; var nameSet = false
        var languageSelected = defaultInstance.languageSelected; var languageSelectedSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { id = nullableIntAdapter.fromJson(reader); idSet = true }
                1 -> { name = nullableStringAdapter.fromJson(reader); nameSet = true }
                2 -> { languageSelected = nullableStringAdapter.fromJson(reader); languageSelectedSet = true }
                -1 -> {
                    // An unmatched name is still unread after selectName, so skipName has to run
                    // before skipValue.
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        return defaultInstance.copy(
            id = if (idSet) id else defaultInstance.id,
            name = if (nameSet) name else defaultInstance.name,
            languageSelected = if (languageSelectedSet) languageSelected else defaultInstance.languageSelected,
        )
    }

    override fun toJson(writer: JsonWriter, value: LanguageList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("is_language_selected")
        nullableStringAdapter.toJson(writer, value.languageSelected)
        writer.endObject()
    }
}
