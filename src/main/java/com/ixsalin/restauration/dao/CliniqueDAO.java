/*
 * Stores clinics in the local SQLite clinique table and reads them back. saveCliniqueActive writes
 * the clinic chosen at login, and getCliniqueActive and getCliniqueByCodeCli both go through
 * getClinique, which builds a Clinique from the first matching row. Each method opens the database
 * and closes it before returning.
 */
package com.ixsalin.restauration.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalin.restauration.model.Clinique;

/**
 * The clinique table. The clinic chosen at login is the only active one.
 */
public class CliniqueDAO {

    /**
     * UserDAO opens its handler with these same two values, so both classes work on the same
     * database file.
     */
    public static final String DATABASE_NAME = "restauration.db";
    public static final int DATABASE_VERSION = 1;

    private final DatabaseHandler databaseHandler;

    public CliniqueDAO(Context context) {
        databaseHandler = new DatabaseHandler(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Stores the clinic as the active one; every other stored clinic becomes inactive.
     */
    public void saveCliniqueActive(Clinique clinique) {
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        ContentValues inactive = new ContentValues();
        inactive.put("isActive", "0");
        // Every row is marked inactive before the insert, so after the call only the row just
        // written carries isActive "1".
        db.update("clinique", inactive, null, null);
        ContentValues values = new ContentValues();
        values.put("idCli", String.valueOf(clinique.getIdCli()));
        values.put("nomCli", clinique.getNomCli());
        values.put("codCli", clinique.getCodCli());
        values.put("isActive", "1");
        values.put("urlCli", clinique.getUrlCli());
        values.put("urlLocalCli", clinique.getUrlLocalCli());
        // With CONFLICT_REPLACE, a stored row that clashes with the new one on a unique key is
        // replaced instead of making the insert fail.
        db.insertWithOnConflict("clinique", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public Clinique getCliniqueActive() {
        return getClinique("isActive = ?", "1");
    }

    public Clinique getCliniqueByCodeCli(String codeCli) {
        return getClinique("codCli = ?", codeCli);
    }

    /**
     * The first row that matches, or null when none does.
     */
    private Clinique getClinique(String where, String value) {
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        Cursor cursor = db.query("clinique", new String[]{"idCli", "nomCli", "codCli", "urlCli", "urlLocalCli", "isActive"},
                where, new String[]{value}, null, null, null);
        Clinique clinique = null;
        if (cursor.moveToFirst()) {
            // Every column is read as text: idCli goes through Integer.valueOf, and isActive is
            // true only for "1".
            clinique = new Clinique(Integer.valueOf(cursor.getString(0)), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), "1".equals(cursor.getString(5)));
        }
        cursor.close();
        db.close();
        return clinique;
    }
}
