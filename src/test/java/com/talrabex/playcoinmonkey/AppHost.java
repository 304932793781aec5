package com.talrabex.playcoinmonkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talrabex.playcoinmonkey.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part for the tests and the start command: a stand-in server on a free port
 * that the app's settings point at, activities started as Android starts them, and the main
 * looper run while the app waits for the network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected static final String ADMIN = "admin@example.com";
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0, Collections.singletonList(ADMIN));
        System.setProperty("playcoinmonkey.server", server.baseUrl());
        System.setProperty("openadsdk.rewardCallback", server.baseUrl() + "reward/verify");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Creates, starts and resumes an activity, as Android does for the intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) throws ClassNotFoundException {
        return launch(new Intent(MyApplication.instance, type));
    }

    /** Launches the activity that the given one started last. */
    protected <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started by " + from);
        return launch(next);
    }

    /** Runs the main looper until the condition holds, letting the HTTP calls finish. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Advances the main looper's clock, as time passes on a device. */
    protected static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
