/*
 * Wraps the application's default SharedPreferences in static getters and putters. Every method
 * shares one instance, loaded lazily on first use and kept in a static field. Getters return a
 * fixed default for missing keys, and putters write with apply().
 */
package app.data.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenveto.MeixApplication;

public class SpUtils {
    public static SharedPreferences preferences;

    /**
     * The context argument is not used: preferences come from MeixApplication.getInstance(), so
     * that instance must exist before the first call. The instance is loaded once, and later calls
     * keep the cached one.
     */
    public static void initPreferences(Context context) {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(MeixApplication.getInstance());
    }

    /**
     * A missing key returns false; a key stored with another type makes SharedPreferences throw
     * ClassCastException, and the same holds for the other getters.
     */
    public static Boolean getBoolean(Context context, String key) {
        if (preferences == null)
            initPreferences(context);
        return preferences.getBoolean(key, false);
    }
    public static Boolean getBooleanWithDefault(Context context, String key, boolean def) {
        if (preferences == null)
            initPreferences(context);
        return preferences.getBoolean(key, def);
    }
    /**
     * Writes with apply(), as every putter here does: the in-memory value changes at once and the
     * disk write happens in the background, so a following get returns the new value.
     */
    public static void putBoolean2(Context context, String key, boolean value) {
        if (preferences == null)
            initPreferences(context);
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as 0 here, and in getInt and getLong too.
     */
    public static Float getFloat(Context context, String key) {
        if (preferences == null)
            initPreferences(context);
        return preferences.getFloat(key, 0);
    }

    public static void putFloat2(Context context, String key, float value) {
        if (preferences == null)
            initPreferences(context);
        preferences.edit().putFloat(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        if (preferences == null)
            initPreferences(context);
        return preferences.getInt(key, 0);
    }
    public static int getIntWithDefault(Context context, String key, int defaultValue) {
        if (preferences == null)
            initPreferences(context);
        return preferences.getInt(key, defaultValue);
    }
    public static void putInt2(Context context, String key, int value) {
        if (preferences == null)
            initPreferences(context);
        preferences.edit().putInt(key, value).apply();
    }

    public static Long getLong(Context context, String key) {
        if (preferences == null)
            initPreferences(context);
        return preferences.getLong(key, 0);
    }

    /**
     * putLong unboxes value, so a null Long throws NullPointerException.
     */
    public static void putLong2(Context context, String key, Long value) {
        if (preferences == null)
            initPreferences(context);
        preferences.edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key) {
        if (preferences == null)
            initPreferences(context);
        return preferences.getString(key, "");

    }

    public static void putString2(Context context, String key, String value) {
        if (preferences == null)
            initPreferences(context);
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Boxes the primitive and forwards to putLong2; putInt does the same with putInt2.
     */
    public static void putLong(Context context, String key, long value) {
        putLong2(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        putInt2(context, key, value);
    }
}
