/*
 * Keeps the logged-in user in the user table of the database that CliniqueDAO names. addUserActive
 * inserts a row, getUserActive reads the newest active row, and deleteUserByCodeCli removes the
 * rows of one clinic.
 */
package com.ixsalin.restauration.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalin.restauration.model.User;

/**
 * The user table. The user who logged in is stored active until logout deletes it.
 */
public class UserDAO {

    private final DatabaseHandler databaseHandler;

    public UserDAO(Context context) {
        databaseHandler = new DatabaseHandler(context, CliniqueDAO.DATABASE_NAME, null, CliniqueDAO.DATABASE_VERSION);
    }

    public void addUserActive(User user) {
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userName", user.getUserName());
        values.put("codeCli", user.getCodeCli());
        values.put("active", "1");
        // This is a plain insert, so each login adds a row rather than replacing the previous one.
        db.insert("user", null, values);
        db.close();
    }

    /**
     * The most recently stored active user, or null when nobody is logged in.
     */
    public User getUserActive() {
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        // Ordering by id descending with a limit of 1 picks the newest of several active rows.
        Cursor cursor = db.query("user", new String[]{"userName", "codeCli"}, "active = ?", new String[]{"1"},
                null, null, "id DESC", "1");
        User user = null;
        if (cursor.moveToFirst()) {
            user = new User(cursor.getString(0), cursor.getString(1));
        }
        cursor.close();
        db.close();
        return user;
    }

    public int deleteUserByCodeCli(String codeCli) {
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        // Deletes every row with that clinic code, active or not. The count is 0 when no row
        // matched.
        int count = db.delete("user", "codeCli = ?", new String[]{codeCli});
        db.close();
        return count;
    }
}
