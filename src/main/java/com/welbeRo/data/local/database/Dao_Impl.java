/*
 * Stores and reads four local tables (discount coupons, offer coupons, banners and downloaded
 * videos) for suspend callers. Each write wraps its work in a Callable that CoroutinesRoom.execute
 * runs inside a database transaction, using either a reusable insertion adapter or a shared delete
 * statement. Both kinds are built once in the constructor and are the class's only state. Each
 * read acquires a pooled query, walks the cursor into entity objects and releases the cursor and
 * the query in finally. Every method takes a Continuation and returns Object, the form a Kotlin
 * suspend function has when called from Java.
 */
package com.welbeRo.data.local.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.welbeRo.ui.common.model.Banners;
import com.welbeRo.ui.common.model.DiscountCoupon;
import com.welbeRo.ui.common.model.OfferCoupon;
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The Room implementation of [Dao], written the way Room's annotation processor generates it. Table
 * and column names follow the schema in RoomDatabase_Impl; values are bound as parameters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Dao_Impl implements Dao {
  // The database that every adapter, shared statement and query in this class runs against; the
  // write methods open and close transactions on it directly.
  private final RoomDatabase __db;

  // Reused for every list passed to addDiscountCoupons; its SQL and its bind mapping are defined
  // in the constructor.
  private final EntityInsertionAdapter<DiscountCoupon> __insertionAdapterOfDiscountCoupon;

  // Reused for every OfferCoupon list passed to addOffersCoupons.
  private final EntityInsertionAdapter<OfferCoupon> __insertionAdapterOfOfferCoupon;

  // Reused for every banner list passed to addFullBanners.
  private final EntityInsertionAdapter<Banners> __insertionAdapterOfBanners;

  // Reused for each single video passed to addDownloadedVideos.
  private final EntityInsertionAdapter<DownloadedVideoData> __insertionAdapterOfDownloadedVideoData;

  // Shared statements are acquired for one execution and released afterwards, so the same compiled
  // DELETE serves every later call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCouponCodes;

  // Like the coupon delete, this has a fixed query with no arguments to bind.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOfferCodes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBanners;

  // The one shared DELETE with a placeholder, used by deleteDownloadedVideo.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadedVideo;

  public Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Maps a DiscountCoupon onto the four columns named in createQuery; bind positions 1 to 4
    // follow that column list, so reordering one without the other writes values into the wrong
    // columns.
    this.__insertionAdapterOfDiscountCoupon = new EntityInsertionAdapter<DiscountCoupon>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a row clashes with a stored one on a key or unique
        // constraint, the stored row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `DiscountCoupon` (`id`,`name`,`rentalDiscount`,`rentalDiscountCode`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscountCoupon value) {
        // Each nullable field binds SQL NULL when absent, and the check must come first because
        // bindLong on a null Integer would throw while unboxing; a present id such as 12 is
        // widened and bound as 12L.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getRentalDiscount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRentalDiscount());
        }
        if (value.getRentalDiscountCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRentalDiscountCode());
        }
      }
    };
    // Binds seven positions in the order of the column list: discount at 1, endDate at 2, id at 3,
    // and so on to status at 7.
    this.__insertionAdapterOfOfferCoupon = new EntityInsertionAdapter<OfferCoupon>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `OfferCoupon` (`discount`,`endDate`,`id`,`isPopup`,`name`,`startDate`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      // Each of the seven fields is null-checked before binding, as in the coupon adapter, so a
      // missing String binds NULL rather than any text.
      @Override
      public void bind(SupportSQLiteStatement stmt, OfferCoupon value) {
        if (value.getDiscount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDiscount());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEndDate());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
        if (value.isPopup() == null) {
          stmt.bindNull(4);
        } else {
          // isPopup holds a String, so it is bound as text, not as a number.
          stmt.bindString(4, value.isPopup());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
      }
    };
    // Banners binds six columns, and id is the only numeric one going through bindLong; the other
    // five are text.
    this.__insertionAdapterOfBanners = new EntityInsertionAdapter<Banners>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Banners` (`endDate`,`id`,`name`,`photo`,`startDate`,`status`) VALUES (?,?,?,?,?,?)";
      }

      // Positions follow the Banners column list: endDate 1, id 2, name 3, photo 4, startDate 5,
      // status 6.
      @Override
      public void bind(SupportSQLiteStatement stmt, Banners value) {
        if (value.getEndDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEndDate());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoto());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
      }
    };
    // DownloadedVideoData spans 21 columns, and the 21 placeholders and bind positions 1 to 21
    // must stay in step with the column list; for example downloadId binds at 8, id at 9 and
    // expiryDate at 21.
    this.__insertionAdapterOfDownloadedVideoData = new EntityInsertionAdapter<DownloadedVideoData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DownloadedVideoData` (`categoryId`,`categoryName`,`contentId`,`createdAt`,`description`,`displayPremierBanner`,`displayPremierBannerImage`,`downloadId`,`id`,`isOfflineDownload`,`isPremier`,`isQrcode`,`isRental`,`isShowRating`,`name`,`posterLandscape`,`posterPortrait`,`premierDatetime`,`previewVideo`,`updatedAt`,`expiryDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // A null field becomes SQL NULL at its position; text fields go through bindString and
      // numeric ones through bindLong after the Integer is widened.
      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedVideoData value) {
        if (value.getCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCategoryId());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryName());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getContentId());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getDisplayPremierBanner() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayPremierBanner());
        }
        if (value.getDisplayPremierBannerImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisplayPremierBannerImage());
        }
        if (value.getDownloadId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDownloadId());
        }
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
        // The flag-like fields from isOfflineDownload to isShowRating, positions 10 to 14, are
        // Integers bound as numbers rather than booleans, so a value of 1 is stored as 1.
        if (value.isOfflineDownload() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.isOfflineDownload());
        }
        if (value.isPremier() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.isPremier());
        }
        if (value.isQrcode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.isQrcode());
        }
        if (value.isRental() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.isRental());
        }
        if (value.isShowRating() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.isShowRating());
        }
        if (value.getName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getName());
        }
        if (value.getPosterLandscape() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPosterLandscape());
        }
        if (value.getPosterPortrait() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPosterPortrait());
        }
        if (value.getPremierDatetime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPremierDatetime());
        }
        if (value.getPreviewVideo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPreviewVideo());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdatedAt());
        }
        if (value.getExpiryDate() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getExpiryDate());
        }
      }
    };
    // Deletes every DiscountCoupon row; the query has no placeholders, so acquire and execute need
    // no binding.
    this.__preparedStmtOfDeleteAllCouponCodes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DiscountCoupon";
        return _query;
      }
    };
    // Has no WHERE clause, so every OfferCoupon row goes.
    this.__preparedStmtOfDeleteAllOfferCodes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OfferCoupon";
        return _query;
      }
    };
    // Empties Banners entirely for deleteAllBanners.
    this.__preparedStmtOfDeleteAllBanners = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Banners";
        return _query;
      }
    };
    // The placeholder is compared with the contentId column, so rows whose contentId equals the
    // value bound at position 1 are removed.
    this.__preparedStmtOfDeleteDownloadedVideo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DownloadedVideoData where contentId= ?";
        return _query;
      }
    };
  }

  // Stores every coupon of the list in one transaction; nothing here deletes first, so stored rows
  // not in the list stay, and deleteAllCouponCodes is the separate way to empty the table. With
  // three coupons and a failure on the second, none of the three remain; an empty list commits
  // with no change.
  @Override
  public Object addDiscountCoupons(final List<DiscountCoupon> folderList, final Continuation<? super Unit> continuation) {
    // The true flag tells CoroutinesRoom that the Callable runs a transaction, so it is dispatched
    // on the database's transaction executor instead of its query executor; the continuation is
    // resumed with the Callable's result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDiscountCoupon.insert(folderList);
          // Marking success is what lets endTransaction commit; if insert throws, this line is
          // skipped and endTransaction rolls back every row written so far.
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the Callable's result because the Kotlin method returns nothing.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns every DiscountCoupon row in no set order, since the SQL has no ORDER BY; an empty
  // table gives an empty list, never null.
  @Override
  public Object getDiscountCoupon(final Continuation<? super List<DiscountCoupon>> continuation) {
    final String _sql = "SELECT * FROM DiscountCoupon";
    // A pooled query with zero arguments; it must go back to the pool, which the finally block
    // below ensures even when reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to CoroutinesRoom.execute, which ties this read to the calling
    // coroutine's cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this read, which runs on the database's query
    // executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DiscountCoupon>>() {
      @Override
      public List<DiscountCoupon> call() throws Exception {
        // false tells DBUtil.query not to copy the cursor into memory first, so rows are read from
        // the live cursor, which is why it is closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, not position, so SELECT * works whatever order the table's
          // columns have; a missing column makes getColumnIndexOrThrow throw and the call fail.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRentalDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalDiscount");
          final int _cursorIndexOfRentalDiscountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalDiscountCode");
          // Sized to the row count so the list does not need to grow while rows are added.
          final List<DiscountCoupon> _result = new ArrayList<DiscountCoupon>(_cursor.getCount());
          // moveToNext starts before the first row and returns false after the last, so an empty
          // cursor skips the loop and the method returns an empty list.
          while(_cursor.moveToNext()) {
            final DiscountCoupon _item;
            final Integer _tmpId;
            // getInt returns 0 for a NULL cell, so isNull is checked first to keep a missing id as
            // null; without it a NULL id would come back as 0, indistinguishable from a stored 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Integer _tmpRentalDiscount;
            if (_cursor.isNull(_cursorIndexOfRentalDiscount)) {
              _tmpRentalDiscount = null;
            } else {
              _tmpRentalDiscount = _cursor.getInt(_cursorIndexOfRentalDiscount);
            }
            final String _tmpRentalDiscountCode;
            if (_cursor.isNull(_cursorIndexOfRentalDiscountCode)) {
              _tmpRentalDiscountCode = null;
            } else {
              _tmpRentalDiscountCode = _cursor.getString(_cursorIndexOfRentalDiscountCode);
            }
            // Arguments are positional and must follow the DiscountCoupon constructor's order: id,
            // name, rentalDiscount, rentalDiscountCode.
            _item = new DiscountCoupon(_tmpId,_tmpName,_tmpRentalDiscount,_tmpRentalDiscountCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query run even if mapping throws, so
          // neither the cursor nor the pool entry is left behind.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empties the DiscountCoupon table in one transaction; with no rows it still commits and changes
  // nothing.
  @Override
  public Object deleteAllCouponCodes(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction opens and released only after it ends, in finally, so
        // the shared statement goes back for reuse on every path.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCouponCodes.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, which is not passed on;
          // callers get only Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllCouponCodes.release(_stmt);
        }
      }
    }, continuation);
  }

  // Same all-or-nothing list insert as addDiscountCoupons, here for OfferCoupon rows.
  @Override
  public Object addOffersCoupons(final List<OfferCoupon> folderList, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert binds and runs the adapter's statement once for each OfferCoupon in the list,
          // all inside the open transaction.
          __insertionAdapterOfOfferCoupon.insert(folderList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns every OfferCoupon row mapped through its seven columns; an empty table gives an empty
  // list.
  @Override
  public Object getOfferCoupons(final Continuation<? super List<OfferCoupon>> continuation) {
    final String _sql = "SELECT * FROM OfferCoupon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OfferCoupon>>() {
      @Override
      public List<OfferCoupon> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopup");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<OfferCoupon> _result = new ArrayList<OfferCoupon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfferCoupon _item;
            final Integer _tmpDiscount;
            // discount and id are the numeric columns here, read with getInt only when not NULL,
            // so a NULL discount stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmpDiscount = null;
            } else {
              _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            // isPopup is read as text, matching how it is bound on insert, so a stored value comes
            // back as the same String.
            final String _tmpIsPopup;
            if (_cursor.isNull(_cursorIndexOfIsPopup)) {
              _tmpIsPopup = null;
            } else {
              _tmpIsPopup = _cursor.getString(_cursorIndexOfIsPopup);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            // The seven values go in the OfferCoupon constructor's order: discount, endDate, id,
            // isPopup, name, startDate, status.
            _item = new OfferCoupon(_tmpDiscount,_tmpEndDate,_tmpId,_tmpIsPopup,_tmpName,_tmpStartDate,_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empties the OfferCoupon table with the same acquire, transaction and release order as
  // deleteAllCouponCodes.
  @Override
  public Object deleteAllOfferCodes(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOfferCodes.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllOfferCodes.release(_stmt);
        }
      }
    }, continuation);
  }

  // Inserts a list of banners as one transaction; a failure on any banner leaves the table as it
  // was before the call.
  @Override
  public Object addFullBanners(final List<Banners> folderList, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Banners are bound and inserted in list order, so when two banners in one list clash on
          // a key or unique constraint, the later one replaces the earlier.
          __insertionAdapterOfBanners.insert(folderList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns every Banners row; only id is numeric and keeps null through its isNull check, the
  // rest are strings.
  @Override
  public Object getFullBanners(final Continuation<? super List<Banners>> continuation) {
    final String _sql = "SELECT * FROM Banners";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Banners>>() {
      @Override
      public List<Banners> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<Banners> _result = new ArrayList<Banners>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Banners _item;
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPhoto;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmpPhoto = null;
            } else {
              _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            // Arguments follow the Banners constructor's order: endDate, id, name, photo,
            // startDate, status.
            _item = new Banners(_tmpEndDate,_tmpId,_tmpName,_tmpPhoto,_tmpStartDate,_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // As in the other reads, the cursor over the query is closed first and the pooled query
          // released after it.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empties the Banners table in one transaction; the shared statement is released after the
  // transaction ends.
  @Override
  public Object deleteAllBanners(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBanners.acquire();
        __db.beginTransaction();
        try {
          // Removes all rows; a table that is already empty still commits normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllBanners.release(_stmt);
        }
      }
    }, continuation);
  }

  // Inserts a single DownloadedVideoData, not a list, inside a transaction; when a row clashes on
  // a key or unique constraint the stored row is replaced, so saving the same video twice can
  // leave one row.
  @Override
  public Object addDownloadedVideos(final DownloadedVideoData folderList, final Continuation<? super Unit> continuation) {
    // Like the list inserts, this runs on the transaction executor, and the adapter binds
    // positions 1 to 21 once for the one entity.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDownloadedVideoData.insert(folderList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns every downloaded video; each of the 21 columns is looked up by name once before the
  // loop, then read for each row.
  @Override
  public Object getDownloadedVideos(final Continuation<? super List<DownloadedVideoData>> continuation) {
    final String _sql = "SELECT * FROM DownloadedVideoData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs outside a transaction on the query executor, as the other reads do, and loads the whole
    // table into memory at once.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadedVideoData>>() {
      @Override
      public List<DownloadedVideoData> call() throws Exception {
        // Read without a cursor copy, so the cursor stays open while the loop maps rows and is
        // closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDisplayPremierBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPremierBanner");
          final int _cursorIndexOfDisplayPremierBannerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPremierBannerImage");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsOfflineDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isOfflineDownload");
          final int _cursorIndexOfIsPremier = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremier");
          final int _cursorIndexOfIsQrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "isQrcode");
          final int _cursorIndexOfIsRental = CursorUtil.getColumnIndexOrThrow(_cursor, "isRental");
          final int _cursorIndexOfIsShowRating = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowRating");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPosterLandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "posterLandscape");
          final int _cursorIndexOfPosterPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPortrait");
          final int _cursorIndexOfPremierDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "premierDatetime");
          final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "previewVideo");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
          // Capacity comes from the row count, so a table of 50 downloads allocates room for 50
          // items up front.
          final List<DownloadedVideoData> _result = new ArrayList<DownloadedVideoData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadedVideoData _item;
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final Integer _tmpContentId;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
              _tmpContentId = null;
            } else {
              _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDisplayPremierBanner;
            if (_cursor.isNull(_cursorIndexOfDisplayPremierBanner)) {
              _tmpDisplayPremierBanner = null;
            } else {
              _tmpDisplayPremierBanner = _cursor.getString(_cursorIndexOfDisplayPremierBanner);
            }
            final String _tmpDisplayPremierBannerImage;
            if (_cursor.isNull(_cursorIndexOfDisplayPremierBannerImage)) {
              _tmpDisplayPremierBannerImage = null;
            } else {
              _tmpDisplayPremierBannerImage = _cursor.getString(_cursorIndexOfDisplayPremierBannerImage);
            }
            // Numeric columns such as downloadId come back as Integer, so a NULL downloadId stays
            // null instead of reading as 0.
            final Integer _tmpDownloadId;
            if (_cursor.isNull(_cursorIndexOfDownloadId)) {
              _tmpDownloadId = null;
            } else {
              _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
            }
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            // The flag columns are read as nullable Integers, so a stored 1 comes back as 1 and a
            // NULL as null.
            final Integer _tmpIsOfflineDownload;
            if (_cursor.isNull(_cursorIndexOfIsOfflineDownload)) {
              _tmpIsOfflineDownload = null;
            } else {
              _tmpIsOfflineDownload = _cursor.getInt(_cursorIndexOfIsOfflineDownload);
            }
            final Integer _tmpIsPremier;
            if (_cursor.isNull(_cursorIndexOfIsPremier)) {
              _tmpIsPremier = null;
            } else {
              _tmpIsPremier = _cursor.getInt(_cursorIndexOfIsPremier);
            }
            final Integer _tmpIsQrcode;
            if (_cursor.isNull(_cursorIndexOfIsQrcode)) {
              _tmpIsQrcode = null;
            } else {
              _tmpIsQrcode = _cursor.getInt(_cursorIndexOfIsQrcode);
            }
            final Integer _tmpIsRental;
            if (_cursor.isNull(_cursorIndexOfIsRental)) {
              _tmpIsRental = null;
            } else {
              _tmpIsRental = _cursor.getInt(_cursorIndexOfIsRental);
            }
            final Integer _tmpIsShowRating;
            if (_cursor.isNull(_cursorIndexOfIsShowRating)) {
              _tmpIsShowRating = null;
            } else {
              _tmpIsShowRating = _cursor.getInt(_cursorIndexOfIsShowRating);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPosterLandscape;
            if (_cursor.isNull(_cursorIndexOfPosterLandscape)) {
              _tmpPosterLandscape = null;
            } else {
              _tmpPosterLandscape = _cursor.getString(_cursorIndexOfPosterLandscape);
            }
            final String _tmpPosterPortrait;
            if (_cursor.isNull(_cursorIndexOfPosterPortrait)) {
              _tmpPosterPortrait = null;
            } else {
              _tmpPosterPortrait = _cursor.getString(_cursorIndexOfPosterPortrait);
            }
            final String _tmpPremierDatetime;
            if (_cursor.isNull(_cursorIndexOfPremierDatetime)) {
              _tmpPremierDatetime = null;
            } else {
              _tmpPremierDatetime = _cursor.getString(_cursorIndexOfPremierDatetime);
            }
            final String _tmpPreviewVideo;
            if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
              _tmpPreviewVideo = null;
            } else {
              _tmpPreviewVideo = _cursor.getString(_cursorIndexOfPreviewVideo);
            }
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final String _tmpExpiryDate;
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null;
            } else {
              _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
            }
            // All 21 values are passed in the DownloadedVideoData constructor's order; swapping
            // two of the same type would still compile but put values in the wrong fields.
            _item = new DownloadedVideoData(_tmpCategoryId,_tmpCategoryName,_tmpContentId,_tmpCreatedAt,_tmpDescription,_tmpDisplayPremierBanner,_tmpDisplayPremierBannerImage,_tmpDownloadId,_tmpId,_tmpIsOfflineDownload,_tmpIsPremier,_tmpIsQrcode,_tmpIsRental,_tmpIsShowRating,_tmpName,_tmpPosterLandscape,_tmpPosterPortrait,_tmpPremierDatetime,_tmpPreviewVideo,_tmpUpdatedAt,_tmpExpiryDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Finds downloads by contentId and returns the matching rows as a list, not a boolean: for
  // contentId 42 with no saved row the list is empty, and with one saved row it holds that one
  // entry.
  @Override
  public Object isVideoDownloaded(final int contentId, final Continuation<? super List<DownloadedVideoData>> continuation) {
    // The contentId goes in as a bound parameter, so no SQL text is built from the int.
    final String _sql = "SELECT * FROM DownloadedVideoData where contentId= ?";
    // The pooled query is acquired with room for one argument, matching the single placeholder in
    // the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding happens on the calling thread before execute runs the Callable, so the query already
    // carries the contentId when the cursor opens.
    _statement.bindLong(_argIndex, contentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadedVideoData>>() {
      @Override
      public List<DownloadedVideoData> call() throws Exception {
        // The cursor holds only rows with the bound contentId; zero or more can match, since
        // nothing in the query limits the result to one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDisplayPremierBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPremierBanner");
          final int _cursorIndexOfDisplayPremierBannerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPremierBannerImage");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsOfflineDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isOfflineDownload");
          final int _cursorIndexOfIsPremier = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremier");
          final int _cursorIndexOfIsQrcode = CursorUtil.getColumnIndexOrThrow(_cursor, "isQrcode");
          final int _cursorIndexOfIsRental = CursorUtil.getColumnIndexOrThrow(_cursor, "isRental");
          final int _cursorIndexOfIsShowRating = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowRating");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPosterLandscape = CursorUtil.getColumnIndexOrThrow(_cursor, "posterLandscape");
          final int _cursorIndexOfPosterPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPortrait");
          final int _cursorIndexOfPremierDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "premierDatetime");
          final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "previewVideo");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
          final List<DownloadedVideoData> _result = new ArrayList<DownloadedVideoData>(_cursor.getCount());
          // Each row is mapped column by column as in getDownloadedVideos, with a null check
          // before every numeric read.
          while(_cursor.moveToNext()) {
            final DownloadedVideoData _item;
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final Integer _tmpContentId;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
              _tmpContentId = null;
            } else {
              _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDisplayPremierBanner;
            if (_cursor.isNull(_cursorIndexOfDisplayPremierBanner)) {
              _tmpDisplayPremierBanner = null;
            } else {
              _tmpDisplayPremierBanner = _cursor.getString(_cursorIndexOfDisplayPremierBanner);
            }
            final String _tmpDisplayPremierBannerImage;
            if (_cursor.isNull(_cursorIndexOfDisplayPremierBannerImage)) {
              _tmpDisplayPremierBannerImage = null;
            } else {
              _tmpDisplayPremierBannerImage = _cursor.getString(_cursorIndexOfDisplayPremierBannerImage);
            }
            final Integer _tmpDownloadId;
            if (_cursor.isNull(_cursorIndexOfDownloadId)) {
              _tmpDownloadId = null;
            } else {
              _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
            }
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpIsOfflineDownload;
            if (_cursor.isNull(_cursorIndexOfIsOfflineDownload)) {
              _tmpIsOfflineDownload = null;
            } else {
              _tmpIsOfflineDownload = _cursor.getInt(_cursorIndexOfIsOfflineDownload);
            }
            final Integer _tmpIsPremier;
            if (_cursor.isNull(_cursorIndexOfIsPremier)) {
              _tmpIsPremier = null;
            } else {
              _tmpIsPremier = _cursor.getInt(_cursorIndexOfIsPremier);
            }
            final Integer _tmpIsQrcode;
            if (_cursor.isNull(_cursorIndexOfIsQrcode)) {
              _tmpIsQrcode = null;
            } else {
              _tmpIsQrcode = _cursor.getInt(_cursorIndexOfIsQrcode);
            }
            final Integer _tmpIsRental;
            if (_cursor.isNull(_cursorIndexOfIsRental)) {
              _tmpIsRental = null;
            } else {
              _tmpIsRental = _cursor.getInt(_cursorIndexOfIsRental);
            }
            final Integer _tmpIsShowRating;
            if (_cursor.isNull(_cursorIndexOfIsShowRating)) {
              _tmpIsShowRating = null;
            } else {
              _tmpIsShowRating = _cursor.getInt(_cursorIndexOfIsShowRating);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPosterLandscape;
            if (_cursor.isNull(_cursorIndexOfPosterLandscape)) {
              _tmpPosterLandscape = null;
            } else {
              _tmpPosterLandscape = _cursor.getString(_cursorIndexOfPosterLandscape);
            }
            final String _tmpPosterPortrait;
            if (_cursor.isNull(_cursorIndexOfPosterPortrait)) {
              _tmpPosterPortrait = null;
            } else {
              _tmpPosterPortrait = _cursor.getString(_cursorIndexOfPosterPortrait);
            }
            final String _tmpPremierDatetime;
            if (_cursor.isNull(_cursorIndexOfPremierDatetime)) {
              _tmpPremierDatetime = null;
            } else {
              _tmpPremierDatetime = _cursor.getString(_cursorIndexOfPremierDatetime);
            }
            final String _tmpPreviewVideo;
            if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
              _tmpPreviewVideo = null;
            } else {
              _tmpPreviewVideo = _cursor.getString(_cursorIndexOfPreviewVideo);
            }
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final String _tmpExpiryDate;
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null;
            } else {
              _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
            }
            // Built from the same 21 values in the same order as in getDownloadedVideos, so both
            // reads give equal objects for a given row.
            _item = new DownloadedVideoData(_tmpCategoryId,_tmpCategoryName,_tmpContentId,_tmpCreatedAt,_tmpDescription,_tmpDisplayPremierBanner,_tmpDisplayPremierBannerImage,_tmpDownloadId,_tmpId,_tmpIsOfflineDownload,_tmpIsPremier,_tmpIsQrcode,_tmpIsRental,_tmpIsShowRating,_tmpName,_tmpPosterLandscape,_tmpPosterPortrait,_tmpPremierDatetime,_tmpPreviewVideo,_tmpUpdatedAt,_tmpExpiryDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Deletes through the shared statement whose one placeholder is compared with contentId; this
  // method's argument is the value bound there.
  @Override
  public Object deleteDownloadedVideo(final int downloadId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired first so the statement is bound and ready before the transaction starts.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadedVideo.acquire();
        int _argIndex = 1;
        // Bound before the transaction opens; the statement stays with this call until it is
        // released in finally, and the next call binds its own value.
        _stmt.bindLong(_argIndex, downloadId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Commits even when no row matches, so deleting an absent download leaves the table
          // unchanged and still returns Unit.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends before the statement is released, the reverse of the order in
          // which they were taken.
          __db.endTransaction();
          __preparedStmtOfDeleteDownloadedVideo.release(_stmt);
        }
      }
    }, continuation);
  }
}
