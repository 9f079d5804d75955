/*
 * Moshi adapter that turns ForgotPasswordRequest into JSON and back, matching the single "mobile"
 * key by index through a prebuilt Options table. Nested values go through a nullable String
 * adapter.
 */
package com.welbeRo.ui.forgotPassword

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ForgotPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ForgotPasswordRequest>() {

    /**
     * Index 0 from selectName means "mobile"; -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mobile")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "mobile")

    override fun toString(): String = "GeneratedJsonAdapter(ForgotPasswordRequest)"

    override fun fromJson(reader: JsonReader): ForgotPasswordRequest {
        var mobile: String? = null
        // Tracks whether the key appeared at all, so an explicit null can be told apart from a
        // missing key.
        var mobileSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                    mobileSet = true
                }
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ForgotPasswordRequest()
        // Both {"mobile":null} and {} give a null mobile here, but only the first takes it from
        // the JSON; the second keeps the constructor default.
        return result.copy(mobile = if (mobileSet) mobile else result.mobile)
    }

    override fun toJson(writer: JsonWriter, value: ForgotPasswordRequest?) {
        // A null request is rejected with an exception instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)
        writer.endObject()
    }
}
