/*
 * Stand-in backend (see StandInServer): reads the data files that stand for the health devices' uploads.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: what only the health devices know (readings, sleep, steps, radar states, ECG reports)
 * comes from the files of stubs/server/devicedata (measures.json, sleep.json, steps.json, falls.json,
 * ecg.json). Each record names its device ("device", the device code) and its day as days before the
 * server's today, so the dates are worked out when the server starts and no file depends on the calendar.
 */
class HealthData {
    static final Path DIR = Paths.get("stubs", "server", "devicedata");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** One record of a data file: its device, its moment on the server's calendar and its fields. */
    static class Record {
        final String device;
        final LocalDateTime at;
        final JsonObject json;

        Record(String device, LocalDateTime at, JsonObject json) {
            this.device = device;
            this.at = at;
            this.json = json;
        }
    }

    /** The whole file as JSON (an empty object when it can't be read). */
    static JsonObject file(String name) {
        Path path = DIR.resolve(name);
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            System.err.println("Stand-in server: no device data (" + path.toAbsolutePath() + "): " + e);
            return new JsonObject();
        }
    }

    /**
     * The records of the file's array, oldest first; each one's moment is today minus its dayKey days at
     * its timeKey ("HH:mm:ss", midnight when the record has no such key).
     */
    static List<Record> records(String name, String array, String dayKey, String timeKey) {
        List<Record> records = new ArrayList<>();
        JsonObject file = file(name);
        if (!file.has(array)) {
            return records;
        }
        LocalDate today = LocalDate.now();
        for (JsonElement element : file.getAsJsonArray(array)) {
            JsonObject json = element.getAsJsonObject();
            LocalTime time = json.has(timeKey) ? LocalTime.parse(json.get(timeKey).getAsString()) : LocalTime.MIDNIGHT;
            LocalDateTime at = LocalDateTime.of(today.minusDays(json.get(dayKey).getAsInt()), time);
            records.add(new Record(json.get("device").getAsString(), at, json));
        }
        records.sort(Comparator.comparing(r -> r.at));
        return records;
    }

    /** The member's devices (rows of "devices") whose type is one of the given numbers. */
    static List<Map<String, Object>> devices(State state, Map<String, Object> member, int... types) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> device : state.where("devices", "member_id", member.get("id"))) {
            int type = DeviceApi.intOf(device.get("type_number"), 0);
            for (int t : types) {
                if (t == type) {
                    found.add(device);
                }
            }
        }
        return found;
    }

    /** The device codes of these device rows. */
    static List<String> keys(List<Map<String, Object>> devices) {
        List<String> keys = new ArrayList<>();
        for (Map<String, Object> device : devices) {
            keys.add(String.valueOf(device.get("key")));
        }
        return keys;
    }

    /** A day "yyyy-MM-dd", or null when the text is not one. */
    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A moment "yyyy-MM-dd HH:mm:ss", or null when the text is not one. */
    static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text.trim(), TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
