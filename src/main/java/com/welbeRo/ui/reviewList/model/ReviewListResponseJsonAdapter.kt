/*
 * Converts ReviewListResponse to and from JSON with Moshi, delegating each of its three parts to a
 * sub-adapter fetched once from the Moshi instance. fromJson reads the object, dispatches each
 * known key by option index and marks which keys appeared in a per-field bit. toJson writes data,
 * extra_meta and meta in that order. Option order, branch indexes and bit positions must stay in
 * step.
 */
package com.welbeRo.ui.reviewList.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReviewListResponseJsonAdapter(moshi: Moshi): JsonAdapter<ReviewListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data",
  "extra_meta",
  "meta")

    /**
     * The list type is parameterized with ReviewListData so each element is read by that type's
     * own adapter; a JSON null for data yields a null list.
     */
    private val nullableMutableListOfNullableReviewListDataAdapter: JsonAdapter<MutableList<ReviewListData?>?> =
  moshi.adapter<MutableList<ReviewListData?>?>(
      Types.newParameterizedType(MutableList::class.java, ReviewListData::class.java), emptySet(), "reviewListData")

    private val nullableReviewListExtraMetaAdapter: JsonAdapter<ReviewListExtraMeta?> =
  moshi.adapter<ReviewListExtraMeta?>(ReviewListExtraMeta::class.java, emptySet(), "reviewListExtraMeta")

    private val nullableReviewListMetaAdapter: JsonAdapter<ReviewListMeta?> =
  moshi.adapter<ReviewListMeta?>(ReviewListMeta::class.java, emptySet(), "reviewListMeta")

    override fun fromJson(reader: JsonReader): ReviewListResponse {
  // Each flag holds only its own field's bit: data uses 1, extra_meta 2 and meta 4, so the masks
  // below test one key apiece.
  var reviewListData_set = 0
  var reviewListData: MutableList<ReviewListData?>? = null
  var reviewListExtraMeta_set = 0
  var reviewListExtraMeta: ReviewListExtraMeta? = null
  var reviewListMeta_set = 0
  var reviewListMeta: ReviewListMeta? = null

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }

            0 -> {
              reviewListData = nullableMutableListOfNullableReviewListDataAdapter.fromJson(reader)
              reviewListData_set = 1 shl 0
            }

            1 -> {
              reviewListExtraMeta = nullableReviewListExtraMetaAdapter.fromJson(reader)
              reviewListExtraMeta_set = 1 shl 1
            }

            2 -> {
              reviewListMeta = nullableReviewListMetaAdapter.fromJson(reader)
              reviewListMeta_set = 1 shl 2
            }
          }
        }
        reader.endObject()
        val defaultResult = ReviewListResponse()

        // Infix and binds tighter than ==, so each test is (flag and bit) == 0; e.g. when meta was
        // seen, 4 and 4 gives 4, so the parsed value is kept, otherwise the null default is used.
        return defaultResult.copy(
              reviewListData = if (reviewListData_set and (1 shl 0) == 0) defaultResult.reviewListData else reviewListData,
              reviewListExtraMeta = if (reviewListExtraMeta_set and (1 shl 1) == 0) defaultResult.reviewListExtraMeta else reviewListExtraMeta,
              reviewListMeta = if (reviewListMeta_set and (1 shl 2) == 0) defaultResult.reviewListMeta else reviewListMeta
            )
    }

    override fun toJson(writer: JsonWriter, value: ReviewListResponse?) {
        if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
  writer.beginObject()
        // A null part is still handed to its adapter; whether the key then appears depends on the
        // writer's serializeNulls setting.
        writer.name("data")
        nullableMutableListOfNullableReviewListDataAdapter.toJson(writer, value.reviewListData)
        writer.name("extra_meta")
        nullableReviewListExtraMetaAdapter.toJson(writer, value.reviewListExtraMeta)
        writer.name("meta")
        nullableReviewListMetaAdapter.toJson(writer, value.reviewListMeta)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("ReviewListResponse")
            append(')')
        }
    }
}
