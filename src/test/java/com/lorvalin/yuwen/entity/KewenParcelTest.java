package com.lorvalin.yuwen.entity;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KewenParcelTest {

    // As KewenInfoActivity hands the catalog to BookCatalogActivity: on a device the extras cross a Parcel.
    @Test
    public void kewenListSurvivesIntentExtras() {
        Kewen kewen = new Kewen();
        kewen.mKewenId = 101;
        kewen.mKewenName = "静夜思";
        kewen.mIsVoice = true;
        Dictation write = new Dictation(new Word("月"));
        write.mWordInfo.mWordPinyin = "yuè";
        write.mArrayCizus = new Word[]{new Word("明月")};
        kewen.mKewenListWrites.add(write);
        ArrayList<Kewen> list = new ArrayList<>();
        list.add(kewen);
        Intent intent = new Intent().putParcelableArrayListExtra("book_catalog", list).putExtra("kewen_info", kewen);

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        received.setExtrasClassLoader(Kewen.class.getClassLoader());

        ArrayList<Kewen> catalog = received.getParcelableArrayListExtra("book_catalog");
        Kewen info = received.getParcelableExtra("kewen_info");
        assertEquals("静夜思", catalog.get(0).mKewenName);
        assertEquals(101, info.mKewenId);
        assertEquals(true, info.mIsVoice);
        assertEquals("yuè", info.mKewenListWrites.get(0).mWordInfo.mWordPinyin);
        assertEquals("明月", info.mKewenListWrites.get(0).mArrayCizus[0].mWord);
        assertEquals(0, info.mKewenListReads.size());
    }
}
