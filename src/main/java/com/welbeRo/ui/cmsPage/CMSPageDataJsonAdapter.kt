/*
 * Reads and writes CMSPageData as a JSON object, in the shape Moshi's code generation produces.
 * fromJson walks the object's keys, matches each one against a fixed name table and decodes its
 * value with a shared nullable String or Int adapter. It records which keys appeared and then
 * overlays them on a default instance. toJson always writes all five keys in a fixed order,
 * writing null values as JSON null.
 */
package com.welbeRo.ui.cmsPage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CMSPageDataJsonAdapter(moshi: Moshi) : JsonAdapter<CMSPageData>(){
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options =
    JsonReader.Options.of("content", "id", "slug", "status", "title")
    private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "content")
    private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    /**
     * For example, {"id":3,"x":true} yields id 3 with the other fields null, because "x" hits the
     * -1 branch and is skipped; a key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): CMSPageData {
        var content: String? = null
        var id: Int? = null
        var slug: String? = null
        var status: Int? = null
        var title: String? = null
        reader.beginObject()
        // These flags tell a key that is absent apart from one sent as an explicit null, so absent
        // keys fall back to the class default.
        var isContentSet = 0
        var isIdSet = 0
        var isSlugSet = 0
        var isStatusSet = 0
        var isTitleSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    isContentSet = 1
                }

                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    isIdSet = 1
                }

                2 -> {
                    slug = nullableStringAdapter.fromJson(reader)
                    isSlugSet = 1
                }

                3 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    isStatusSet = 1
                }

                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    isTitleSet = 1
                }

                -1 -> {
                    // Both the name and its value must be consumed, or the reader would be left
                    // mid-entry on an unknown key.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        // This checks that the object is closed before the page is built.
        reader.endObject()
        // The default instance gives the fallback value for each field whose flag stays 0.
        val result = CMSPageData()
        return result.copy(
        content = if (isContentSet == 0) result.content else content,
        id = if (isIdSet == 0) result.id else id,
        slug = if (isSlugSet == 0) result.slug else slug,
        status = if (isStatusSet == 0) result.status else status,
        title = if (isTitleSet == 0) result.title else title)
    }

    override fun toJson(writer: JsonWriter, value: CMSPageData?) {
        if (value == null) {
            // A null page cannot be written here; callers must wrap the adapter with nullSafe() to
            // write null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value.slug)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String =
    "GeneratedJsonAdapter(" + "CMSPageData" + ")"
}
