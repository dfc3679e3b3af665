/*
 * Stand-in backend (see StandInServer): the signalling WebSocket server.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in server: the signalling link that youshi appSign.service.AlarmService (and the older
 * wearControl service.AlarmService) opens, a WebSocket of JSON messages told apart by "type".
 *
 * From the app:
 * - app_login {token, local_name, phone_type}: the link logs in as the account (or the staff member
 *   of a manage_app_login) that holds the token; answered app_login {local_id} (the account's phone,
 *   or the staff row's id). An unknown token closes the link. Whoever found this peer offline earlier
 *   is told online {message: "name上线了"}.
 * - app_inquiry {token, local_id, remote_id, remote_name, sos_type}: a video call. remote_id names a
 *   staff row (online while a link is logged in as it) or one of the caller's 4G watches (VideoApi;
 *   online when it uploaded today, LocationApi). Answered app_inquiry_server_reply {code}: 1001 the
 *   call is put through, 4001 the callee is in another call, 4002 the callee is offline or unknown;
 *   without a known token the reply carries no code. A call lasts until the caller's link closes or
 *   calls again (or the callee's link closes).
 * - sos {token, local_name, currentTime}: passed on to every staff link as wear_unusual {message}.
 * - screen_state {screen_state, ...} and pong {screen_state, ...} (the answer to the server's ping,
 *   sent every 30 s): the link's screen state is kept (screenState).
 * - request_radar_data {mac, token}: while asked for, the radar of one of the account's devices
 *   streams its newest state (FallApi.radarData) every 5 s as radar_data {mac, raw_data:
 *   {people_state, fall_state, active_state}}; a radar that has reported nothing streams nothing.
 *   request_radar_data_close (or the link closing) ends it.
 * What the devices do reaches the apps through send: measure_complete {uid, e_code} when a watch has
 * measured (MeasureApi), wear_unusual {message} when one reports something abnormal.
 */
public class SignalServer extends WebSocketServer {
    static final String SUCCESS = "1001";
    static final String BUSY = "4001";
    static final String OFFLINE = "4002";

    private static final Map<State, SignalServer> SERVERS = Collections.synchronizedMap(new IdentityHashMap<>());

    /** Who a logged-in link is: an account (id = phone) or a staff member (id = the staff row's id). */
    private static final class Peer {
        final String id;
        final String name;
        final boolean staff;
        String screenState = "on";
        ScheduledFuture<?> radar;
        /** The callee of the call this link makes, or null. */
        String callee;

        Peer(String id, String name, boolean staff) {
            this.id = id;
            this.name = name;
            this.staff = staff;
        }
    }

