/*
 * Describes a singer with a name, an id and an actorImage string; Moshi generates its JSON adapter
 * and Room stores it keyed by id.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

@Entity
data class SingersListModel(
    @Json(name = "name")

    var name: String? = null,
    @PrimaryKey
    @Json(name = "id")

    var id: Int? = null,
    @Json(name = "actorImage")

    var actorImage: String? = null
)
