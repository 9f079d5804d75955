/*
 * Converts MySubscriptionPlanResponse to and from JSON by hand, handing each field to a Moshi
 * adapter built once in the constructor. Reading walks the object, matches each name against a
 * fixed options table and records which fields appeared. Fields that did not appear fall back to
 * the data class defaults. Writing always emits both names, even when their values are null.
 */
package com.welbeRo.ui.mySubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MySubscriptionPlanResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MySubscriptionPlanResponse>() {
    /**
     * The index order drives the when in fromJson: 0 is "data" and 1 is "meta", so reordering
     * these names breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    /**
     * The list type is built as a parameterized MutableList of MySubscriptionData, because erased
     * generics leave Moshi no other way to find the element adapter.
     */
    private val listOfMySubscriptionDataAdapter: JsonAdapter<List<MySubscriptionData>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                MySubscriptionData::class.java
            ), setOf(), "mySubscriptionData"
        )

    private val mySubscriptionMetaAdapter: JsonAdapter<MySubscriptionMeta?> =
        moshi.adapter(MySubscriptionMeta::class.java, setOf(), "mySubscriptionMeta")

    override fun fromJson(reader: JsonReader): MySubscriptionPlanResponse {
        var mySubscriptionData: List<MySubscriptionData>? = null
        var mySubscriptionMeta: MySubscriptionMeta? = null

        // These flags tell a field that was absent apart from one that was present with a JSON
        // null value.
        var mySubscriptionDataSet = false
        var mySubscriptionMetaSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mySubscriptionData = listOfMySubscriptionDataAdapter.fromJson(reader)
                    mySubscriptionDataSet = true
                }
                1 -> {
                    mySubscriptionMeta = mySubscriptionMetaAdapter.fromJson(reader)
                    mySubscriptionMetaSet = true
                }
                -1 -> {
                    // Unknown label, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"meta":{...}} leaves data unset, so mySubscriptionData comes from a fresh
        // default instance and is null.
        return MySubscriptionPlanResponse().copy(
            mySubscriptionData = if (mySubscriptionDataSet) mySubscriptionData else MySubscriptionPlanResponse().mySubscriptionData,
            mySubscriptionMeta = if (mySubscriptionMetaSet) mySubscriptionMeta else MySubscriptionPlanResponse().mySubscriptionMeta
        )
    }

    override fun toJson(writer: JsonWriter, value: MySubscriptionPlanResponse?) {
        // This adapter writes only objects; callers that need null output must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfMySubscriptionDataAdapter.toJson(writer, value.mySubscriptionData)
        writer.name("meta")
        mySubscriptionMetaAdapter.toJson(writer, value.mySubscriptionMeta)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MySubscriptionPlanResponse)"
    }
}
