package com.torvilio.waterfallcallerscren.sandepashss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import api.ApiClient;
import server.StubServer;

/**
 * Shared steps of the Robolectric tests: the stub server as the app's server, waiting for
 * background work, and following the screen an activity starts.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stub server on a free port and points the app's server setting at it. */
    public static StubServer server() throws Exception {
        StubServer server = StubServer.start(0);
        ApiClient.BASE_URL = server.url();
        return server;
    }

    /** Creates Picasso's provider, which Robolectric does not create from the manifest. */
    public static void picasso() {
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.torvilio.waterfallcallerscren.sandepashss.com.squareup.picasso");
    }

    /** Runs the main looper until the condition holds (AsyncTasks, network replies), 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Asserts that the activity started the given screen, and returns that intent. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Follows the screen the activity started: builds it from that intent and runs it up. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        T next = Robolectric.buildActivity(screen, started(from, screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }
}
