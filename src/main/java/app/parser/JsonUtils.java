/*
 * Gives the app one shared Gson, created with HTML escaping off, and turns server JSON into
 * entities and lists and request parameters into JSON text. Most public methods are aliases that
 * forward to a few core methods: toJson for text, normalize for dropping null members, fromJson
 * and fromJsonString for one object, and parseList for lists. Input may be null, a String, a
 * JsonElement or any other object. The private element method first brings each input to a
 * JsonElement: text is parsed, elements pass through unchanged and other objects go through Gson's
 * tree conversion.
 */
package app.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's shared Gson and the helpers that turn server JSON (text, JsonObject or JsonArray)
 * into entities and lists, and request parameters into JSON text.
 * (Joined here: JsonListConverter, JsonUtil, GsonUtil, GsonHelper, GsonHolder, JsonStrings.)
 */
public class JsonUtils {

    public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGson() {
        return gson;
    }

    public static Gson gson() {
        return gson;
    }

    public static String gson(Object src) {
        return toJson(src);
    }

    // ---------------------------------------------------------------- to JSON text

    public static String toJson(Object src) {
        // Null gives an empty string, not the text null that Gson itself would write.
        if (src == null) {
            return "";
        }
        // A String is taken to be JSON text already and comes back unchanged, so it is not quoted
        // or escaped a second time.
        if (src instanceof String) {
            return (String) src;
        }
        // The JsonElement overload writes the tree as it stands, without reflection over the
        // element's class.
        if (src instanceof JsonElement) {
            return gson.toJson((JsonElement) src);
        }
        return gson.toJson(src);
    }

    public static String toJsonString(Object src) {
        return toJson(src);
    }

    public static String toText(Object src) {
        return toJson(src);
    }

    public static String toJsonValue(Object src) {
        return toJson(src);
    }

    public static JsonElement toJsonElement(Object src) {
        return element(src);
    }

    /** The JSON object of a text or element; an empty object when it is not one. */
    public static JsonObject toJsonObject(Object src) {
        // Malformed text throws here, since JsonParser.parseString raises JsonSyntaxException,
        // whereas JsonMapHelper.parse returns an empty object for it; null, blank text or an array
        // gives an empty object.
        JsonElement element = element(src);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    // ---------------------------------------------------------------- JSON object clean-up

    /** A copy of the object without null members, so absent and null values read the same. */
    public static JsonObject normalize(JsonObject src) {
        // Null gives a new empty object instead of null, so callers can read members without
        // checking first.
        if (src == null) {
            return new JsonObject();
        }
        // The copy holds the same member elements as the source, and only the top level is
        // filtered: nulls inside nested objects or arrays stay.
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : src.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isJsonNull()) {
                copy.add(entry.getKey(), entry.getValue());
            }
        }
        return copy;
    }

    public static JsonObject sanitize(JsonObject src) {
        return normalize(src);
    }

    public static JsonObject convertData(JsonObject src) {
        return normalize(src);
    }

    public static JsonObject convertObject(JsonObject src) {
        return normalize(src);
    }

    public static JsonObject unwrap(JsonObject src) {
        return normalize(src);
    }

    public static JsonObject extractData(JsonObject src) {
        return normalize(src);
    }

    public static JsonElement parseArray(JsonElement src) {
        // Turns a missing element into JsonNull, so a caller can call isJsonArray and similar
        // methods on the result without a null check.
        return src == null ? JsonNull.INSTANCE : src;
    }

    // ---------------------------------------------------------------- to one object

    public static <T> T fromJson(Object src, Class<T> clazz) {
        // Null input and empty or blank text both arrive here as JsonNull and give null without
        // calling Gson.
        JsonElement element = element(src);
        if (element.isJsonNull()) {
            return null;
        }
        return gson.fromJson(element, clazz);
    }

    public static <T> T parseObject(Object src, Class<T> clazz) {
        return fromJson(src, clazz);
    }

    public static <T> T toObject(Object src, Class<T> clazz) {
        return fromJson(src, clazz);
    }

    public static <T> T json2Obj(Object src, Class<T> clazz) {
        return fromJson(src, clazz);
    }

    public static <T> T convertValue(Object src, Class<T> clazz) {
        return fromJson(src, clazz);
    }

    public static <T> T parse(Object src, Class<T> clazz) {
        return fromJson(src, clazz);
    }

    public static <T> T parseBean(Object src, Class<T> clazz) {
        return fromJson(src, clazz);
    }

    public static <T> T parseJson(Object src, Class<T> clazz) {
        return fromJson(src, clazz);
    }

    /** A JSON array gives a list of {@code clazz}, anything else one {@code clazz}. */
    @SuppressWarnings("unchecked")
    public static <T, R> R fromJsonString(Object src, Class<T> clazz) {
        // R is inferred from what the result is assigned to, and the cast is unchecked. The caller
        // must assign an array's result to a list and any other result to clazz, or the mismatch
        // fails at the call site.
        JsonElement element = element(src);
        if (element.isJsonArray()) {
            return (R) parseList(element, clazz);
        }
        if (element.isJsonNull()) {
            return null;
        }
        return (R) gson.fromJson(element, clazz);
    }

    // ---------------------------------------------------------------- to a list

    public static <T> ArrayList<T> parseList(Object src, Class<T> clazz) {
        // The result is never null: null input, blank text or a non-array such as an object all
        // give an empty list, never a one-element list.
        ArrayList<T> list = new ArrayList<>();
        JsonElement element = element(src);
        if (!element.isJsonArray()) {
            return list;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            // A JSON null item keeps its place as a null entry, so indexes match the array:
            // [{...}, null] gives a list of size 2 with null at index 1.
            if (item == null || item.isJsonNull()) {
                list.add(null);
            } else {
                list.add(gson.fromJson(item, clazz));
            }
        }
        return list;
    }

    public static <T> ArrayList<T> toList(Object src, Class<T> clazz) {
        return parseList(src, clazz);
    }

    public static <T> ArrayList<T> fromJsonArray(Object src, Class<T> clazz) {
        return parseList(src, clazz);
    }

    public static <T> ArrayList<T> fromJsonList(Object src, Class<T> clazz) {
        return parseList(src, clazz);
    }

    public static <T> ArrayList<T> jsonArrayToList(Object src, Class<T> clazz) {
        return parseList(src, clazz);
    }

    public static <T> ArrayList<T> jsonToList(Object src, Class<T> clazz) {
        return parseList(src, clazz);
    }

    public static <T> ArrayList<T> parseArray(Object src, Class<T> clazz) {
        return parseList(src, clazz);
    }

    public static <T> ArrayList<T> arrayToList(Object src, Class<T> clazz) {
        return parseList(src, clazz);
    }

    public static <T> ArrayList<T> json2List(Object src, Class<T> clazz) {
        return parseList(src, clazz);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonElement element(Object src) {
        // Null becomes JsonNull, which fromJson turns into null and parseList into an empty list.
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        if (src instanceof JsonElement) {
            return (JsonElement) src;
        }
        if (src instanceof String) {
            // Surrounding whitespace is trimmed first, so text made only of spaces counts as
            // empty.
            String text = ((String) src).trim();
            if (text.isEmpty()) {
                return JsonNull.INSTANCE;
            }
            return JsonParser.parseString(text);
        }
        // Any other object, such as a Map of request parameters or an entity, goes through Gson's
        // own serialisation into a tree.
        return gson.toJsonTree(src);
    }
}
