/*
 * Reads and writes the cached data text of each brochure in the BrochureData table, with one row
 * per brochureId. Each call builds its own DatabaseHelper, opens a writable database and closes it
 * before returning. Callers therefore pass only a Context and manage no connection themselves.
 */
package de.evrodex.com.database.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.evrodex.com.database.DatabaseHelper;

public class BrochureDataOrm {

    private final static String BROCHURE_DATA_TABLE = "BrochureData";
    private final static String BROCHURE_DATA_COLUMN_BROCHURE_ID = "brochureId";
    private final static String BROCHURE_DATA_COLUMN_BROCHURE_DATA = "brochureData";

    /**
     * Returns the stored text for brochureId. It returns null when no row matches, when the stored
     * value is null, or when the query throws. The UNIQUE constraint means at most one row can
     * match.
     */
    public static String getBrochureData(Context context, int brochureId) {
        String brochureData = null;
        final DatabaseHelper helper = new DatabaseHelper(context);
        final SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;

        try {
            if (db != null) {
                // brochureId is an int, so concatenating it yields a plain number literal, for
                // example WHERE brochureId = 42.
                final String sql = "SELECT " + BROCHURE_DATA_COLUMN_BROCHURE_DATA + " FROM " + BROCHURE_DATA_TABLE + " WHERE " + BROCHURE_DATA_COLUMN_BROCHURE_ID + " = " + brochureId;
                cursor = db.rawQuery(sql, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    brochureData = readBrochureData(cursor);
                }
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, so the caller gets the same null as for a
            // missing row.
            Log.e("BrochureDataORM", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return brochureData;
    }

    /**
     * Inserts one row. A brochureId that already exists breaks the UNIQUE constraint, and insert
     * then returns -1 instead of throwing, so nothing counts as saved.
     */
    public static boolean saveBrochureData(Context context, int brochureId, String brochureData) {
        boolean saved = false;
        final DatabaseHelper helper = new DatabaseHelper(context);
        final SQLiteDatabase db = helper.getWritableDatabase();
        final ContentValues values = createValues(brochureId, brochureData);

        try {
            if (db != null) {
                // The "null" column hack only matters for empty ContentValues. That never happens
                // here, because both keys are always put, even when brochureData is null.
                long id = db.insert(BROCHURE_DATA_TABLE, "null", values);
                Log.i("BrochureDataORM", "Inserted new BrochureData with ID: " + id);
                saved = id != -1;
            }
        } catch (NullPointerException e) {
            Log.e("BrochureDataORM", "Failed to insert BrochureData point[" + brochureId + "] due to: " + e);
        } finally {
            db.close();
        }

        return saved;
    }

    private static ContentValues createValues(int brochureId, String brochureData) {
        ContentValues values = new ContentValues();
        values.put(BROCHURE_DATA_COLUMN_BROCHURE_ID, brochureId);
        values.put(BROCHURE_DATA_COLUMN_BROCHURE_DATA, brochureData);
        return values;
    }

    private static String readBrochureData(Cursor cursor) {
        // The column index is looked up by name, which works because the query's select list names
        // brochureData.
        return cursor.getString(cursor.getColumnIndex(BROCHURE_DATA_COLUMN_BROCHURE_DATA));
    }
}
