/*
 * SQLite helper for a one-table database holding the device's guest id; each static call builds
 * its own helper and closes it. getGuestID returns the first row's id or inserts a new random one
 * marked "0", and updateGuestBindStatus rewrites the status of every row.
 */
package com.weldavel.game321sdk.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

/**
 * The device's guest id, made once and kept with its bind status ("0" not bound, "1" bound).
 */
public class DBTools extends SQLiteOpenHelper {

    private DBTools(Context context) {
        // Uses the application context, so the helper never holds on to an activity.
        super(context.getApplicationContext(), "com_weldavel_game321.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE guest (guest_id TEXT NOT NULL, bind_status TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static String getGuestID(Context context) {
        DBTools helper = new DBTools(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT guest_id FROM guest", null);
            try {
                // Only the first row is read; this method is the only inserter and inserts only
                // when the table is empty, so one row is the norm.
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
            // A random UUID, made once; later calls find the stored row and return the same id.
            String guestId = UUID.randomUUID().toString();
            db.execSQL("INSERT INTO guest (guest_id, bind_status) VALUES (?, ?)", new Object[] {guestId, "0"});
            return guestId;
        } finally {
            // The finally closes the helper on both the early return and the insert path.
            helper.close();
        }
    }

    public static void updateGuestBindStatus(Context context, String bindStatus) {
        DBTools helper = new DBTools(context);
        // No WHERE clause, so every row gets the status; with no row yet, nothing changes.
        helper.getWritableDatabase().execSQL("UPDATE guest SET bind_status = ?", new Object[] {bindStatus});
        helper.close();
    }
}
