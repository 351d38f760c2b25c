/*
 * Opens the peopleinfo table through AccountDataBaseHelper, writes a row using the column name
 * "passWord" and reads it back by "password", checking that both spellings reach the same column.
 */
package com.galbevan.sparksmart.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LoginActivity stores accounts under "passWord" and lists them back through "password". */
@RunWith(RobolectricTestRunner.class)
public class AccountDataBaseHelperTest {

    @Test
    public void passwordWrittenAsPassWordReadsBackAsPassword() {
        // The helper creates the table in people.db at version 1; the query below expects this
        // insert to be its first row.
        SQLiteDatabase db = new AccountDataBaseHelper(RuntimeEnvironment.getApplication(), "people.db", null, 1)
                .getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", "081400000001");
        values.put("passWord", "123456");
        db.insert("peopleinfo", null, values);
        Cursor cursor = db.query("peopleinfo", null, null, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // SQLite matches column names without regard to case, so getColumnIndex("password") finds
        // the column the insert filled as "passWord".
        assertEquals("123456", cursor.getString(cursor.getColumnIndex("password")));
        cursor.close();
        db.close();
    }
}
