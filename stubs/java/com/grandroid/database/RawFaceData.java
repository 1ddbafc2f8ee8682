// Stand-in for the Grandroid database library (com.grandroid.database): opens the SQLite database
// file and groups writes into one transaction between startEdit and endEdit.
package com.grandroid.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RawFaceData extends SQLiteOpenHelper {

    /**
     * The meaning of the flag is not visible from the callers (all pass true); it is not used.
     */
    public RawFaceData(Context context, String dbName, boolean flag) {
        super(context, dbName, null, 1);
    }

    // Tables are created per class by GenericHelper.
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void startEdit() {
        getWritableDatabase().beginTransaction();
    }

    public void endEdit() {
        SQLiteDatabase db = getWritableDatabase();
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
