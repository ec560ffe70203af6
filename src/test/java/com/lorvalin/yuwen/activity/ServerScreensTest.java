package com.lorvalin.yuwen.activity;

import android.widget.ListView;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;

@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        ShadowLog.stream = System.out;
    }

    @Test
    public void voicePlazaListsTheServersRecords() throws Exception {
        RecordPlazaActivity plaza = Robolectric.setupActivity(RecordPlazaActivity.class);
        ListView hot = plaza.findViewById(R.id.find_content_list);
        await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
    }
}
