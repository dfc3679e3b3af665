package com.valroza.wearcontrol;

import com.valroza.wearcontrol.standin.StandInServer;

/**
 * Starts the stand-in server of stubs/server on a free port of 127.0.0.1 and points the app at it through
 * the server setting (system property app.server), unless app.server is already set.
 */
public class AppStart {
    private static StandInServer server;

    public static synchronized StandInServer startServer() throws Exception {
        if (server == null && System.getProperty("app.server") == null) {
            server = new StandInServer();
            String url = server.start(0);
            System.setProperty("app.server", url);
            System.out.println("Stand-in server: " + url);
        }
        return server;
    }
}
