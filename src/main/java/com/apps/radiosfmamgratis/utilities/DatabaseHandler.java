/*
 * Keeps favorite radios in one SQLite table keyed by radio id, storing all five ItemRadio fields
 * so the favorites list can be shown without the server. Each public method opens the database,
 * does one operation and closes the helper again, so instances can be created per use.
 */
package com.apps.radiosfmamgratis.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.apps.radiosfmamgratis.models.ItemRadio;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorite radios, stored with their full record so they can be shown and played on their own.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "radios.db";
    private static final String TABLE_FAVORITE = "favorite";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE
                + " (id TEXT PRIMARY KEY, name TEXT, category TEXT, url TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void AddtoFavorite(ItemRadio itemRadio) {
        ContentValues values = new ContentValues();
        values.put("id", itemRadio.getRadioId());
        values.put("name", itemRadio.getRadioName());
        values.put("category", itemRadio.getRadioCategoryName());
        values.put("url", itemRadio.getRadiourl());
        values.put("image", itemRadio.getRadioImageurl());
        // A duplicate id violates the primary key; SQLiteDatabase.insert then returns -1 instead
        // of throwing, so adding a favorite twice leaves one row.
        getWritableDatabase().insert(TABLE_FAVORITE, null, values);
        close();
    }

    public void RemoveFav(ItemRadio itemRadio) {
        // Matches on id only; removing a radio that is no favorite deletes nothing.
        getWritableDatabase().delete(TABLE_FAVORITE, "id = ?", new String[]{itemRadio.getRadioId()});
        close();
    }

    // the favorites with this id; empty when it is no favorite
    public List<ItemRadio> getFavRow(String id) {
        return getFavorites("id = ?", new String[]{id});
    }

    public List<ItemRadio> getAllFavorites() {
        return getFavorites(null, null);
    }

    private List<ItemRadio> getFavorites(String selection, String[] selectionArgs) {
        List<ItemRadio> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE, null, selection, selectionArgs, null, null, null);
        while (cursor.moveToNext()) {
            // Null columns in the query select all of them in CREATE TABLE order, so indexes 0 to
            // 4 are id, name, category, url and image; reordering the table breaks this mapping.
            list.add(new ItemRadio(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        close();
        return list;
    }
}
