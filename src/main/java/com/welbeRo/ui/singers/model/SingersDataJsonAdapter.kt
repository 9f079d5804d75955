/*
 * Reads and writes a SingersData as a JSON object with eight snake_case keys. Three adapters are
 * fetched from Moshi once at construction and shared by type: one for the five string fields, one
 * for the two int fields and one untyped adapter for rank. Reading matches each name against a
 * fixed option list, stores the decoded value and marks that key as seen. Writing emits all eight
 * keys in the same order as the list.
 */
package com.welbeRo.ui.singers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SingersDataJsonAdapter(moshi: Moshi) : JsonAdapter<SingersData>() {
    /**
     * A key's position in this list is the index that selectName returns, so "name" is 3 and
     * "updated_at" is 7, and reordering the list means renumbering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created_at", "id", "is_show_home",
        "name", "photo", "rank", "status", "updated_at")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "createdAt")

    /**
     * Int::class.javaObjectType asks for the boxed Integer, so a JSON null decodes to null instead
     * of failing. A value that is not a whole number fitting an int makes reading fail, and both
     * id and is_show_home go through this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * Any::class.java gives Moshi's untyped adapter: numbers come back as Double (a JSON 3 becomes
     * 3.0), objects come back as maps and arrays as lists.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "rank")

    override fun toString(): String = "GeneratedJsonAdapter(${"SingersData"})"

    override fun fromJson(reader: JsonReader): SingersData {
        var createdAt: String? = null
        var id: Int? = null
        var isShowHome: Int? = null
        var name: String? = null
        var photo: String? = null
        var rank: Any? = null
        var status: String? = null
        var updatedAt: String? = null
        // Each flag records that its key appeared, even with a JSON null, and a repeated key is
        // decoded again so that its last value wins.
        var set0 = false
        var set1 = false
        var set2 = false
        var set3 = false
        var set4 = false
        var set5 = false
        var set6 = false
        var set7 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    createdAt = this.nullableStringAdapter.fromJson(reader)
                    set0 = true
                }
                1 -> {
                    id = this.nullableIntAdapter.fromJson(reader)
                    set1 = true
                }
                2 -> {
                    isShowHome = this.nullableIntAdapter.fromJson(reader)
                    set2 = true
                }
                3 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    set3 = true
                }
                4 -> {
                    photo = this.nullableStringAdapter.fromJson(reader)
                    set4 = true
                }
                5 -> {
                    rank = this.nullableAnyAdapter.fromJson(reader)
                    set5 = true
                }
                6 -> {
                    status = this.nullableStringAdapter.fromJson(reader)
                    set6 = true
                }
                7 -> {
                    updatedAt = this.nullableStringAdapter.fromJson(reader)
                    set7 = true
                }
                -1 -> {
                    // An unrecognised key is dropped together with its whole value, so the loop
                    // stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON keep the defaults of a fresh instance
        val result = SingersData()
        // With every default null, an absent key and an explicit JSON null give the same value for
        // each field.
        return result.copy(createdAt = if (set0) createdAt else result.createdAt, id = if (set1) id
        else result.id, isShowHome = if (set2) isShowHome else result.isShowHome, name = if (set3) name
        else result.name, photo = if (set4) photo else result.photo, rank = if (set5) rank else
            result.rank, status = if (set6) status else result.status, updatedAt = if (set7) updatedAt
        else result.updatedAt)
    }

    override fun toJson(writer: JsonWriter, value_: SingersData?) {
        // Null is rejected here, and the message points callers to nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created_at")
        this.nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("id")
        this.nullableIntAdapter.toJson(writer, value_.id)
        writer.name("is_show_home")
        this.nullableIntAdapter.toJson(writer, value_.isShowHome)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("photo")
        this.nullableStringAdapter.toJson(writer, value_.photo)
        writer.name("rank")
        // rank is written back through the untyped adapter, so it is written in whatever shape it
        // was read, such as a Double or a map.
        this.nullableAnyAdapter.toJson(writer, value_.rank)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value_.status)
        writer.name("updated_at")
        this.nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
