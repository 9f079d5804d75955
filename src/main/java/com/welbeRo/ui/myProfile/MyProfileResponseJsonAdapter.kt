/*
 * Converts MyProfileResponse to and from JSON with Moshi's streaming API, mapping the keys data,
 * extra_meta and meta onto its three properties. The constructor asks Moshi for a list adapter for
 * MyProfileData, an adapter for MyProfileExtraMeta and one for MyProfileMeta, so the nested
 * objects are parsed by whatever adapters that Moshi instance provides. fromJson accepts keys in
 * any order, skips unknown ones and lays what it found over a default MyProfileResponse; toJson
 * writes the three keys back in a fixed order.
 */
package com.welbeRo.ui.myProfile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MyProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyProfileResponse>() {

    /**
     * The indices 0, 1 and 2 that selectName returns follow this order and select the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "extra_meta", "meta")

    /**
     * Types.newParameterizedType builds the List<MyProfileData> type so that Moshi returns a
     * collection adapter that knows its element type.
     */
    private val nullableMutableListOfNullableMyProfileDataAdapter: JsonAdapter<MutableList<MyProfileData>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                MyProfileData::class.java
            ),
            emptySet(),
            "myProfileData"
        )

    private val nullableMyProfileExtraMetaAdapter: JsonAdapter<MyProfileExtraMeta?> =
        moshi.adapter(
            MyProfileExtraMeta::class.java,
            emptySet(),
            "myProfileExtraMeta"
        )

    private val nullableMyProfileMetaAdapter: JsonAdapter<MyProfileMeta?> =
        moshi.adapter(MyProfileMeta::class.java, emptySet(), "myProfileMeta")

    override fun toString(): String = "GeneratedJsonAdapter(MyProfileResponse)"

    override fun fromJson(reader: JsonReader): MyProfileResponse {
        var myProfileData: MutableList<MyProfileData>? = null
        var myProfileExtraMeta: MyProfileExtraMeta? = null
        var myProfileMeta: MyProfileMeta? = null

        // The flags record which keys appeared; because MyProfileResponse() defaults every
        // property to null, an absent key and a JSON null give the same result.
        var myProfileDataSet = false
        var myProfileExtraMetaSet = false
        var myProfileMetaSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    myProfileData = nullableMutableListOfNullableMyProfileDataAdapter.fromJson(reader)
                    myProfileDataSet = true
                }
                1 -> {
                    myProfileExtraMeta = nullableMyProfileExtraMetaAdapter.fromJson(reader)
                    myProfileExtraMetaSet = true
                }
                2 -> {
                    myProfileMeta = nullableMyProfileMetaAdapter.fromJson(reader)
                    myProfileMetaSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val defaults = MyProfileResponse()

        return defaults.copy(
            myProfileData = if (myProfileDataSet) myProfileData else defaults.myProfileData,
            myProfileExtraMeta = if (myProfileExtraMetaSet) myProfileExtraMeta else defaults.myProfileExtraMeta,
            myProfileMeta = if (myProfileMetaSet) myProfileMeta else defaults.myProfileMeta
        )
    }

    override fun toJson(writer: JsonWriter, value: MyProfileResponse?) {
        // Only non-null values are accepted; a caller that may pass null has to wrap this adapter
        // with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableMutableListOfNullableMyProfileDataAdapter.toJson(writer, value.myProfileData)
        writer.name("extra_meta")
        nullableMyProfileExtraMetaAdapter.toJson(writer, value.myProfileExtraMeta)
        writer.name("meta")
        nullableMyProfileMetaAdapter.toJson(writer, value.myProfileMeta)
        writer.endObject()
    }
}
