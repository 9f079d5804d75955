/*
 * Reads and writes MyProfileExtraMeta as a JSON object with a single key, "total_coins". The
 * nested value is handed to a TotalCoins adapter obtained from the given Moshi. Reading skips
 * unknown keys and keeps the default-constructed value unless the key appears; writing emits the
 * key for every non-null value.
 */
package com.welbeRo.ui.myProfile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyProfileExtraMetaJsonAdapter(moshi: Moshi) : JsonAdapter<MyProfileExtraMeta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total_coins")
    private val nullableTotalCoinsAdapter = moshi.adapter<TotalCoins?>(TotalCoins::class.java,
            emptySet(), "totalCoins")
    override fun fromJson(reader: JsonReader): MyProfileExtraMeta {
        var totalCoins: TotalCoins? = null
        // Separates "key absent" from "key present with null". An explicit null replaces the
        // default, while a missing key keeps it.
        var totalCoins_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options: 0 for "total_coins" and -1 for any
            // other name.
            when (reader.selectName(options)) {
                0 -> {
                    totalCoins = nullableTotalCoinsAdapter.fromJson(reader)
                    totalCoins_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = MyProfileExtraMeta()
        // For example, {"x":1} yields MyProfileExtraMeta().totalCoins, while {"total_coins":null}
        // yields null.
        return result.copy(totalCoins = if (totalCoins_set) totalCoins else result.totalCoins)
    }

    override fun toJson(writer: JsonWriter, value: MyProfileExtraMeta?) {
        // This adapter accepts non-null values only; nullable callers need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_coins")
        nullableTotalCoinsAdapter.toJson(writer, value.totalCoins)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MyProfileExtraMeta)"
    }
}
