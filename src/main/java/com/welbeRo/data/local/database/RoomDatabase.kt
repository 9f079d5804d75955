/*
 * Room database holding the four entity tables at schema version 1. Changing any entity requires
 * raising the version and adding a migration, or opening fails.
 */
package com.welbeRo.data.local.database

import com.welbeRo.ui.common.model.Banners
import com.welbeRo.ui.common.model.DiscountCoupon
import com.welbeRo.ui.common.model.OfferCoupon
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData

@androidx.room.Database(
    entities = [DiscountCoupon::class, OfferCoupon::class, Banners::class,
        DownloadedVideoData::class],
    version = 1
)
abstract class RoomDatabase : androidx.room.RoomDatabase() {
    abstract fun dao(): Dao
}
