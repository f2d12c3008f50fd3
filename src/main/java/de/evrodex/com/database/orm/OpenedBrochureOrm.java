/*
 * Remembers which brochures have been opened, storing one row per brochureId with its expiry date
 * text in opened_brochures. saveOpenedBrochure opens a writable database from a new helper and
 * calls findOpenedBrochure on that same connection to skip brochures already stored. Otherwise it
 * inserts the row, and it closes the database either way. findOpenedBrochure leaves the database
 * it is given open, so closing it is the caller's job.
 */
package de.evrodex.com.database.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.evrodex.com.database.DatabaseHelper;
import de.evrodex.com.model.LocalBrochureDataModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class OpenedBrochureOrm {

    private final static String OPENED_BROCHURE_TABLE = "opened_brochures";
    private final static String OPENED_BROCHURE_COLUMN_ID = "id";
    private final static String OPENED_BROCHURE_COLUMN_BROCHURE_ID = "brochureId";
    private final static String OPENED_BROCHURE_COLUMN_EXPIRY_DATE = "expiry_date";

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH);

    /**
     * Returns the matching row as a LocalBrochureDataModel with id, brochureId and expiry date
     * set. It returns null when db is null, when no row matches, or when the query throws. Errors
     * are logged, not rethrown.
     */
    public static LocalBrochureDataModel findOpenedBrochure(Context context, SQLiteDatabase db, int brochureId) {
        LocalBrochureDataModel openedBrochure = null;
        Cursor cursor = null;

        if (db != null) {
            try {
                // The int brochureId becomes a plain number in the SQL, for example WHERE
                // brochureId = 7.
                final String sql = "SELECT * FROM " + OPENED_BROCHURE_TABLE + " WHERE " + OPENED_BROCHURE_COLUMN_BROCHURE_ID + " = " + brochureId;
                cursor = db.rawQuery(sql, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    openedBrochure = readOpenedBrochure(cursor);
                }
            } catch (Exception e) {
                Log.e("BrochureOpenORM", e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return openedBrochure;
    }

    /**
     * Returns true only for a new row. An existing row for the brochureId gives false and keeps
     * its stored expiry date, and an insert that returns -1 also gives false.
     */
    public static boolean saveOpenedBrochure(Context context, LocalBrochureDataModel brochure) {
        boolean saved = false;
        final DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = null;

        try {
            db = helper.getWritableDatabase();
            // A null brochure throws NullPointerException here, which is logged and leaves saved
            // false.
            final LocalBrochureDataModel existingBrochure = findOpenedBrochure(context, db, brochure.getBrochureId());
            if (existingBrochure == null) {
                final ContentValues values = createValues(brochure);
                if (db != null) {
                    saved = db.insert(OPENED_BROCHURE_TABLE, "null", values) != -1;
                }
            }
        } catch (NullPointerException e) {
            Log.e("BrochureOpenORM", "Failed to insert record[" + brochure + "] due to: " + e);
        } finally {
            db.close();
        }

        return saved;
    }

    private static ContentValues createValues(LocalBrochureDataModel model) {
        ContentValues values = new ContentValues();
        // The expiry date is stored as the model's text unchanged; no date parsing happens on the
        // way in or out.
        values.put(OPENED_BROCHURE_COLUMN_EXPIRY_DATE, model.getExpiryDate());
        values.put(OPENED_BROCHURE_COLUMN_BROCHURE_ID, model.getBrochureId());
        return values;
    }

    /**
     * Columns are found by name, so the mapping works with the SELECT * row whatever the table's
     * column order.
     */
    private static LocalBrochureDataModel readOpenedBrochure(Cursor cursor) {
        LocalBrochureDataModel model = new LocalBrochureDataModel();
        model.setId(cursor.getInt(cursor.getColumnIndex(OPENED_BROCHURE_COLUMN_ID)));
        model.setBrochureId(cursor.getInt(cursor.getColumnIndex(OPENED_BROCHURE_COLUMN_BROCHURE_ID)));
        model.setExpiryDate(cursor.getString(cursor.getColumnIndex(OPENED_BROCHURE_COLUMN_EXPIRY_DATE)));
        return model;
    }
}
