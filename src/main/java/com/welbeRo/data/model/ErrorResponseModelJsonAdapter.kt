/*
 * Maps ErrorResponseModel's data property to and from the JSON key "error", and passes the nested
 * object to the Error adapter obtained from Moshi. Only that key is matched, and any other keys
 * are skipped.
 */
package com.welbeRo.data.model

class `ErrorResponseModelJsonAdapter`(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<com.welbeRo.data.model.ErrorResponseModel>() {

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("error")

    private val nullableErrorAdapter: com.squareup.moshi.JsonAdapter<com.welbeRo.data.model.Error?> = moshi.adapter<com.welbeRo.data.model.Error?>(com.welbeRo.data.model.Error::class.java,
        kotlin.collections.emptySet<Annotation>(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(${"ErrorResponseModel"})"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): com.welbeRo.data.model.ErrorResponseModel {
        reader.beginObject()
        var data_: com.welbeRo.data.model.Error? = null
        // Tracks whether "error" appeared, so that a missing key leaves the model's own initial
        // value in place.
        var data_set: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data_ = nullableErrorAdapter.fromJson(reader)
                    data_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val errorResponseModel = com.welbeRo.data.model.ErrorResponseModel()
        // With {"error":null}, data is set to null explicitly. With {}, the initial value of the
        // new instance is kept, and that is also null here.
        errorResponseModel.data = if (data_set) data_ else errorResponseModel.data
        return errorResponseModel
    }

    /**
     * The output is always an object holding exactly one key, "error".
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: com.welbeRo.data.model.ErrorResponseModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        nullableErrorAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
