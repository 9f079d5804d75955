/*
 * Converts Error to and from a JSON object with the string keys "code" and "message", and one
 * shared nullable string adapter serves both. Reading collects each key that is present, skips
 * unknown ones, and builds the result from a default Error.
 */
package com.welbeRo.data.model

class `ErrorJsonAdapter`(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<com.welbeRo.data.model.Error>() {

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("code",
        "message")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        kotlin.collections.emptySet<Annotation>(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(${"Error"})"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): com.welbeRo.data.model.Error {
        reader.beginObject()
        var code_: String? = null
        var message_: String? = null
        // The set flags record which keys appeared, so only those keys replace the defaults.
        var code_set: Boolean = false
        var message_set: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code_ = nullableStringAdapter.fromJson(reader)
                    code_set = true
                }
                1 -> {
                    message_ = nullableStringAdapter.fromJson(reader)
                    message_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field takes the parsed value when its key was read, and otherwise the default from
        // a fresh Error. For {"code":"E1"} this yields code "E1" and message null.
        return com.welbeRo.data.model.Error().copy(code =  if (code_set) code_ else com.welbeRo.data.model.Error().code, message =  if (message_set) message_ else com.welbeRo.data.model.Error().message)
    }

    /**
     * Both keys are always written, even when their values are null.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: com.welbeRo.data.model.Error?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
