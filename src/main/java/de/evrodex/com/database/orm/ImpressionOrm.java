/*
 * Records at most one impression per brochure in TempBrochuresImpressions, and can wipe that
 * table. saveImpression opens a writable database from a new helper and asks findImpression, on
 * that same connection, whether the brochureId is already stored. It inserts only when the
 * brochureId is missing, then closes the database. findImpression never closes the database it is
 * given, so its caller owns the connection. clearImpressions goes through the shared getInstance
 * helper instead.
 */
package de.evrodex.com.database.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.evrodex.com.database.DatabaseHelper;
import de.evrodex.com.model.Tracking;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ImpressionOrm {

    private final static String IMPRESSION_TABLE = "TempBrochuresImpressions";
    private final static String IMPRESSION_COLUMN_ID = "id";
    private final static String IMPRESSION_COLUMN_BROCHURE_ID = "brochureId";
    private final static String IMPRESSION_COLUMN_ADDED_ON = "addedOn";

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH);

    /**
     * Returns the first matching row as a Tracking with id, brochureId and addedOn set. It returns
     * null when db is null, when nothing matches, or when the query throws. Errors are only
     * logged.
     */
    public static Tracking findImpression(Context context, SQLiteDatabase db, int brochureId) {
        Tracking impression = null;
        Cursor cursor = null;

        if (db != null) {
            try {
                // The int brochureId is inlined as a number literal, for example WHERE brochureId
                // = 7.
                final String sql = "SELECT * FROM " + IMPRESSION_TABLE + " WHERE " + IMPRESSION_COLUMN_BROCHURE_ID + " = " + brochureId;
                cursor = db.rawQuery(sql, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    impression = readImpression(cursor);
                }
            } catch (Exception e) {
                Log.e("BrochureImpressionORM", e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return impression;
    }

    public static boolean saveImpression(Context context, Tracking impression) {
        boolean saved = false;
        final DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = null;

        try {
            db = helper.getWritableDatabase();
            // Checking first turns a duplicate brochureId into a logged false rather than a
            // constraint failure. A null impression throws NullPointerException here, which is
            // logged and also gives false.
            final Tracking existingImpression = findImpression(context, db, impression.getBrochureId());
            if (existingImpression == null) {
                final ContentValues values = createValues(impression);
                if (db != null) {
                    db.insert(IMPRESSION_TABLE, "null", values);
                    saved = true;
                }
            } else {
                Log.i("BrochureImpressionORM", "Impression already exists in database, not inserting!");
                saved = false;
            }
        } catch (NullPointerException e) {
            Log.e("BrochureImpressionORM", e.getMessage());
        } finally {
            db.close();
        }

        return saved;
    }

    /**
     * Deletes every impression row with one unfiltered DELETE and returns true once the statement
     * has run. Only NullPointerException is caught, so an SQL error reaches the caller.
     */
    public static boolean clearImpressions(Context context) {
        boolean deleted = false;
        final SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        try {
            if (db != null) {
                db.execSQL("delete from " + IMPRESSION_TABLE);
                deleted = true;
            }
        } catch (NullPointerException e) {
            Log.e("BrochureImpressionORM", "Failed to delete impression table due to: " + e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return deleted;
    }

    /**
     * Only addedOn and brochureId are written; SQLite assigns the id column itself.
     */
    private static ContentValues createValues(Tracking impression) {
        ContentValues values = new ContentValues();
        values.put(IMPRESSION_COLUMN_ADDED_ON, impression.getAddedOn());
        values.put(IMPRESSION_COLUMN_BROCHURE_ID, impression.getBrochureId());
        return values;
    }

    /**
     * Each column is found by name, so the mapping does not depend on the column order of the
     * SELECT * result.
     */
    private static Tracking readImpression(Cursor cursor) {
        Tracking impression = new Tracking();
        impression.setId(cursor.getInt(cursor.getColumnIndex(IMPRESSION_COLUMN_ID)));
        impression.setBrochureId(cursor.getInt(cursor.getColumnIndex(IMPRESSION_COLUMN_BROCHURE_ID)));
        impression.setAddedOn(cursor.getString(cursor.getColumnIndex(IMPRESSION_COLUMN_ADDED_ON)));
        return impression;
    }
}
