/*
 * Stand-in backend (see StandInServer): the signalling WebSocket server.
 */
package com.valroza.wearcontrol.standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in server: the signalling link that youshi appSign.service.AlarmService opens (a
 * WebSocket). For now it accepts connections and keeps them (getConnections()); the messages
 * come with later work.
 */
public class SignalServer extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);

    SignalServer(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // the server itself failed (e.g. could not bind): let startAndWait return
            ex.printStackTrace();
            started.countDown();
        }
    }
}
