/*
 * Keeps a record of guide names that have been shown, as one "|"-joined string under
 * "my_guide_fragment" in the "my_guide_pref" preferences file. addGuideRecord appends to that
 * string, hasGuideShown splits it and compares each part without regard to case, and
 * clearGuideRecords resets it to empty.
 */
package app.parser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records which guide pages have been shown.
 */
public class GuidePrefs {

    public static boolean hasGuideShown(Context context, String guideName) {
        if (context != null && guideName != null && !"".equalsIgnoreCase(guideName)) {
            SharedPreferences preferences = context.getSharedPreferences("my_guide_pref", Context.MODE_PRIVATE);
            String guideShown = preferences.getString("my_guide_fragment", "");
            // After adding "intro" and then "home", the stored value is "|intro|home", which
            // splits into "", "intro" and "home". The leading empty part never matches, because
            // empty and null names are rejected above.
            String[] fragmentList = guideShown.split("\\|");
            for (String fragment : fragmentList) {
                if (guideName.equalsIgnoreCase(fragment)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void addGuideRecord(Context context, String guideName) {
        if (context != null && guideName != null && !"".equalsIgnoreCase(guideName)) {
            SharedPreferences preferences = context.getSharedPreferences("my_guide_pref", Context.MODE_PRIVATE);
            String guideShown = preferences.getString("my_guide_fragment", "");
            // The name is appended even if it is already present, so repeated calls add duplicate
            // entries to the string.
            StringBuilder builder = new StringBuilder(guideShown).append("|").append(guideName);
            preferences = context.getSharedPreferences("my_guide_pref", Context.MODE_PRIVATE);
            preferences.edit().putString("my_guide_fragment", builder.toString()).apply();
        }
    }

    public static void clearGuideRecords(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("my_guide_pref", Context.MODE_PRIVATE);
        preferences.edit().putString("my_guide_fragment", "").apply();
    }
}
