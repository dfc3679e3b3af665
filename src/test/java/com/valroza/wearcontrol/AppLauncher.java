package com.valroza.wearcontrol;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: starts the app inside Robolectric, outside Surefire, by running
 * {@link LaunchInRobolectric} through JUnitCore. Usage: AppLauncher [activity class name]
 * (none: the manifest's LAUNCHER activity).
 */
public class AppLauncher {
    public static void main(String[] args) {
        System.setProperty("launcher.activity", args.length > 0 ? args[0] : "");
        Result r = new JUnitCore().run(LaunchInRobolectric.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
