/*
 * Reads and writes StateResponse as a JSON object with a single "data" key. Each list is handed to
 * a Moshi adapter for List<StateData>, which is built once when this adapter is constructed.
 * fromJson matches field names against a prebuilt options table and skips every other field.
 * toJson always writes the key, even when the list is null.
 */
package com.welbeRo.ui.signup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class StateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StateResponse>() {

    /**
     * In selectName results, index 0 means "data" and -1 means the name matched nothing.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data")

    private val nullableListOfStateDataAdapter = moshi.adapter<List<StateData>>(
        Types.newParameterizedType(
            List::class.java,
            StateData::class.java
        ), emptySet(), "stateDataList"
    )

    override fun fromJson(reader: JsonReader): StateResponse {
        reader.beginObject()
        var stateDataList: List<StateData>? = null
        // Presence is tracked separately from the value. An explicit JSON null still replaces the
        // default, and an absent key keeps the constructor default, which is also null here.
        var stateDataListSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stateDataList = nullableListOfStateDataAdapter.fromJson(reader)
                    stateDataListSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = StateResponse()
        return result.copy(
            stateDataList = if (stateDataListSet) stateDataList else result.stateDataList
        )
    }

    override fun toJson(writer: JsonWriter, value: StateResponse?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        nullableListOfStateDataAdapter.toJson(writer, value!!.stateDataList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StateResponse)"

}
