/*
 * Sets up the local SQLite schema through SQLiteOpenHelper: a clinique table keyed by the text
 * idCli and a user table keyed by an auto-incremented integer id. SQLiteOpenHelper calls onCreate
 * when the file has no schema yet, and onUpgrade when the version given to the constructor is
 * above the stored one.
 */
package com.ixsalin.restauration.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {


    /**
     * Raising version here is what makes the next open of the database run onUpgrade.
     */
    public DatabaseHandler(Context context,
                           String name,
                           SQLiteDatabase.CursorFactory factory,
                           int version) {
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS clinique(idCli TEXT PRIMARY KEY," +
                "nomCli TEXT, codCli TEXT, isActive TEXT, urlCli TEXT, urlLocalCli TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS user(id integer PRIMARY KEY AUTOINCREMENT," +
                "userName TEXT, passWord TEXT, codeMed TEXT, codeCli TEXT, statu TEXT, active TEXT, " +
                "isInf TEXT, islocal TEXT, description TEXT, etage TEXT, codePin TEXT , isBlocked TEXT , DateBlockage TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {


        // Drops, then recreates, both tables with the same columns as onCreate. It ignores
        // oldVersion and newVersion, so every stored clinique and user row is lost on any version
        // increase.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS clinique;");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS clinique(idCli TEXT PRIMARY KEY," +
                "nomCli TEXT, codCli TEXT, isActive TEXT, urlCli TEXT, urlLocalCli TEXT)");

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS user;");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS user(id integer PRIMARY KEY AUTOINCREMENT," +
                "userName TEXT, passWord TEXT, codeMed TEXT, codeCli TEXT, statu TEXT, active TEXT, " +
                "isInf TEXT, islocal TEXT, description TEXT, etage TEXT, codePin TEXT , isBlocked TEXT , DateBlockage TEXT )");
    }
}
