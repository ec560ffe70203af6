package com.lorvalin.yuwen.db;

import android.content.Context;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.ConfigureBookActivity;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.db.zidian.DictionaryDatabase;
import com.lorvalin.yuwen.db.zidian.ZiTable;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The databases shipped in assets (built by data/build.py), read back by the app's DAOs. */
@RunWith(RobolectricTestRunner.class)
public class ShippedDataTest {

    private static final String[] DATABASES = {"book", "ciku_yuwen", "zidian_yuwen"};

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newInstall() throws Exception {
        Device.prepare();
        for (String name : DATABASES) {
            new File(AppState.getRootPath() + "dict/" + name + ".db").delete();
        }
    }

    /** Runs the main looper while background threads (UpdateThread, DB workers) get real time. */
    private static void pump(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Device.idle(100);
            Thread.sleep(20);
        }
    }

    @Test
    public void configureBookListsTheBookOfBookDb() throws Exception {
        ConfigureBookActivity activity = Robolectric.buildActivity(ConfigureBookActivity.class).setup().get();
        activity.findViewById(R.id.view_choose_stage1).performClick();
        pump(20);
        ListView publishers = activity.findViewById(R.id.configure_publisher_list);
        assertEquals(1, publishers.getAdapter().getCount());
        GridView books = activity.findViewById(R.id.configure_book_grid);
        assertEquals(1, books.getAdapter().getCount());
        TextView name = books.getAdapter().getView(0, null, books).findViewById(R.id.configure_bookname);
        assertEquals("一年级上册", name.getText().toString());
    }

    @Test
    public void characterReadsBackAsStored() {
        copy("zidian_yuwen", DictionaryDatabase.getInstance().getDbPath() + DictionaryDatabase.getInstance().getDbName());
        ZiTable.Info zi = DictionaryDatabase.getInstance().queryByText("鹅", ZiTable.FIELD_ALL);
        assertEquals("鹅", zi.zi);
        assertEquals("鵝", zi.fzi);
        assertEquals("é", zi.pinyin);
        assertEquals("鸟", zi.bushou);
        assertEquals(12, zi.zongbihua);
    }

    @Test
    public void lessonTextReadsBackAsStored() {
        BookDatabase book = BookDatabase.getInstance("");
        copy("book", book.getDictDir() + book.getDbFileName());
        // stored XOR-encoded; 鹅 and ， become lone surrogate units in the file
        KewenDao.KewenRecord kewen = book.findKewenDetail(103, KewenDao.FLAG_TEXT | KewenDao.FLAG_NAME);
        assertEquals("咏鹅", kewen.kewenName);
        assertEquals("鹅，鹅，鹅，\n曲项向天歌。\n白毛浮绿水，\n红掌拨清波。", kewen.text);
    }

    private void copy(String name, String path) {
        assertTrue(AppUtils.copyAsset(context.getAssets(), name + ".db", path));
    }
}
