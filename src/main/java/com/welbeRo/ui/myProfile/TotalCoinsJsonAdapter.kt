/*
 * Reads and writes TotalCoins as a JSON object with the single key total_coins, using Moshi.
 * fromJson scans the object, keeps the value and whether the key appeared, then copies it onto a
 * default TotalCoins(). toJson always writes the key and refuses a null TotalCoins.
 */
package com.welbeRo.ui.myProfile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TotalCoinsJsonAdapter(moshi: Moshi) : JsonAdapter<TotalCoins>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total_coins")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "totalCoins")

    override fun fromJson(reader: JsonReader): TotalCoins {
        var totalCoins: String? = null
        // Tells a missing key from an explicit JSON null: only a key that was present replaces the
        // default.
        var totalCoins_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    totalCoins = nullableStringAdapter.fromJson(reader)
                    totalCoins_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its whole value, nested or not, are both skipped so the reader
                    // stays on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = TotalCoins()
        // Example: {} yields TotalCoins() unchanged, while {"total_coins":null} yields a copy
        // whose totalCoins is null.
        return result.copy(
            totalCoins = if (totalCoins_set) totalCoins else result.totalCoins
        )
    }

    override fun toJson(writer: JsonWriter, value: TotalCoins?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_coins")
        nullableStringAdapter.toJson(writer, value.totalCoins)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TotalCoins").append(')')
    }
}
