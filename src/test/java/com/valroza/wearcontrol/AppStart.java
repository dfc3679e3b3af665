package com.valroza.wearcontrol;

import com.valroza.wearcontrol.standin.StandInServer;

/**
 * Starts the stand-in server of stubs/server once, on a free port of 127.0.0.1, and points the app at it
 * through the server setting (system property app.server).
 */
public class AppStart {
    private static StandInServer server;

    public static synchronized StandInServer startServer() throws Exception {
        if (server == null) {
            server = new StandInServer();
            System.out.println("Stand-in server: " + server.start(0));
        }
        System.setProperty("app.server", server.baseUrl());
        return server;
    }
}
