/*
 * Converts ErrorResponse to and from JSON with Moshi. fromJson reads only the "error" key, passes
 * its value to an Error adapter fetched once at construction, and skips all other keys. toJson
 * always writes the key, even when its value is null.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val nullableErrorAdapter: JsonAdapter<Error?> = moshi.adapter(Error::class.java,
      emptySet<Annotation>(), "error")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ErrorResponse").append(')') }

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var _mask0 = 0
    var error: Error? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          error = nullableErrorAdapter.fromJson(reader)
          _mask0 = _mask0 or 0x1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both branches give the same result because the default is null, so {} and {"error": null}
    // each yield ErrorResponse(error = null).
    if (_mask0 == 0x1) {
      return ErrorResponse(
        error = error
      )
    } else {
      val localErrorResponse = ErrorResponse()
      return localErrorResponse.copy(
          error = error ?: localErrorResponse.error
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
    // Null input is rejected rather than written as JSON null, so callers that need null output
    // have to wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableErrorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
