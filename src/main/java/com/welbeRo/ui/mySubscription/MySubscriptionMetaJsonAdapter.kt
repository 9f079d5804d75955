/*
 * Reads and writes MySubscriptionMeta as a JSON object with snake_case keys, sharing one Moshi
 * adapter across the six integer fields and another for path. fromJson walks the object key by key
 * and matches each name by its position in options. It records which keys appeared, then builds
 * the result by copying a default instance and taking parsed values only for keys that were
 * present. toJson writes every key in the same order as options and hands each value, null or not,
 * to its adapter.
 */
package com.welbeRo.ui.mySubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class MySubscriptionMetaJsonAdapter(moshi: Moshi) : JsonAdapter<MySubscriptionMeta>() {

    /**
     * The key order here fixes the indices matched in fromJson, from 0 for current_page through 6
     * for total, so reordering one without the other puts values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_page", "from", "last_page", "path", "per_page", "to", "total")

    /**
     * Requested with the boxed Integer type so that a JSON null can be read into the nullable
     * fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "currentPage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "path")

    override fun fromJson(reader: JsonReader): MySubscriptionMeta {
        var currentPage: Int? = null
        var from: Int? = null
        var lastPage: Int? = null
        var path: String? = null
        var perPage: Int? = null
        var to: Int? = null
        var total: Int? = null
        // Presence flags separate a key sent as null from a key that was absent, because both
        // cases leave the local value null.
        var isCurrentPagePresent = false
        var isFromPresent = false
        var isLastPagePresent = false
        var isPathPresent = false
        var isPerPagePresent = false
        var isToPresent = false
        var isTotalPresent = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for any other
            // key.
            when (reader.selectName(options)) {
                0 -> {
                    currentPage = nullableIntAdapter.fromJson(reader)
                    isCurrentPagePresent = true
                }

                1 -> {
                    from = nullableIntAdapter.fromJson(reader)
                    isFromPresent = true
                }

                2 -> {
                    lastPage = nullableIntAdapter.fromJson(reader)
                    isLastPagePresent = true
                }

                3 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    isPathPresent = true
                }

                4 -> {
                    perPage = nullableIntAdapter.fromJson(reader)
                    isPerPagePresent = true
                }

                5 -> {
                    to = nullableIntAdapter.fromJson(reader)
                    isToPresent = true
                }

                6 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    isTotalPresent = true
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Default instance whose values fill in absent keys; every default is null, so for example
        // {"total":5} gives total 5 and null for every other field.
        val result = MySubscriptionMeta()
        return result.copy(
            currentPage = if (isCurrentPagePresent) {
                currentPage
            } else {
                result.currentPage
            },
            from = if (isFromPresent) {
                from
            } else {
                result.from
            },
            lastPage = if (isLastPagePresent) {
                lastPage
            } else {
                result.lastPage
            },
            path = if (isPathPresent) {
                path
            } else {
                result.path
            },
            perPage = if (isPerPagePresent) {
                perPage
            } else {
                result.perPage
            },
            to = if (isToPresent) {
                to
            } else {
                result.to
            },
            total = if (isTotalPresent) {
                total
            } else {
                result.total
            }
        )
    }

    override fun toJson(writer: JsonWriter, value: MySubscriptionMeta?) {
        // A null value is rejected here with an exception, so callers must wrap this adapter with
        // nullSafe to write null.
        @Suppress("NAME_SHADOWING") val value = Objects.requireNonNull<MySubscriptionMeta>(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("current_page")
        nullableIntAdapter.toJson(writer, value.currentPage)
        writer.name("from")
        nullableIntAdapter.toJson(writer, value.from)
        writer.name("last_page")
        nullableIntAdapter.toJson(writer, value.lastPage)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value.perPage)
        writer.name("to")
        nullableIntAdapter.toJson(writer, value.to)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    /**
     * Fixed label naming the model type, used when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(MySubscriptionMeta)"
    }
}
