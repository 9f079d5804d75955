/*
 * Converts SingerSearchResponse to and from a JSON object in which "data" is the only key read or
 * written. The list adapter is requested from Moshi as List<SingerSearchData>, so each element
 * goes through whatever adapter Moshi resolves for SingerSearchData.
 */
package com.welbeRo.ui.categoryFilter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SingerSearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SingerSearchResponse>() {

	private val options: JsonReader.Options = JsonReader.Options.of("data")

	private val nullableListOfSingerSearchDataAdapter: JsonAdapter<List<SingerSearchData>?> =
			moshi.adapter(Types.newParameterizedType(List::class.java, SingerSearchData::class.java), emptySet(),
			"singerSearchData")

	override fun fromJson(reader: JsonReader): SingerSearchResponse {
		var singerSearchData: List<SingerSearchData>? = null
		var singerSearchDataSet = false
		reader.beginObject()
		while (reader.hasNext()) {
			// Index 0 is "data". Any other key returns -1 and is skipped together with its value,
			// so only "data" can affect the result.
			when (reader.selectName(options)) {
				0 -> {
					singerSearchData = nullableListOfSingerSearchDataAdapter.fromJson(reader)
							singerSearchDataSet = true
							}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A missing "data" key leaves the default null. An explicit null or an empty array is kept
		// as read, because the flag was set.
		val result = SingerSearchResponse()
		return result.copy(singerSearchData = if (singerSearchDataSet) singerSearchData else result.singerSearchData)
	}

	override fun toJson(writer: JsonWriter, value: SingerSearchResponse?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("data")
		nullableListOfSingerSearchDataAdapter.toJson(writer, value.singerSearchData)
		writer.endObject()
	}

	override fun toString(): String {
		return "GeneratedJsonAdapter(SingerSearchResponse)"
	}
}
