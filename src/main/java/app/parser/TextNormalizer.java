/*
 * Normalizes text by splitting it into segments through ChatPageActivity, joining each segment's
 * alias or text, and lowercasing the result with the default locale.
 */
package app.parser;

import java.util.ArrayList;

/**
 * 将文本归一化的帮助类。
 *
 */
public class TextNormalizer {

    public static String normalizeText(String origin) {

        ArrayList<ChatPageActivity.Segment> ss = ChatPageActivity.getInstance().segment(origin);
        StringBuilder res = new StringBuilder();

        // A null or empty segment list gives an empty string.
        if (null != ss && ss.size() > 0) {
            for (ChatPageActivity.Segment s : ss) {
                if (2 == s.type) {
                                //类型为2的片段使用其别名
                                res.append(s.alias);
                            } else {
                                res.append(s.text);
                            }
            }
        }

        return res.toString().toLowerCase();
    }
}
