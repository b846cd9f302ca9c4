package text.pinyin;

import app.parser.TextNormalizer;

/**
 * Converts text to pinyin one character at a time through TextNormalizer. A single shared instance
 * is exposed.
 */
public class PinyinHelper {

    public StringBuilder builder;
    public static PinyinHelper instance = new PinyinHelper();

    public static PinyinHelper getInstance() {
        return instance;
    }

    public String convertChar(String chinese) {
        return TextNormalizer.normalizeText(chinese);
    }

    public String getFirstLetters(String source) {
        String result = null;
        String temp;
        builder = new StringBuilder();

        // A null source throws; an empty source returns "".
        for (int i = 0; i < source.length(); i++) {
            temp = source.substring(i, i + 1);
            // Only characters that take two or more bytes in the default charset are converted.
            // Single-byte characters, such as ASCII in UTF-8, pass through unchanged.
            if (temp.getBytes().length >= 2) {
                temp = convertChar(temp);
                if (temp == null) {
                    temp = "unknown";
                }
            }

            // Converted text is cut to its first character, but the "unknown" fallback is appended
            // whole.
            if (temp != null && !temp.equals("unknown") && temp.length() >= 1) {
                temp = temp.substring(0, 1);
            }
            builder.append(temp);
        }

        result = builder.toString();

        return result;
    }

    public String getFullPinyin(String source) {
        String result = null;
        String temp;
        builder = new StringBuilder();

        for (int i = 0; i < source.length(); i++) {
            temp = source.substring(i, i + 1);
            if (temp.getBytes().length >= 2) {
                temp = convertChar(temp);
                if (temp == null) {
                    temp = "unknown";
                }
            }
            builder.append(temp);
        }

        result = builder.toString();

        return result;
    }
}
