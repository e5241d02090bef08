/*
 * Gives the app one SQLite file, wallpapers.db, taken from the assets rather than built by schema
 * code. createDatabase copies the file into the databases folder, and openDatabase then opens it
 * writable through SQLiteOpenHelper. Callers must run createDatabase before openDatabase and then
 * use the public database field. onCreate and onUpgrade do nothing, because the tables come only
 * from the copied file.
 */
package com.zendevan.aronswallpaper.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The wallpaper database ships in the assets and is copied into the app's databases folder once.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "wallpapers.db";

    private final Context context;
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Copies the shipped database unless it is already there, so earlier changes are kept.
     */
    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        if (file.exists()) {
            return;
        }
        // Creates the databases folder on a fresh install; FileOutputStream would fail if the
        // parent folder did not exist.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream. Only the bytes actually read are written,
            // for example 8192 per full chunk and the smaller remainder last.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Opens the copied database; a missing one is not created here, so a later copy still runs.
     */
    public void openDatabase() throws SQLException {
        if (!context.getDatabasePath(DB_NAME).exists()) {
            throw new SQLiteCantOpenDatabaseException(DB_NAME + " has not been copied yet");
        }
        // getWritableDatabase opens the existing file. The helper keeps that handle until close(),
        // so repeated calls return the same open database.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