    private final CountDownLatch started = new CountDownLatch(1);
    private final State state;
    private final FallApi radars;
    /** Callee id → the links that found it offline (told when it logs in). */
    private final Map<String, Set<WebSocket>> waiting = new HashMap<>();
    /** Callee id (a staff row or a device) → the link that is calling it. */
    private final Map<String, WebSocket> calls = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-signal");
        t.setDaemon(true);
        return t;
    });

    SignalServer(InetSocketAddress address, State state) {
        super(address);
        this.state = state;
        radars = new FallApi(state);
        setReuseAddr(true);
        SERVERS.put(state, this);
    }

    /** The signalling server that serves this state (null before the stand-in server starts). */
    static SignalServer of(State state) {
        return SERVERS.get(state);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await();
        timer.scheduleAtFixedRate(this::pingAll, 30, 30, TimeUnit.SECONDS);
    }

    @Override
    public void stop(int timeout) throws InterruptedException {
        timer.shutdownNow();
        super.stop(timeout);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // the link is anonymous until its app_login
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Peer peer = conn.getAttachment();
        if (peer == null) {
            return;
        }
        stopRadar(peer);
        hangUp(conn, peer);
        calls.remove(peer.id);
        for (Set<WebSocket> links : waiting.values()) {
            links.remove(conn);
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        JsonObject json;
        try {
            json = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        Peer peer = conn.getAttachment();
        switch (text(json, "type")) {
            case "app_login":
                login(conn, json);
                break;
            case "app_inquiry":
                inquiry(conn, peer, json);
                break;
            case "sos":
                if (peer != null) {
                    sendToStaff(message("wear_unusual", "message",
                            text(json, "local_name") + "发起了一键求助（" + text(json, "currentTime") + "）"));
                }
                break;
            case "screen_state":
            case "pong":
                if (peer != null && !text(json, "screen_state").isEmpty()) {
                    peer.screenState = text(json, "screen_state");
                }
                break;
            case "request_radar_data":
                if (peer != null) {
                    startRadar(conn, peer, json);
                }
                break;
            case "request_radar_data_close":
                if (peer != null) {
                    stopRadar(peer);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // the server itself failed (e.g. could not bind): let startAndWait return
            ex.printStackTrace();
            started.countDown();
        }
    }

    // ---- what the app sends ----

    private void login(WebSocket conn, JsonObject json) {
        String token = text(json, "token");
        State.Account account = state.accountByToken(token);
        Peer peer = null;
        if (account != null) {
            peer = new Peer(account.phone, account.realname.isEmpty() ? account.phone : account.realname, false);
        } else if (!token.isEmpty()) {
            for (Map<String, Object> staff : state.where("staff", "token", token)) {
                peer = new Peer(String.valueOf(staff.get("id")), String.valueOf(staff.get("realname")), true);
            }
        }
        if (peer == null) {
            conn.close(CloseFrame.POLICY_VALIDATION, "登录已过期");
            return;
        }
        conn.setAttachment(peer);
        conn.send(message("app_login", "local_id", peer.id).toString());
        Set<WebSocket> askers = waiting.remove(peer.id);
        if (askers != null) {
            for (WebSocket asker : askers) {
                if (asker.isOpen()) {
                    asker.send(message("online", "message", peer.name + "上线了").toString());
                }
            }
        }
    }

    private void inquiry(WebSocket conn, Peer caller, JsonObject json) {
        JsonObject reply = message("app_inquiry_server_reply", "remote_id", text(json, "remote_id"));
        if (caller == null || !caller.id.equals(peerIdOf(text(json, "token")))) {
            reply.addProperty("message", "登录已过期");
            conn.send(reply.toString());
            return;
        }
        String callee = text(json, "remote_id");
        String code;
        hangUp(conn, caller);
        if (!online(caller, callee)) {
            code = OFFLINE;
            waiting.computeIfAbsent(callee, k -> new HashSet<>()).add(conn);
        } else if (calls.containsKey(callee)) {
            code = BUSY;
        } else {
            code = SUCCESS;
            calls.put(callee, conn);
            caller.callee = callee;
        }
        reply.addProperty("code", code);
        conn.send(reply.toString());
    }

    /** The link id of the token's account or staff member, or null. */
    private String peerIdOf(String token) {
        State.Account account = state.accountByToken(token);
        if (account != null) {
            return account.phone;
        }
        List<Map<String, Object>> staff = token.isEmpty() ? List.of() : state.where("staff", "token", token);
        return staff.isEmpty() ? null : String.valueOf(staff.get(0).get("id"));
    }

    /** A staff member is online while logged in on a link; one of the caller's 4G watches while it uploads. */
    private boolean online(Peer caller, String callee) {
        if (state.find("staff", callee) != null) {
            return linkOf(callee) != null;
        }
        Map<String, Object> device = state.find("devices", callee);
        return device != null && caller.id.equals(String.valueOf(device.get("account")))
                && DeviceApi.intOf(device.get("type_number"), 0) == VideoApi.VIDEO_WATCH
                && LocationApi.online(String.valueOf(device.get("key")));
    }

    /** Ends the call this link makes. */
    private void hangUp(WebSocket conn, Peer caller) {
        if (caller.callee != null) {
            calls.remove(caller.callee, conn);
            caller.callee = null;
        }
    }

    private void startRadar(WebSocket conn, Peer peer, JsonObject request) {
        stopRadar(peer);
        peer.radar = timer.scheduleAtFixedRate(() -> {
            String data = radars.radarData(request);
            if (data != null && conn.isOpen()) {
                conn.send(data);
            }
        }, 0, 5, TimeUnit.SECONDS);
    }

    private static void stopRadar(Peer peer) {
        if (peer.radar != null) {
            peer.radar.cancel(false);
            peer.radar = null;
        }
    }

    private synchronized void pingAll() {
        for (WebSocket conn : getConnections()) {
            if (conn.getAttachment() != null && conn.isOpen()) {
                conn.send(message("ping").toString());
            }
        }
    }

    // ---- what devices and the server tell the apps ----

    /**
     * Sends the message to every link logged in as id (an account's phone or a staff row's id), e.g. a
     * device's measure_complete {uid, e_code} or wear_unusual {message}; returns how many got it.
     */
    public synchronized int send(String id, JsonObject message) {
        int sent = 0;
        for (WebSocket conn : getConnections()) {
            Peer peer = conn.getAttachment();
            if (peer != null && peer.id.equals(id) && conn.isOpen()) {
                conn.send(message.toString());
                sent++;
            }
        }
        return sent;
    }

    /** The screen state the account's link reported last ("on" / "off"), or null when it is not logged in. */
    public synchronized String screenState(String phone) {
        WebSocket conn = linkOf(phone);
        return conn == null ? null : ((Peer) conn.getAttachment()).screenState;
    }

    /** True while a link is logged in with this id (an account's phone or a staff row's id). */
    public synchronized boolean isLoggedIn(String id) {
        return linkOf(id) != null;
    }

    /** The staff members logged in on a link and in no call, by staff row id. */
    synchronized List<String> idleStaff() {
        List<String> idle = new ArrayList<>();
        for (WebSocket conn : getConnections()) {
            Peer peer = conn.getAttachment();
            if (peer != null && peer.staff && conn.isOpen() && !calls.containsKey(peer.id) && !idle.contains(peer.id)) {
                idle.add(peer.id);
            }
        }
        return idle;
    }

    private void sendToStaff(JsonObject json) {
        for (WebSocket conn : getConnections()) {
            Peer peer = conn.getAttachment();
            if (peer != null && peer.staff && conn.isOpen()) {
                conn.send(json.toString());
            }
        }
    }

    private WebSocket linkOf(String id) {
        for (WebSocket conn : getConnections()) {
            Peer peer = conn.getAttachment();
            if (peer != null && peer.id.equals(id) && conn.isOpen()) {
                return conn;
            }
        }
        return null;
    }

    private static JsonObject message(String type, String... pairs) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            json.addProperty(pairs[i], pairs[i + 1]);
        }
        return json;
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }
}
