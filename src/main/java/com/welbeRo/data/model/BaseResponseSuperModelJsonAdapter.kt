/*
 * Reads and writes BaseResponseSuperModel as a JSON object with the keys "data", "extara_meta" and
 * "meta". The types array supplies the runtime types of T and P at indexes 0 and 1. Each field's
 * value is handed to its own delegate adapter obtained from Moshi. On read, a field is assigned
 * only if its key appeared, and unknown keys are skipped.
 */
package com.welbeRo.data.model

class `BaseResponseSuperModelJsonAdapter`<T, P>(moshi: com.squareup.moshi.Moshi, types: kotlin.Array<java.lang.reflect.Type>) : com.squareup.moshi.JsonAdapter<com.welbeRo.data.model.BaseResponseSuperModel<T, P>>() {

    /**
     * The order here fixes the indexes selectName returns below: 0 is data, 1 is extara_meta and 2
     * is meta.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("data",
        "extara_meta",
        "meta")

    /**
     * Throws if types has fewer than two entries, because both T and P are looked up by index.
     */
    private val nullableTNullableAnyAdapter: com.squareup.moshi.JsonAdapter<T?> = moshi.adapter<T?>(types[0],
        emptySet(), "data")

    private val nullablePNullableAnyAdapter: com.squareup.moshi.JsonAdapter<P?> = moshi.adapter<P?>(types[1],
        emptySet(), "extraMeta")

    private val nullablePagingAdapter: com.squareup.moshi.JsonAdapter<com.welbeRo.ui.common.model.Paging?> = moshi.adapter<com.welbeRo.ui.common.model.Paging?>(com.welbeRo.ui.common.model.Paging::class.java,
        kotlin.collections.emptySet<Annotation>(), "meta")

    override fun toString(): String = "GeneratedJsonAdapter(${"BaseResponseSuperModel"})"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): com.welbeRo.data.model.BaseResponseSuperModel<T, P> {
        reader.beginObject()
        var data_: T? = null
        var extraMeta_: P? = null
        var meta_: com.welbeRo.ui.common.model.Paging? = null
        // These flags separate a missing key from one that was present, so only keys found in the
        // input overwrite the new object's initial values.
        var data_set: Boolean = false
        var extraMeta_set: Boolean = false
        var meta_set: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data_ = nullableTNullableAnyAdapter.fromJson(reader)
                    data_set = true
                }
                1 -> {
                    extraMeta_ = nullablePNullableAnyAdapter.fromJson(reader)
                    extraMeta_set = true
                }
                2 -> {
                    meta_ = nullablePagingAdapter.fromJson(reader)
                    meta_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
         val baseResponseSuperModel = com.welbeRo.data.model.BaseResponseSuperModel<T, P>()
        if(data_set)
            baseResponseSuperModel.data = data_
        if(extraMeta_set)
            baseResponseSuperModel.extraMeta = extraMeta_
        if(meta_set)
            baseResponseSuperModel.meta = meta_
        return baseResponseSuperModel
    }

    /**
     * Writing always emits all three keys in this order, passing null values on to the field
     * adapters to handle.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: com.welbeRo.data.model.BaseResponseSuperModel<T, P>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value.data)
        writer.name("extara_meta")
        nullablePNullableAnyAdapter.toJson(writer, value.extraMeta)
        writer.name("meta")
        nullablePagingAdapter.toJson(writer, value.meta)
        writer.endObject()
    }
}
