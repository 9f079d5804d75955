/*
 * Converts SuccessResponse to and from a JSON object with the keys code and message. Unlike the
 * nullable-field adapters, fromJson rejects an explicit null for either key with
 * JsonDataException. A missing key instead keeps the default from a fresh SuccessResponse. toJson
 * writes both keys in order from a non-null value.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class SuccessResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SuccessResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code","message")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "code")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")



    override fun fromJson(reader: JsonReader): SuccessResponse {
        // Since a key given as null throws below, null in these locals can only mean the key was
        // absent. That is why no Set flags are needed here.
        var code: Int? = null
        var message: String? = null


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"code":null} fails here, and the message includes the reader's
                // current path.
                0 -> code = intAdapter.fromJson(reader)?: throw
                    JsonDataException("Non-null value 'code' was null at ${reader.path}")


                1 -> message = stringAdapter.fromJson(reader)?: throw
                    JsonDataException("Non-null value 'message' was null at ${reader.path}")



                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

       val result = SuccessResponse()

       // Absent keys keep the defaults. For example, {"code":200} yields code 200 with the default
       // message.
       return result.copy(
              code = code ?: result.code,
              message = message ?: result.message
        )

    }

    override fun toJson(writer: JsonWriter, value: SuccessResponse?) {
        // Throws on a null value, so callers must wrap the adapter with nullSafe to write nulls.
        Objects.requireNonNull<SuccessResponse?>(
            value,
            "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value!!.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SuccessResponse)"
    }


}
