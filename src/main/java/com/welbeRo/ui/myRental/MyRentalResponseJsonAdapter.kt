/*
 * Reads and writes the rental list response object. Keys are matched by index, and each value is
 * handed to a nested adapter for either the list or MyRentalMeta; unknown keys are skipped. The
 * result is a copy of an empty MyRentalResponse in which only the keys that were present are
 * replaced. toJson writes both keys even when their values are null.
 */
package com.welbeRo.ui.myRental

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MyRentalResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MyRentalResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "meta"
    )

    /**
     * Looks up Moshi's adapter for List<MyRentalData>, which decodes each element with
     * MyRentalData's adapter; a JSON null for "data" gives null.
     */
    private val nullableMutableListOfNullableMyRentalDataAdapter:
            JsonAdapter<MutableList<MyRentalData?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MyRentalData::class.java
            ), emptySet(), "myRentalData"
        )

    /**
     * Nested "meta" objects are delegated to whatever adapter Moshi resolves for MyRentalMeta.
     */
    private val nullableMyRentalMetaAdapter: JsonAdapter<MyRentalMeta?> =
        moshi.adapter(
            MyRentalMeta::class.java,
            emptySet(), "myRentalMeta"
        )

    override fun fromJson(reader: JsonReader): MyRentalResponse {
        var myRentalData: MutableList<MyRentalData?>? = null
        var myRentalMeta: MyRentalMeta? = null

        // Presence flags: "data": null stores null, while a missing "data" keeps the constructor
        // default.
        var myRentalDataSet = false
        var myRentalMetaSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    myRentalData = nullableMutableListOfNullableMyRentalDataAdapter.fromJson(reader)
                    myRentalDataSet = true
                }
                1 -> {
                    myRentalMeta = nullableMyRentalMetaAdapter.fromJson(reader)
                    myRentalMetaSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = MyRentalResponse()
        return result.copy(
            myRentalData = if (myRentalDataSet) myRentalData else result.myRentalData,
            myRentalMeta = if (myRentalMetaSet) myRentalMeta else result.myRentalMeta
        )
    }

    /**
     * Null values throw; wrap with nullSafe() to allow nullable output.
     */
    override fun toJson(writer: JsonWriter, value: MyRentalResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableMutableListOfNullableMyRentalDataAdapter.toJson(writer, value.myRentalData)
        writer.name("meta")
        nullableMyRentalMetaAdapter.toJson(writer, value.myRentalMeta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyRentalResponse)"
}
