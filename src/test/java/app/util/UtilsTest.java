/*
 * Runs each utility under Robolectric's simulated application, package manager, log and clock,
 * checking results against those shadows rather than a device.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** StreamUtils, CrashReporter, PackageFeatures and SystemClockImpl. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void copyStreamCountsAndClosesOnlyWhenAsked() throws Exception {
        // One counter shared by both passes and never reset: the false pass must leave it at 0,
        // and the true pass raises it to 2, once each for the input and output streams.
        int[] closed = {0};
        byte[] data = "ten bytes!".getBytes();
        for (boolean close : new boolean[]{false, true}) {
            InputStream in = new ByteArrayInputStream(data) {
                @Override
                public void close() {
                    closed[0]++;
                }
            };
            ByteArrayOutputStream out = new ByteArrayOutputStream() {
                @Override
                public void close() {
                    closed[0]++;
                }
            };
            // A 4-byte buffer copies the ten bytes as 4, 4 and 2, so the returned count must still
            // total 10.
            assertEquals(10, StreamUtils.copyStream(in, out, close, 4));
            assertArrayEquals(data, out.toByteArray());
            assertEquals(close ? 2 : 0, closed[0]);
        }
    }

    @Test
    public void addExceptionToDropBoxLogsOnlyAMissingArgument() {
        Context context = RuntimeEnvironment.getApplication();
        // A real exception answers false without logging under CrashUtils; only a null exception
        // logs the error message.
        assertFalse(CrashReporter.addExceptionToDropBox(context, new RuntimeException()));
        assertTrue(ShadowLog.getLogsForTag("CrashUtils").isEmpty());
        assertFalse(CrashReporter.addExceptionToDropBox(context, null));
        assertEquals("Error adding exception to DropBox!", ShadowLog.getLogsForTag("CrashUtils").get(0).msg);
    }

    @Test
    public void packageFeaturesAreReadOnceAndCached() {
        Context context = RuntimeEnvironment.getApplication();
        // Both caches are cleared so the answers below come from this test's feature settings, not
        // an earlier test.
        PackageFeatures.updaterFeatureCache = PackageFeatures.googleFeatureCache = null;
        shadowOf(context.getPackageManager()).setSystemFeature("com.google.android.feature.services_updater", true);
        // The updater feature alone is not enough: the answer stays false here.
        assertFalse(PackageFeatures.hasServicesUpdaterFeature(context));
        shadowOf(context.getPackageManager()).setSystemFeature("cn.google", true);
        assertTrue(PackageFeatures.hasCnGoogleFeature(context));
        shadowOf(context.getPackageManager()).setSystemFeature("cn.google.services", true);
        shadowOf(context.getPackageManager()).setSystemFeature("cn.google", false);
        assertFalse(PackageFeatures.hasServicesUpdaterFeature(context));
        // Still true although cn.google was just removed, since the first answer was cached.
        assertTrue(PackageFeatures.hasCnGoogleFeature(context));
        PackageFeatures.updaterFeatureCache = null;
        // Once its cache is cleared the updater answer is read again, and it is now true with
        // cn.google.services present.
        assertTrue(PackageFeatures.hasServicesUpdaterFeature(context));
    }

    @Test
    public void systemClockImplReadsTheSystemClocks() {
        Clock clock = SystemClockImpl.DEFAULT;
        long millis = System.currentTimeMillis();
        long nanos = System.nanoTime();
        long realtime = clock.elapsedRealtime();
        assertEquals(SystemClock.elapsedRealtime(), realtime);
        // Robolectric's clock is simulated, so sleeping advances elapsedRealtime by exactly the
        // slept 1000 ms.
        SystemClock.sleep(1000);
        assertEquals(realtime + 1000, clock.elapsedRealtime());
        assertTrue(clock.currentTimeMillis() >= millis && clock.currentTimeMillis() <= System.currentTimeMillis());
        assertTrue(clock.nanoTime() >= nanos && clock.nanoTime() <= System.nanoTime());
    }
}
