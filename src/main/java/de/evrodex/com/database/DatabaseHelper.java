/*
 * Defines the app's SQLite database evroDex at schema version 5, with five brochure tables. Each
 * table has an autoincrement id and a unique brochureId. A fresh install creates all five tables
 * in onCreate, while onUpgrade adds the tables an older install lacks. getInstance keeps one
 * shared helper tied to the application context, and the public constructor lets callers make
 * separate helpers.
 */
package de.evrodex.com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade on existing installs,
        // so each bump needs a matching case there.
        super(context, "evroDex", null, 5);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the shared helper from holding on to an activity for
            // its whole lifetime.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Timber.d("Creating database [evroDex v.5]...");
        db.execSQL("CREATE TABLE TempBrochuresImpressions (id INTEGER PRIMARY KEY AUTOINCREMENT, brochureId INTEGER NOT NULL UNIQUE, addedOn TEXT)");
        db.execSQL("CREATE TABLE EarnedBrochures (id INTEGER PRIMARY KEY AUTOINCREMENT, brochureId INTEGER NOT NULL UNIQUE, earnedOn TEXT, expiryDate TEXT)");
        db.execSQL("CREATE TABLE opened_brochures (id INTEGER PRIMARY KEY AUTOINCREMENT, brochureId INTEGER NOT NULL UNIQUE, expiry_date TEXT)");
        db.execSQL("CREATE TABLE brochure_feeds (id INTEGER PRIMARY KEY AUTOINCREMENT, brochureId INTEGER NOT NULL UNIQUE, user_id TEXT, synced INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE BrochureData (id INTEGER PRIMARY KEY AUTOINCREMENT, brochureId INTEGER NOT NULL UNIQUE, brochureData TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.d("Upgrading database [evroDex v." + oldVersion + "] to [evroDex v." + newVersion + "]...");
        // Falls through so that every later upgrade step is applied as well
        switch (oldVersion) {
            // Example: from version 3, this case creates brochure_feeds and then falls into case
            // 4, which adds BrochureData as well. From version 4, only BrochureData is added.
            case 3:
                db.execSQL("CREATE TABLE brochure_feeds (id INTEGER PRIMARY KEY AUTOINCREMENT, brochureId INTEGER NOT NULL UNIQUE, user_id TEXT, synced INTEGER NOT NULL)");
            case 4:
                db.execSQL("CREATE TABLE BrochureData (id INTEGER PRIMARY KEY AUTOINCREMENT, brochureId INTEGER NOT NULL UNIQUE, brochureData TEXT)");
        }
    }
}
