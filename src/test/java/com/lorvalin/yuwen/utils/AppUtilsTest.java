package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void md5HexIsTheLowerCaseDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppUtils.md5Hex("abc".getBytes()));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppUtils.md5Hex(new byte[0]));
    }

    // The key CryptoUtils derives from AppUtils.md5Hex(intToBytes(0)) turns the stored lesson text back into the poem.
    @Test
    public void xorWithKeyDecodesTheLessonTextOfBookDb() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File db = new File(app.getCacheDir(), "book-test.db");
        try (InputStream in = app.getAssets().open("book.db"); FileOutputStream out = new FileOutputStream(db)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        SQLiteDatabase sqlite = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cur = sqlite.rawQuery("SELECT text FROM text WHERE _id = ?", new String[]{"101"})) {
            assertTrue(cur.moveToFirst());
            assertEquals("床前明月光，\n疑是地上霜。\n举头望明月，\n低头思故乡。", CryptoUtils.xorWithKey(cur.getString(0)));
        } finally {
            sqlite.close();
        }
    }
}
