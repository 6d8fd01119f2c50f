/*
 * Walks the app from its launch intent for at most five screens, building each started screen from
 * the intent that started it. For each screen it prints the visible texts and then tries to save
 * the last one as a PNG. The stub server answers the app's requests meanwhile.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import api.ApiClient;
import server.StubServer;

/**
 * The start command (README): launches the app from the manifest's launcher activity under
 * Robolectric with the stub server running, follows the screens it opens, prints each one with
 * its texts and saves a PNG of the last one. Not part of the test run (its name matches no test
 * pattern); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, and the app's client is then pointed at its
        // URL.
        StubServer server = StubServer.start(0);
        ApiClient.BASE_URL = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Stops after five screens, or when a screen starts nothing.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            // asSubclass throws ClassCastException if the named component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Four seconds of simulated time let delayed starts, such as the splash's three-second
            // wait, happen before the next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + type.getSimpleName() + ":" + texts);
            // Read from the application's shadow; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        save(activity.getWindow().getDecorView(), new File("target/start/last-screen.png"));
        server.stop();
    }

    /**
     * Goes depth-first over the view tree. An invisible or gone view is skipped along with all its
     * children, and empty texts are left out, so the output looks like " [Title] [OK]".
     */
    static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void save(View root, File file) {
        try {
            // The bitmap takes the view's laid-out size. A zero width or height makes createBitmap
            // throw, and the catch below turns that into a printed note.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("no PNG: native graphics could not draw the screen here (" + e + ")");
        }
    }
}
