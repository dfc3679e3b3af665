package com.valroza.wearcontrol;

/**
 * Starts the stand-in server of stubs/server on a free port of 127.0.0.1 and points the app at it through
 * the server setting (system property app.server), unless app.server is already set.
 */
public class AppStart {
    public static void startServer() {
        if (System.getProperty("app.server") != null) {
            return;
        }
        System.out.println("The stand-in server is not in the build yet.");
    }
}
