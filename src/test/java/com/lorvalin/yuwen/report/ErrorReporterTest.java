package com.lorvalin.yuwen.report;

import com.lorvalin.yuwen.utils.CryptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {

    // A reply that does not decrypt (as in BasicRequest/DecryptInterceptor) yields "" and its error is kept.
    @Test
    public void failedDecryptIsKeptAsReportedError() {
        int before = ErrorReporter.getErrors().size();
        assertEquals("", CryptoUtils.decrypt(new byte[32], 32));
        List<String> errors = ErrorReporter.getErrors();
        assertEquals(Math.min(before + 1, 100), errors.size());
        String last = errors.get(errors.size() - 1);
        assertTrue(last, last.startsWith("CryptoUtils.java:"));
    }
}
