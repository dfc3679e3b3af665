/*
 * Stand-in backend (see StandInServer): one HTTP reply in the app's reply shape.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in server: one HTTP reply. The app's replies are JSON {"code", "message", "data"}, code
 * "1001" for success and "9999" for an expired login; pages (agreements) are HTML.
 */
public class Reply {
    public static final String SUCCESS = "1001";
    public static final String EXPIRED = "9999";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final int status;
    private final String contentType;
    private final String body;

    private Reply(int status, String contentType, String body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** {"code": code, "message": message, "data": data}. */
    public static Reply json(String code, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.add("data", data == null ? JsonNull.INSTANCE : data);
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json));
    }

    public static Reply ok(String message, JsonElement data) {
        return json(SUCCESS, message, data);
    }

    /** A JSON reply with its fields as given, for the few whose result is not under "data" (api/file: {"code", "message", "url"}). */
    public static Reply json(JsonObject json) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json));
    }

    public static Reply fail(String code, String message) {
        return json(code, message, null);
    }

    /** The reply to a request whose token is absent or unknown. */
    public static Reply expired() {
        return fail(EXPIRED, "登录已过期，请重新登录");
    }

    public static Reply html(int status, String html) {
        return new Reply(status, "text/html; charset=utf-8", html);
    }

    /** A file to download, e.g. the app update's package. */
    public static Reply file(String contentType, String body) {
        return new Reply(200, contentType, body);
    }

    static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "Not Found");
    }

    static Reply error(String message) {
        return new Reply(500, "text/plain; charset=utf-8", message);
    }

    void send(HttpExchange exchange) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
