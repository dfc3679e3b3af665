/*
 * Stand-in backend (see StandInServer): the file upload (avatars, photos, signatures).
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server: api/file, where the app uploads a picture (PresenterJsonObject.netUploadAudioFile1: one
 * multipart part "file", no token) before it sends the picture's URL with a form (avatars, the assessee's
 * photo, the handwritten signatures). The reply carries the URL at the top level: {code, message, url}.
 *
 * A row of table "files": "name" (the stored name, as in the URL), "filename" (as uploaded),
 * "content_type", "size", "bytes" (byte[]) and "created_at". The URL is /uploads/&lt;name&gt; on this server.
 */
class FileApi {
    private final State state;
    private StandInServer server;

    FileApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        this.server = server;
        server.route("/api/file", this::upload);                            // Url.UPLOAD_AUDIO_FILE1
    }

    /** multipart/form-data with a part "file". */
    private Reply upload(Request r) {
        Map<String, Object> part = filePart(r);
        if (part == null) {
            return Reply.fail("4001", "请选择文件");
        }
        String filename = MemberApi.textOf(part.get("filename"));
        String extension = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "";
        Map<String, Object> row = new LinkedHashMap<>(part);
        row.put("created_at", LocalDateTime.now().format(MemberApi.TIME));
        synchronized (state) {
            row = state.insert("files", row);
            row.put("name", row.get("id") + extension);
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", Reply.SUCCESS);
        json.addProperty("message", "上传成功");
        json.addProperty("url", server.baseUrl() + "/uploads/" + row.get("name"));
        return Reply.json(json);
    }

    /** The part named "file" of a multipart body: filename, content_type, size, bytes; null when there is none. */
    static Map<String, Object> filePart(Request r) {
        int at = r.contentType.indexOf("boundary=");
        if (!r.contentType.startsWith("multipart/form-data") || at < 0) {
            return null;
        }
        String boundary = r.contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), Math.max(headEnd, 0));
            if (headEnd < 0 || next < 0) {
                return null;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.toLowerCase().contains("name=\"file\"")) {
                Map<String, Object> part = new LinkedHashMap<>();
                byte[] bytes = Arrays.copyOfRange(body, headEnd + 4, next);
                part.put("filename", headerValue(head, "filename=\""));
                part.put("content_type", headerValue(head, "content-type:"));
                part.put("size", bytes.length);
                part.put("bytes", bytes);
                return part;
            }
            start = next + 2;
        }
        return null;
    }

    private static String headerValue(String head, String key) {
        int at = head.toLowerCase().indexOf(key);
        if (at < 0) {
            return "";
        }
        String rest = head.substring(at + key.length());
        int end = key.endsWith("\"") ? rest.indexOf('"') : rest.indexOf("\r\n");
        return (end < 0 ? rest : rest.substring(0, end)).trim();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
