/*
 * Reads and writes ValidationErrorResponse JSON with Moshi, handing the "error" member to a
 * nullable ValidationError adapter. fromJson walks the object's names, keeps only "error" and
 * skips the rest, then builds the result from constructor defaults. toJson writes that one member
 * back.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Objects

class ValidationErrorResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ValidationErrorResponse>() {
    /**
     * The index of "error" here, 0, is what selectName returns when it matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error")
    private val nullableValidationErrorAdapter: JsonAdapter<ValidationError?> =
        moshi.adapter(
            ValidationError::class.java,
            emptySet(),
            "validationError"
        )

    override fun fromJson(reader: JsonReader): ValidationErrorResponse {
        var validationError: ValidationError? = null
        reader.beginObject()
        // Tells an absent key from an explicit null: {} keeps the constructor default, while
        // {"error":null} sets null.
        var seenValidationError = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    validationError = nullableValidationErrorAdapter.fromJson(reader)
                    seenValidationError = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both name and value are skipped so the reader stays aligned on the next
                    // member.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ValidationErrorResponse()
        return result.copy(
            validationError = if (seenValidationError) validationError else result.validationError
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorResponse?) {
        // Null values are rejected, so callers with nullable values need the nullSafe() wrapper.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("error")
        nullableValidationErrorAdapter.toJson(writer, value!!.validationError)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorResponse)"
}
