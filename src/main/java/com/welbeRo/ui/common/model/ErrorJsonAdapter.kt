/*
 * Reads and writes Error as a JSON object with the keys code, message and meta. Code and message
 * use Int? and String? adapters, while meta is handed to whatever Meta adapter the given Moshi
 * returns, so nested parsing rules live there.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<Error>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "meta")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Any failure inside the Meta adapter propagates out of fromJson unchanged.
   */
  private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(),
      "meta")

  override fun toString(): String = "GeneratedJsonAdapter(Error)"

  public override fun fromJson(reader: JsonReader): Error {
    var code: Int? = null
    var message: String? = null
    var meta: Meta? = null
    var codeSet: Boolean = false
    var messageSet: Boolean = false
    var metaSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // The indexes 0 to 2 follow the order of names in options.
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          codeSet = true
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          messageSet = true
        }
        2 -> {
          meta = nullableMetaAdapter.fromJson(reader)
          metaSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys, including nested structures, are consumed and ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"code":404} gives code 404 with null message and meta, and a repeated key
    // keeps its last value.
    val result = Error()
    return result.copy(
        code = if (codeSet) code else result.code,
        message = if (messageSet) message else result.message,
        meta = if (metaSet) meta else result.meta)
  }

  public override fun toJson(writer: JsonWriter, value: Error?) {
    // Callers that need to write a null Error must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("meta")
    nullableMetaAdapter.toJson(writer, value.meta)
    writer.endObject()
  }
}
