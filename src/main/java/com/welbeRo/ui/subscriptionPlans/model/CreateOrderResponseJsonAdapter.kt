/*
 * Converts CreateOrderResponse to and from JSON, reading and writing only the "data" key and
 * handing its contents to the adapter Moshi supplies for CreateOrderData.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateOrderResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateOrderResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Obtained once at construction and reused for every nested order object.
     */
    private val nullableCreateOrderDataAdapter: JsonAdapter<CreateOrderData?> = moshi.adapter(
        CreateOrderData::class.java,
        emptySet(),
        "createOrderData"
    )

    override fun fromJson(reader: JsonReader): CreateOrderResponse {
        var createOrderDataValue: CreateOrderData? = null

        var createOrderDataIsPresent = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Only "data" matches position 0; any other key gets -1 and is skipped with its value.
            when (reader.selectName(options)) {

                0 -> {
                    createOrderDataValue = nullableCreateOrderDataAdapter.fromJson(reader)
                    createOrderDataIsPresent = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        val result = CreateOrderResponse()

        // An absent "data" key leaves createOrderData at its default null; for example
        // {"status":1} parses to CreateOrderResponse(createOrderData = null).
        return result.copy(
            createOrderData = if (createOrderDataIsPresent) {
                createOrderDataValue
            } else {
                result.createOrderData
            }
        )
    }

    /**
     * Rejects a null response in the same way as the order adapter and always writes the "data"
     * name, even when the nested record is null.
     */
    override fun toJson(writer: JsonWriter, value: CreateOrderResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("data")
        nullableCreateOrderDataAdapter.toJson(writer, value.createOrderData)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreateOrderResponse)"
}
