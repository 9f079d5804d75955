/*
 * Converts SingerSearchData to and from a JSON object with seven snake_case keys. fromJson reads
 * the object once, stores each recognised value in a local, sets that field's flag, and then
 * copies a default instance, replacing only the flagged fields. toJson writes all seven keys in a
 * fixed order. One shared nullable String adapter and one nullable Int adapter convert every
 * value.
 */
package com.welbeRo.ui.categoryFilter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SingerSearchDataJsonAdapter(moshi: Moshi) : JsonAdapter<SingerSearchData>() {

	/**
	 * Each name's position in this list is the case number selectName returns in fromJson, so
	 * reordering the list means renumbering the when branches.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("created_at",
			"id",
			"is_show_home",
			"name",
			"photo",
			"rank",
			"thumbnail")

	/**
	 * The last argument only names the property for error messages; this same adapter also reads
	 * and writes name, photo and thumbnail.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
			"createdAt")

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
			"id")

	override fun fromJson(reader: JsonReader): SingerSearchData {
		var createdAt: String? = null
		var id: Int? = null
		var isShowHome: Int? = null
		var name: String? = null
		var photo: String? = null
		var rank: Int? = null
		var thumbnail: String? = null
		var createdAtSet = false
		var idSet = false
		var isShowHomeSet = false
		var nameSet = false
		var photoSet = false
		var rankSet = false
		var thumbnailSet = false
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					createdAt = nullableStringAdapter.fromJson(reader)
					createdAtSet = true
				}
				1 -> {
					id = nullableIntAdapter.fromJson(reader)
					idSet = true
				}
				2 -> {
					isShowHome = nullableIntAdapter.fromJson(reader)
					isShowHomeSet = true
				}
				3 -> {
					name = nullableStringAdapter.fromJson(reader)
					nameSet = true
				}
				4 -> {
					photo = nullableStringAdapter.fromJson(reader)
					photoSet = true
				}
				5 -> {
					rank = nullableIntAdapter.fromJson(reader)
					rankSet = true
				}
				6 -> {
					thumbnail = nullableStringAdapter.fromJson(reader)
					thumbnailSet = true
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// skipName has already discarded the unknown key, and skipValue then discards
					// its whole value, nested or not, so unexpected fields are ignored.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// For {"id":5}, only idSet is true, so the copy keeps id 5 and null for every other field.
		// {"id":null} also gives null, because a flagged null still replaces the default.
		val result = SingerSearchData()
		return result.copy(createdAt = if (createdAtSet) createdAt else result.createdAt,
				id = if (idSet) id else result.id,
				isShowHome = if (isShowHomeSet) isShowHome else result.isShowHome,
				name = if (nameSet) name else result.name,
				photo = if (photoSet) photo else result.photo,
				rank = if (rankSet) rank else result.rank,
				thumbnail = if (thumbnailSet) thumbnail else result.thumbnail)
	}

	override fun toJson(writer: JsonWriter, value: SingerSearchData?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("created_at")
		nullableStringAdapter.toJson(writer, value.createdAt)
		writer.name("id")
		nullableIntAdapter.toJson(writer, value.id)
		writer.name("is_show_home")
		nullableIntAdapter.toJson(writer, value.isShowHome)
		writer.name("name")
		nullableStringAdapter.toJson(writer, value.name)
		writer.name("photo")
		nullableStringAdapter.toJson(writer, value.photo)
		writer.name("rank")
		nullableIntAdapter.toJson(writer, value.rank)
		writer.name("thumbnail")
		nullableStringAdapter.toJson(writer, value.thumbnail)
		writer.endObject()
	}

	override fun toString(): String {
		return "GeneratedJsonAdapter(SingerSearchData)"
	}
}
