/*
 * Reads and writes Paging as a JSON object with seven keys. Four Int properties use a non-null
 * adapter and reject JSON null, while three nullable properties keep a flag showing whether their
 * key was seen. After the object is read, a fresh Paging is created and its fields are overwritten
 * in place, because Paging is a mutable class with a no-argument constructor. Absent keys
 * therefore keep the constructor values. toJson writes all seven keys in declaration order.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PagingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Paging>() {
    /**
     * The when branches in fromJson use these positions: 0 is current_page and 6 is total.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("current_page", "from", "last_page", "path", "per_page", "to",
            "total")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "currentPage")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "from")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "path")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Paging").append(')') }

    override fun fromJson(reader: JsonReader): Paging {
        var currentPage: Int? = null
        var from: Int? = null
        var lastPage: Int? = null
        var path: String? = null
        var perPage: Int? = null
        var to: Int? = null
        var total: Int? = null
        // Only the nullable fields need flags; for them null is a legal value, so a null local
        // alone cannot show whether the key appeared.
        var from_set = false
        var path_set = false
        var to_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null Int ends parsing with JsonDataException, so the local
                // stays null only when the key never appeared.
                0 -> currentPage = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'currentPage' was null at ${reader.path}")
                1 -> { from = nullableIntAdapter.fromJson(reader)
                    from_set = true
                }
                2 -> lastPage = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'lastPage' was null at ${reader.path}")
                3 -> { path = nullableStringAdapter.fromJson(reader)
                    path_set = true
                }
                4 -> perPage = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'perPage' was null at ${reader.path}")
                5 -> { to = nullableIntAdapter.fromJson(reader)
                    to_set = true
                }
                6 -> total = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'total' was null at ${reader.path}")
                -1 -> {
                    // Both the unknown name and its whole value, including any nested object or
                    // array, are consumed.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }

        reader.endObject()
        val result = Paging()
        // The Elvis operator falls back to the constructor value when the key is missing:
        // {"total": 5} yields currentPage 0 and total 5.
        result.currentPage = currentPage ?: result.currentPage

        // The field is assigned only when the key was seen, so an explicit "from": null is stored
        // and an absent key leaves the field as constructed.
        result.from = if (from_set) { from } else result.from

        result.lastPage = lastPage ?: result.lastPage

        result.path = if (path_set) { path } else result.path

        result.perPage = perPage ?: result.perPage

        result.to = if (to_set) { to } else result.to

        result.total = total ?: result.total

        return result
    }

    override fun toJson(writer: JsonWriter, value: Paging?) {
        // A null Paging throws here; wrapping the adapter with nullSafe() is required to emit JSON
        // null.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("current_page")
        intAdapter.toJson(writer, value.currentPage)
        writer.name("from")
        nullableIntAdapter.toJson(writer, value.from)
        writer.name("last_page")
        intAdapter.toJson(writer, value.lastPage)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.name("per_page")
        intAdapter.toJson(writer, value.perPage)
        writer.name("to")
        nullableIntAdapter.toJson(writer, value.to)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
