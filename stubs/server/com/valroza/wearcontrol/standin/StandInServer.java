/*
 * Stand-in for the app's backend server, which can't be had: serves the app's endpoints on
 * 127.0.0.1 from its own in-memory state (HTTP and the signalling WebSocket on one port).
 */
package com.valroza.wearcontrol.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which can't be had: a small working server on 127.0.0.1 that
 * answers the app's endpoints from its own in-memory State, in the reply shape the app reads
 * ({"code", "message", "data"}; "1001" success, "9999" expired login).
 *
 * One port serves both links the app opens (the app reaches it through the system property
 * app.server = the base URL): plain HTTP requests go to a JDK HttpServer, WebSocket upgrades (the
 * signalling link of youshi AlarmService) go to a Java-WebSocket server. Each area's endpoints are
 * a path → Handler map filled by one class per area (AccountApi, ...).
 */
public class StandInServer {

    /** One endpoint: turns a parsed request into a reply. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final String LOOPBACK = "127.0.0.1";

    private final State state = new State();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private HttpServer http;
    private SignalServer signal;
    private ServerSocket front;
    private ExecutorService pool;
    private String baseUrl;

    public StandInServer() {
        new AccountApi(state).install(this);
        new HomeApi(state).install(this);
        new VideoApi(state).install(this);
        new StaffApi(state).install(this);
        new MeasureApi(state).install(this);
        new SleepApi(state).install(this);
        new StepApi(state).install(this);
        new EcgApi(state).install(this);
        new FallApi(state).install(this);
        new DeviceApi(state).install(this);
        new LocationApi(state).install(this);
        new FenceApi(state).install(this);
        new MemberApi(state).install(this);
        new RegionApi().install(this);
        new MineApi(state).install(this);
        new MessageApi(state).install(this);
        new MedicationApi(state).install(this);
        new AbilityApi(state).install(this);
        new FileApi(state).install(this);
        new ShopApi(state).install(this);
        new WatchApi(state).install(this);
    }

    /** Adds (or replaces) the handler of one path, e.g. "/api/login". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler of one path, or null. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    public State state() {
        return state;
    }

    /** The base URL (http://127.0.0.1:port), or null while stopped. */
    public String baseUrl() {
        return baseUrl;
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port) and returns the base URL. */
    public synchronized String start(int port) throws IOException, InterruptedException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        signal = new SignalServer(new InetSocketAddress(LOOPBACK, 0), state);
        signal.startAndWait();
        front = new ServerSocket(port, 50, InetAddress.getByName(LOOPBACK));
        pool.execute(this::acceptLoop);
        baseUrl = "http://" + LOOPBACK + ":" + front.getLocalPort();
        return baseUrl;
    }

    public synchronized void stop() throws IOException, InterruptedException {
        if (front == null) {
            return;
        }
        front.close();
        for (Socket socket : sockets) {
            socket.close();
        }
        http.stop(0);
        signal.stop(1000);
        pool.shutdownNow();
        front = null;
        baseUrl = null;
    }

    public SignalServer signal() {
        return signal;
    }

    /** The start command: prints the base URL, then serves until the process is stopped. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.stop();
            } catch (Exception ignored) {
                // stopping anyway
            }
        }));
        System.out.println("app.server=" + url);
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.parse(exchange);
            Handler handler = routes.get(request.path);
            Reply reply = handler == null ? Reply.notFound() : handler.handle(request);
            reply.send(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            Reply.error(e.toString()).send(exchange);
        } finally {
            exchange.close();
        }
    }

    // ---- the shared port: HTTP to the HttpServer, WebSocket upgrades to the SignalServer ----

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        sockets.add(client);
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            byte[] head = readHead(in);
            if (head.length == 0) {
                return;
            }
            String text = new String(head, StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            boolean upgrade = text.contains("\nupgrade: websocket") || text.contains("\nupgrade:websocket");
            if (!upgrade) {
                head = encodeRequestLine(head);
            }
            int port = upgrade ? signal.getPort() : http.getAddress().getPort();
            Socket backend = new Socket(LOOPBACK, port);
            sockets.add(backend);
            try (backend) {
                backend.getOutputStream().write(head);
                backend.getOutputStream().flush();
                pool.execute(() -> pipe(in, backend));
                pipe(backend.getInputStream(), c);
            } finally {
                sockets.remove(backend);
            }
        } catch (IOException ignored) {
            // the peer went away
        } finally {
            sockets.remove(client);
        }
    }

    /** Reads up to the end of the request head (64 KiB at most). */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int last4 = 0;
        int b;
        while (out.size() < 65536 && (b = in.read()) != -1) {
            out.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a) {
                break;
            }
        }
        return out.toByteArray();
    }

    /**
     * Percent-encodes the non-ASCII bytes of the request line (a raw UTF-8 query such as
     * ?name=服务协议), which the JDK server would refuse.
     */
    private static byte[] encodeRequestLine(byte[] head) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(head.length + 64);
        boolean firstLine = true;
        for (byte b : head) {
            if (b == '\n') {
                firstLine = false;
            }
            if (firstLine && (b & 0x80) != 0) {
                out.write('%');
                out.write(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)));
                out.write(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    private static void pipe(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // either side closed
        }
    }
}
