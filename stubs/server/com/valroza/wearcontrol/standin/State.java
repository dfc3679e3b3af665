/*
 * Stand-in backend (see StandInServer): the server's in-memory state.
 */
package com.valroza.wearcontrol.standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Stand-in server: everything the server knows, in memory. Accounts by phone, login tokens, the
 * SMS codes it has made, and the newest app version. Methods are synchronized: the HTTP threads
 * share one State.
 */
public class State {

    /** One user account. The token is the one of its latest login ("" before any). */
    public static class Account {
        public final String phone;
        public String password;
        public String realname = "";
        public String sex = "";
        public String token = "";

        Account(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Version newest;
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private int nextId = 1;

    /** Creates an account, or returns null when the phone already has one. */
    public synchronized Account addAccount(String phone, String password) {
        if (accounts.containsKey(phone)) {
            return null;
        }
        Account account = new Account(phone, password);
        accounts.put(phone, account);
        return account;
    }

    public synchronized Account account(String phone) {
        return accounts.get(phone);
    }

    /** The account that this token belongs to, or null when the token is absent or unknown. */
    public synchronized Account accountByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Logs the account in: a new token, which replaces the one of its previous login. */
    public synchronized String login(Account account) {
        tokens.remove(account.token);
        account.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(account.token, account);
        return account.token;
    }

    /** Makes a 6-digit code for this phone and purpose (the app's send_message type). */
    public synchronized String makeCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        return code;
    }

    /** True when the code is the one made for this phone and purpose; a matching code is used up. */
    public synchronized boolean takeCode(String phone, String type, String code) {
        String key = phone + "|" + type;
        if (code == null || code.isEmpty() || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** The code last made for this phone and purpose and not yet used (what the SMS carries), or null. */
    public synchronized String sentCode(String phone, String type) {
        return codes.get(phone + "|" + type);
    }

    /** An app version on offer: state 2 (update suggested) or 3 (update urged), as the app reads it. */
    public static class Version {
        public final String version;
        public final int state;
        public final String url;

        Version(String version, int state, String url) {
            this.version = version;
            this.state = state;
            this.url = url;
        }
    }

    /** Offers a newer app version. Until this is called, every version check answers "no newer version". */
    public synchronized void setNewestVersion(String version, int state, String url) {
        newest = new Version(version, state, url);
    }

    /** The version on offer when it is newer than the given one, else null. */
    public synchronized Version newerVersion(String version) {
        if (newest == null || compareVersions(newest.version, version) <= 0) {
            return null;
        }
        return newest;
    }

    /** Compares dotted versions part by part as numbers (3.08.31.01 < 3.08.31.02). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0;
            long q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- named tables: each area keeps its rows here ("members", "devices", "fences", ...) ----

    /** Adds a row to the table and gives it the next "id" (a number, unique across tables); returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>();
        copy.put("id", nextId++);
        copy.putAll(row);
        tables.computeIfAbsent(table, t -> new ArrayList<>()).add(copy);
        return copy;
    }

    /** The rows of the table whose key equals value (compared as text), in insert order. */
    public synchronized List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : tables.getOrDefault(table, new ArrayList<>())) {
            if (Objects.equals(String.valueOf(row.get(key)), String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The row with this id, or null. */
    public synchronized Map<String, Object> find(String table, Object id) {
        List<Map<String, Object>> rows = where(table, "id", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Removes the row with this id; false when there is none. */
    public synchronized boolean delete(String table, Object id) {
        return tables.getOrDefault(table, new ArrayList<>()).remove(find(table, id));
    }
}
