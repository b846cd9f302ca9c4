/*
 * Turns text into letters character by character, passing each multi-byte character through
 * TextNormalizer and keeping either the first letter of each result or the whole result;
 * single-byte characters are appended as they are.
 */
package text.pinyin;

import app.parser.TextNormalizer;

public class PinyinHelper {

    /**
     * Shared by both conversion methods and replaced at the start of each call.
     */
    public StringBuilder builder;
    public static PinyinHelper instance = new PinyinHelper();

    public static PinyinHelper getInstance() {
        return instance;
    }

    public String convertChar(String chinese) {
        return TextNormalizer.normalizeText(chinese);
    }

    public String getFirstLetters(String source) {
        String part;
        builder = new StringBuilder();

        for (int i = 0; i < source.length(); i++) {
            part = source.substring(i, i + 1);
            // Under UTF-8, the Android default charset, ASCII takes one byte, so only non-ASCII
            // characters are converted; a null result becomes the marker "unknown".
            if (part.getBytes().length >= 2) {
                part = convertChar(part);
                if (part == null) {
                    part = "unknown";
                }
            }

            // "unknown" is appended whole, and any other non-empty part is cut to its first
            // character, so a result of "zhong" adds "z".
            if (part != null && !part.equals("unknown") && part.length() >= 1) {
                part = part.substring(0, 1);
            }
            builder.append(part);
        }

        return builder.toString();
    }

    public String getFullPinyin(String source) {
        String part;
        builder = new StringBuilder();

        for (int i = 0; i < source.length(); i++) {
            part = source.substring(i, i + 1);
            if (part.getBytes().length >= 2) {
                part = convertChar(part);
                if (part == null) {
                    part = "unknown";
                }
            }
            builder.append(part);
        }

        return builder.toString();
    }
}
