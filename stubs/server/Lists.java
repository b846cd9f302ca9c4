// Stand-in of the app's API server: generic list, detail and write handlers over the store's collections.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * Building blocks the path handlers are made of. A list answer carries the page under both
 * "data" and "list" (pages read one or the other) with "total" and "dataCount" = the whole
 * list's size; a single record goes under both "data" and "object".
 * A filter written "=param" compares even 0 and -1 (a real value there), skipping only when absent.
 * Filters name request values and record fields as "param" (same name) or "param:field"; a
 * filter is skipped when the request lacks the value or sends "", 0, -1 or an empty array (the
 * app's "all"); an array value keeps records whose field is one of its items.
 */
public final class Lists {

    private Lists() {
    }

    // ---- answers ----

    /** A page of records: data and list = the page, total and dataCount = the whole list's size. */
    public static JsonObject listAnswer(StandInServer.Request req, List<JsonObject> all) {
        JsonArray page = Store.page(all, req.currentPage(), req.showNum());
        JsonObject o = ok(page);
        o.add("list", page.deepCopy());
        o.addProperty("total", all.size());
        o.addProperty("dataCount", all.size());
        return o;
    }

    /** One record under data and object. */
    public static JsonObject objectAnswer(JsonObject record) {
        JsonObject o = ok(record);
        o.add("object", record.deepCopy());
        return o;
    }

    /** A record (object) with a list beside it (list, and data when the list is what pages read). */
    public static JsonObject objectWithList(JsonObject record, JsonArray list) {
        JsonObject o = ok(list);
        o.add("object", record);
        o.add("list", list.deepCopy());
        o.addProperty("total", list.size());
        return o;
    }

    // ---- request values ----

    /** The request's value of a key as JSON (params, nested params), or null. */
    public static JsonElement value(StandInServer.Request req, String key) {
        JsonElement e = req.params.get(key);
        if ((e == null || e.isJsonNull()) && req.params.has("params") && req.params.get("params").isJsonObject()) {
            e = req.params.getAsJsonObject("params").get(key);
        }
        if (e == null || e.isJsonNull()) {
            String f = req.form.get(key);
            return f == null ? null : new com.google.gson.JsonPrimitive(f);
        }
        return e;
    }

    /** Whether a request value means "no filter": absent, "", 0, -1, or an empty array. */
    static boolean isAll(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return true;
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray().size() == 0;
        }
        if (!e.isJsonPrimitive()) {
            return true;
        }
        String s = e.getAsString().trim();
        return s.isEmpty() || "0".equals(s) || "-1".equals(s) || "null".equals(s);
    }

    /** The records that pass all filters ("param" or "param:field") and the text search "condition". */
    public static Predicate<JsonObject> filters(StandInServer.Request req, String... filters) {
        Predicate<JsonObject> p = r -> true;
        for (String spec : filters) {
            boolean exact = spec.startsWith("=");
            String f = exact ? spec.substring(1) : spec;
            String param = f.contains(":") ? f.substring(0, f.indexOf(':')) : f;
            String field = f.contains(":") ? f.substring(f.indexOf(':') + 1) : f;
            JsonElement want = value(req, param);
            if (exact ? want == null || want.isJsonNull() || text(want).isEmpty() : isAll(want)) {
                continue;
            }
            Set<String> allowed = new HashSet<String>();
            if (want.isJsonArray()) {
                for (JsonElement x : want.getAsJsonArray()) {
                    allowed.add(text(x));
                }
            } else {
                allowed.add(text(want));
            }
            p = p.and(r -> matches(r.get(field), allowed));
        }
        String condition = req.get("condition");
        if (condition != null && !condition.trim().isEmpty()) {
            String c = condition.trim().toLowerCase();
            p = p.and(r -> containsText(r, c));
        }
        return p;
    }

    private static boolean matches(JsonElement field, Set<String> allowed) {
        if (field == null || field.isJsonNull()) {
            return false;
        }
        if (field.isJsonArray()) {
            for (JsonElement x : field.getAsJsonArray()) {
                if (allowed.contains(text(x))) {
                    return true;
                }
            }
            return false;
        }
        return allowed.contains(text(field));
    }

    /** A JSON value as text; whole numbers without ".0", so 5 and 5.0 and "5" compare equal. */
    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString();
            if (s.matches("-?\\d+\\.0+")) {
                return s.substring(0, s.indexOf('.'));
            }
            return s;
        }
        return e.toString();
    }

    private static boolean containsText(JsonObject r, String lower) {
        for (String k : r.keySet()) {
            JsonElement v = r.get(k);
            if (v != null && v.isJsonPrimitive() && v.getAsString().toLowerCase().contains(lower)) {
                return true;
            }
        }
        return false;
    }

    // ---- users ----

    /** The logged-in user's id as text, or null. */
    public static String userId(StandInServer.Request req) {
        JsonObject u = UserHandlers.currentUser(req);
        return u == null ? null : Store.str(u, "id");
    }

    /** The records of a collection that belong to the logged-in user (field userId). */
    public static List<JsonObject> mine(StandInServer.Request req, String collection, Predicate<JsonObject> more) {
        String uid = userId(req);
        if (uid == null) {
            return new ArrayList<JsonObject>();
        }
        return req.store.find(collection, r -> uid.equals(text(r.get("userId"))) && (more == null || more.test(r)));
    }

    // ---- handlers ----

    /** A list path: the collection's records that pass the filters, paged, each shaped by view. */
    public static StandInServer.Handler list(String collection, Function<JsonObject, JsonObject> view, String... filters) {
        return req -> listAnswer(req, shape(req.store.find(collection, filters(req, filters)), view));
    }

    /**
     * A list path as {@link #list}, sorted by the numeric column the page asks (sortField; sortRule 1 rising,
     * -1 falling); none asked (no sortRule, or no sortField): by the given field, largest first.
     */
    public static StandInServer.Handler ranked(String collection, String sortField, Function<JsonObject, JsonObject> view,
                                               String... filters) {
        return req -> {
            List<JsonObject> all = req.store.find(collection, filters(req, filters));
            long rule = req.getLong("sortRule", 0);
            String asked = req.get("sortField");
            String field = rule == 0 || asked == null || asked.isEmpty() ? sortField : asked;
            Comparator<JsonObject> by = Comparator.comparingDouble((JsonObject r) -> number(r, field));
            all.sort(rule == 1 ? by : by.reversed());
            return listAnswer(req, shape(all, view));
        };
    }

    /** A list path over the logged-in user's own records (token needed). */
    public static StandInServer.Handler mineList(String collection, Function<JsonObject, JsonObject> view, String... filters) {
        return req -> {
            if (UserHandlers.currentUser(req) == null) {
                return UserHandlers.tokenInvalid();
            }
            return listAnswer(req, shape(mine(req, collection, filters(req, filters)), view));
        };
    }

    /** A detail path: the record whose field equals the request value param. */
    public static StandInServer.Handler detail(String collection, String param, String field, Function<JsonObject, JsonObject> view) {
        return req -> {
            String id = req.get(param);
            JsonObject r = id == null ? null : req.store.findBy(collection, field, id);
            if (r == null) {
                return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "记录不存在");
            }
            return objectAnswer(view == null ? r.deepCopy() : view.apply(r.deepCopy()));
        };
    }

    /**
     * A write path: keeps the request's values (without token) as the logged-in user's record of
     * the collection, replacing the one with the same key fields.
     */
    public static StandInServer.Handler saveMine(String collection, String... keyFields) {
        return req -> {
            String uid = userId(req);
            if (uid == null) {
                return UserHandlers.tokenInvalid();
            }
            JsonObject rec = req.params.deepCopy();
            rec.remove("token");
            rec.addProperty("userId", uid);
            rec.addProperty("updateTime", now());
            JsonObject old = req.store.first(collection, r -> {
                if (!uid.equals(text(r.get("userId")))) {
                    return false;
                }
                for (String k : keyFields) {
                    if (!Objects.equals(text(r.get(k)), text(rec.get(k)))) {
                        return false;
                    }
                }
                return true;
            });
            if (old != null) {
                req.store.update(old, rec);
                return objectAnswer(old.deepCopy());
            }
            return objectAnswer(req.store.insert(collection, rec).deepCopy());
        };
    }

    // ---- helpers ----

    static List<JsonObject> shape(List<JsonObject> records, Function<JsonObject, JsonObject> view) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : records) {
            out.add(view == null ? r : view.apply(r.deepCopy()));
        }
        return out;
    }

    static double number(JsonObject r, String field) {
        String s = Store.str(r, field);
        try {
            return s == null ? 0 : Double.parseDouble(s.replace("%", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Copies fields under other names the app's entity classes use ("to<-from"), when absent. */
    public static Function<JsonObject, JsonObject> alias(String... pairs) {
        return r -> {
            for (String p : pairs) {
                String to = p.substring(0, p.indexOf("<-"));
                String from = p.substring(p.indexOf("<-") + 2);
                if (!r.has(to) && r.has(from)) {
                    r.add(to, r.get(from).deepCopy());
                }
            }
            return r;
        };
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject need(String message) {
        return fail(message);
    }
}
