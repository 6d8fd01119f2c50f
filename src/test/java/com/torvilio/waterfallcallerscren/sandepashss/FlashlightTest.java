/*
 * Drives the flashlight screen under Robolectric with a faked camera service. Each test starts
 * from setUp, which grants four permissions, registers camera "1" without a flash and camera "0"
 * with one, and turns the torch off. It then reaches FlashActivity the way a user does, by tapping
 * the flash entry on the home screen and following the screen that tap starts. The tests read the
 * torch of camera "0" through the camera manager's shadow, and sos() turns the blinking into a
 * string of timed on and off changes.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.FlashActivity;
import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The camera service has a front camera without a flash ("1") and a back camera with one ("0"). */
@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {
    CameraManager camera;
    FlashActivity flash;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With these four granted, the home menu's flash entry starts its screen at once;
        // HomeScreensTest shows that without them a dialog comes first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE);
        camera = app.getSystemService(CameraManager.class);
        for (String id : new String[]{"1", "0"}) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            // Only id "0" gets true, so every torch check below reads camera "0".
            shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, id.equals("0"));
            shadowOf(camera).addCamera(id, c);
        }
        // Starting dark lets the first toggle turn the torch on, and lets sos() begin from on =
        // false.
        camera.setTorchMode("0", false);
        HomePage_Color home = Robolectric.buildActivity(HomePage_Color.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.flash).performClick();
        flash = TestSupport.open(home, FlashActivity.class);
    }

    /** Taps SOS and returns each torch change with its time in ms, sampled every 50 ms. */
    String sos() {
        flash.sosButton.performClick();
        StringBuilder changes = new StringBuilder();
        boolean on = false;
        // 200 steps of 50 ms cover 10 s of simulated time. A change is stamped with the end of the
        // step in which it was seen, so +200 means the torch was on after 200 ms. An on and an off
        // inside one step would not show.
        for (int t = 50; t <= 10_000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (shadowOf(camera).getTorchMode("0") != on) {
                on = !on;
                changes.append(on ? " +" : " -").append(t);
            }
        }
        return changes.toString();
    }

    @Test
    public void flashButtonTogglesTheTorch() {
        flash.flashButton.performClick();
        assertTrue(shadowOf(camera).getTorchMode("0"));
        assertEquals(R.drawable.on, shadowOf(flash.flashButton.getBackground()).getCreatedFromResId());
        flash.flashButton.performClick();
        assertEquals(false, shadowOf(camera).getTorchMode("0"));
        assertEquals(R.drawable.off, shadowOf(flash.flashButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void sosBlinksDotsDashesDotsScaledBySpeed() {
        // Default timing: three 200 ms flashes, a gap, three 500 ms flashes (+2300 to -2800 is
        // one), a gap, then three 200 ms flashes again.
        assertEquals(" +200 -400 +600 -800 +1000 -1200 +2300 -2800 +3300 -3800 +4300 -4800"
                + " +5600 -5800 +6000 -6200 +6400 -6600", sos());
        // Every time in the second run is half the first one, e.g. +2300 becomes +1150. The times
        // restart from the second tap because sos() counts t from 50 again.
        PreferenceManager.getDefaultSharedPreferences(flash).edit().putInt("speed_slider", 200).apply();
        assertEquals(" +100 -200 +300 -400 +500 -600 +1150 -1400 +1650 -1900 +2150 -2400"
                + " +2800 -2900 +3000 -3100 +3200 -3300", sos());
    }

    @Test
    public void backGoesHomeAndADeniedPermissionIsToasted() {
        flash.findViewById(R.id.back).performClick();
        TestSupport.started(flash, HomePage_Color.class);
        assertTrue(flash.isFinishing());
        flash.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("please accept the permission in order to use the app.", ShadowToast.getTextOfLatestToast());
    }
}
