/*
 * Checks that ForegroundCallbacks reports foreground on the first start and background once the
 * last started activity stops. This is checked both when its lifecycle methods are called by hand
 * and when it is registered with the application while a real Robolectric activity goes through
 * setup, pause and stop. Each test builds its own instance with a listener that writes into
 * events.
 */
package com.zalvofen.youshi.whUtil;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForegroundCallbacksTest {

    private final List<String> events = new ArrayList<>();

    private ForegroundCallbacks newCallbacks() {
        ForegroundCallbacks callbacks = new ForegroundCallbacks();
        callbacks.addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                events.add("foreground");
            }

            @Override
            public void onBecameBackground() {
                events.add("background");
            }
        });
        return callbacks;
    }

    @Test
    public void foregroundOnFirstStartBackgroundWhenLastStops() {
        ForegroundCallbacks callbacks = newCallbacks();
        // The activities are only built, not created, so the callbacks receive only the hand-made
        // calls below.
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();

        callbacks.onActivityStarted(first);
        callbacks.onActivityStarted(second);
        // Stopping one of two started activities reports nothing, because the other is still
        // started.
        callbacks.onActivityStopped(first);
        assertEquals(1, events.size());
        assertEquals("foreground", events.get(0));

        callbacks.onActivityStopped(second);
        assertEquals(2, events.size());
        assertEquals("background", events.get(1));
    }

    @Test
    public void everySwitchIsReportedAgain() {
        ForegroundCallbacks callbacks = newCallbacks();
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        callbacks.onActivityStarted(activity);
        callbacks.onActivityStopped(activity);
        callbacks.onActivityStarted(activity);
        callbacks.onActivityStopped(activity);

        // The same activity starting and stopping twice is reported every time; repeated changes
        // are not merged.
        assertEquals("[foreground, background, foreground, background]", events.toString());
    }

    @Test
    public void realLifecycleOfOneScreen() {
        ForegroundCallbacks callbacks = newCallbacks();
        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        // Registered only for this test and removed in finally, so activities in later tests never
        // reach it.
        application.registerActivityLifecycleCallbacks(callbacks);
        try {
            org.robolectric.android.controller.ActivityController<Activity> controller =
                    Robolectric.buildActivity(Activity.class).setup();
            assertEquals("[foreground]", events.toString());
            // Pause comes before stop, as in the real lifecycle; the background event is checked
            // only after stop.
            controller.pause().stop();
            assertEquals("[foreground, background]", events.toString());
        } finally {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
