// Stand-in of the app's API server: the in-memory data store, loaded from the JSON data file named at start.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The data file is one JSON object. Each top-level member is a named part of the store: an array
 * is a collection of records (users, sessions, stocks, reports ...), an object is a single record
 * (appConfig, settings, permissions ...). Parts that are missing are created empty when first
 * used, so new paths add collections without a change here.
 */
public final class Store {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final File file;
    private final JsonObject root;

    public Store(File file) throws IOException {
        this.file = file;
        if (file != null && file.isFile()) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonElement parsed = JsonParser.parseString(text);
            if (!parsed.isJsonObject()) {
                throw new IOException("data file must hold a JSON object: " + file);
            }
            root = parsed.getAsJsonObject();
        } else {
            root = new JsonObject();
        }
    }

    /** The data file, or null when the store started empty. */
    public File file() {
        return file;
    }

    /** The folder of the data file (H5 pages under iaweb/, images ...). */
    public File folder() {
        File f = file == null ? null : file.getAbsoluteFile().getParentFile();
        return f != null ? f : new File(".").getAbsoluteFile();
    }

    /** A collection of records; created empty when absent. */
    public synchronized JsonArray list(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            root.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** A single record; created empty when absent. */
    public synchronized JsonObject object(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            root.add(name, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    public synchronized boolean has(String name) {
        return root.has(name) && !root.get(name).isJsonNull();
    }

    /** The records of a collection that match, in stored order. */
    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> match) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list(collection)) {
            if (e.isJsonObject() && (match == null || match.test(e.getAsJsonObject()))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first record that matches, or null. */
    public synchronized JsonObject first(String collection, Predicate<JsonObject> match) {
        List<JsonObject> all = find(collection, match);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The record whose field equals value (compared as text, so 5 matches "5"), or null. */
    public synchronized JsonObject findBy(String collection, String field, Object value) {
        if (value == null) {
            return null;
        }
        String v = String.valueOf(value);
        return first(collection, r -> v.equals(str(r, field)));
    }

    /** The record with the given id, or null. */
    public JsonObject byId(String collection, Object id) {
        return findBy(collection, "id", id);
    }

    /** Adds a record; a record without "id" gets the next free number. Returns the record. */
    public synchronized JsonObject insert(String collection, JsonObject record) {
        if (!record.has("id") || record.get("id").isJsonNull()) {
            record.addProperty("id", nextId(collection));
        }
        list(collection).add(record);
        return record;
    }

    /** One more than the largest numeric id of the collection (1 for an empty one). */
    public synchronized long nextId(String collection) {
        long max = 0;
        for (JsonObject r : find(collection, null)) {
            try {
                max = Math.max(max, Long.parseLong(str(r, "id")));
            } catch (NumberFormatException e) {
                // ids that are not numbers do not count
            }
        }
        return max + 1;
    }

    /** Removes the matching records; returns how many went. */
    public synchronized int remove(String collection, Predicate<JsonObject> match) {
        JsonArray a = list(collection);
        int removed = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            JsonElement e = a.get(i);
            if (e.isJsonObject() && match.test(e.getAsJsonObject())) {
                a.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** Copies every member of changes into record (a write of the app). */
    public synchronized JsonObject update(JsonObject record, JsonObject changes) {
        for (String k : changes.keySet()) {
            record.add(k, changes.get(k).deepCopy());
        }
        return record;
    }

    /** Writes the whole store back to the data file (only for paths that need to persist). */
    public synchronized void save() throws IOException {
        if (file != null) {
            Files.write(file.toPath(), new GsonBuilder().setPrettyPrinting().serializeNulls().create()
                    .toJson(root).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * One page of records: currentPage counts from 0, showNum is the page size (all records when
     * showNum is 0 or less). The answer's "total" is the size of the whole list.
     */
    public static JsonArray page(List<JsonObject> records, int currentPage, int showNum) {
        JsonArray out = new JsonArray();
        int from = showNum > 0 ? Math.max(0, currentPage) * showNum : 0;
        int to = showNum > 0 ? Math.min(records.size(), from + showNum) : records.size();
        for (int i = from; i < to; i++) {
            out.add(records.get(i).deepCopy());
        }
        return out;
    }

    // ---- field helpers ----

    /** A member as text (numbers and booleans too), or null when absent or null. */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long num(JsonObject o, String key, long fallback) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static boolean flag(JsonObject o, String key, boolean fallback) {
        String s = str(o, key);
        return s == null ? fallback : ("true".equalsIgnoreCase(s) || "1".equals(s));
    }
}
