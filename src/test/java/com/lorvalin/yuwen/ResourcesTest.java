/*
 * Checks that resource ids the code uses as raw numbers still point to the intended resources.
 */
package com.lorvalin.yuwen;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Resource ids that the code holds as plain numbers. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void downloadModuleAppNameIsTheAppsName() {
        Context context = RuntimeEnvironment.getApplication();
        // The download module's app_name must share the app's id, and the string must not be
        // empty.
        assertEquals(R.string.app_name, com.lorvalin.down.R.string.app_name);
        assertFalse(context.getString(com.lorvalin.down.R.string.app_name).isEmpty());
    }

    @Test
    public void dictationPromptIdsAreItsStartAndEndSounds() throws Exception {
        // DictationActivity plays android.resource://<package>/2131689473 and /2131689475
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each id must resolve to the expected type and entry name, so a resource change that
        // moves the id fails here.
        assertEquals("raw/dictation_start", res.getResourceTypeName(2131689473) + "/" + res.getResourceEntryName(2131689473));
        assertEquals("raw/dictation_end", res.getResourceTypeName(2131689475) + "/" + res.getResourceEntryName(2131689475));
        for (int id : new int[]{2131689473, 2131689475}) {
            try (InputStream in = res.openRawResource(id)) {
                byte[] head = new byte[12];
                // A WAV file begins with RIFF, a four-byte size, then WAVE, so one read that fills
                // all 12 bytes checks both markers.
                assertEquals(12, in.read(head));
                assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
                assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
            }
        }
    }
}
