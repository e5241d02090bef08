/*
 * Checks that copying again after a write keeps the existing file, so a favourite set between the
 * two copies survives.
 */
package com.zendevan.aronswallpaper.util;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void aSecondCopyKeepsAFavouriteWrittenBeforeIt() throws IOException {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDatabase();
        helper.openDatabase();
        helper.database.execSQL("UPDATE wallpaper_table SET favourite='yes' WHERE id=1");
        // The second copy finds the file and returns at once. openDatabase then hands back the
        // handle that is already open.
        helper.createDatabase();
        helper.openDatabase();
        try (Cursor cursor = helper.database.rawQuery("SELECT favourite FROM wallpaper_table WHERE id=1", null)) {
            cursor.moveToFirst();
            assertEquals("yes", cursor.getString(0));
        }
        helper.close();
    }
}
