/*
 * Reads and writes TotalCoins as a JSON object with the single key total_coins, using a nullable
 * string adapter for its value. Other keys are skipped while reading, and the field is taken from
 * the JSON only when its key appeared.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated adapter for TotalCoins domain class.
 */
class TotalCoinsJsonAdapter(moshi: Moshi) : JsonAdapter<TotalCoins>() {

    private val options = JsonReader.Options.of("total_coins")

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "totalCoins"
    )

    override fun fromJson(reader: JsonReader): TotalCoins {
        reader.beginObject()

        var totalCoins: String? = null
        // Keeps an explicit "total_coins": null apart from an absent key, which leaves the default
        // from TotalCoins().
        var totalCoinsPresent = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    totalCoins = nullableStringAdapter.fromJson(reader)
                    totalCoinsPresent = true
                }

                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both it and its value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        val base = TotalCoins()

        return base.copy(
            totalCoins = if (totalCoinsPresent) totalCoins else base.totalCoins
        )
    }

    override fun toJson(writer: JsonWriter, value: TotalCoins?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // total_coins
        writer.name("total_coins")
        nullableStringAdapter.toJson(writer, value.totalCoins)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TotalCoins)"
}
