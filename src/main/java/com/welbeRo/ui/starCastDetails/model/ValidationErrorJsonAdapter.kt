/*
 * Converts ValidationError to and from a one-key JSON object whose message value is handled by a
 * nested ValidationErrorMessage adapter. Reading skips every other key and tracks whether message
 * appeared, while writing always emits the message key.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidationErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationError>() {
    /**
     * selectName returns 0 for message and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val nullableValidationErrorMessageAdapter: JsonAdapter<ValidationErrorMessage?> =
            moshi.adapter(ValidationErrorMessage::class.java, emptySet(), "validationErrorMessage")

    override fun toString(): String = "GeneratedJsonAdapter(ValidationError)"

    override fun fromJson(reader: JsonReader): ValidationError {
        var validationErrorMessage: ValidationErrorMessage? = null
        // The flag is set even when message is JSON null, so only an absent key takes the default.
        var validationErrorMessageSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    validationErrorMessage = nullableValidationErrorMessageAdapter.fromJson(reader)
                    validationErrorMessageSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties missing from the JSON keep the constructor defaults.
        val result = ValidationError()
        // For example, {"code":5} hits only the -1 branch, so the result is ValidationError() with
        // a null message.
        return result.copy(
                validationErrorMessage = if (validationErrorMessageSet) validationErrorMessage else result.validationErrorMessage)
    }

    override fun toJson(writer: JsonWriter, value: ValidationError?) {
        // A null top-level value is rejected instead of being written as JSON null.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("message")
        nullableValidationErrorMessageAdapter.toJson(writer, value.validationErrorMessage)
        writer.endObject()
    }
}
