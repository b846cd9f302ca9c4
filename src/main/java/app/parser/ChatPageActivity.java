/*
 * Breaks a string into typed segments in one left-to-right pass. Spaces end a run and are dropped,
 * each Han character becomes its own segment with a transliterated alias, and other characters
 * gather into runs of a single type. One shared instance, reached through getInstance, builds an
 * ICU transliterator lazily on first use and keeps it. If building it fails, the instance
 * remembers the failure and does not try again.
 */
package app.parser;

import java.util.ArrayList;

/**
 * Splits text into segments for pinyin sorting and search: each Chinese character becomes one
 * segment of type PINYIN whose alias is its pinyin in capitals (e.g. "张" -> "ZHANG"); runs of
 * ASCII letters and digits become LATIN segments, anything else UNKNOWN segments. Pinyin comes from
 * ICU's Han-Latin transliteration of the platform.
 */
public class ChatPageActivity {

    /**
     * Segment type codes. The value 0 is not one of them; segment uses it only as the starting
     * type of an empty run.
     */
    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    /** One piece of the text: its type, the original text and, for Chinese, the pinyin. */
    public static class Segment {
        public int type;
        public String text;
        /**
         * For LATIN and UNKNOWN segments, segment sets the alias equal to the text.
         */
        public String alias;

        public Segment() {
        }

        public Segment(int type, String text, String alias) {
            this.type = type;
            this.text = text;
            this.alias = alias;
        }
    }

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still end up
     * sharing one instance.
     */
    private static ChatPageActivity instance;
    /**
     * Built at most once by toPinyin.
     */
    private android.icu.text.Transliterator transliterator;
    /**
     * Set when building the transliterator threw, so later calls return their input at once
     * instead of retrying.
     */
    private boolean transliteratorFailed;

    public static synchronized ChatPageActivity getInstance() {
        if (instance == null) {
            instance = new ChatPageActivity();
        }
        return instance;
    }

    /**
     * Works on a single UTF-16 char, so only characters in the Basic Multilingual Plane can be
     * classified as Han.
     */
    private static boolean isHan(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /**
     * Synchronized so concurrent first calls build the transliterator only once. Han-Latin gives
     * toned syllables, Latin-ASCII strips the tone marks and Any-Upper capitalizes; trimming and
     * removing spaces joins multi-syllable output into one word. Any failure, while building or
     * while transliterating, returns the input unchanged, which segment reads as having no pinyin.
     */
    private synchronized String toPinyin(String han) {
        if (transliterator == null && !transliteratorFailed) {
            try {
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
            } catch (Throwable e) {
                transliteratorFailed = true;
            }
        }
        if (transliterator == null) {
            return han;
        }
        try {
            return transliterator.transliterate(han).trim().replace(" ", "");
        } catch (Throwable e) {
            return han;
        }
    }

    public ArrayList<Segment> segment(String input) {
        ArrayList<Segment> segments = new ArrayList<Segment>();
        if (input == null || input.isEmpty()) {
            return segments;
        }
        // run collects consecutive non-space, non-Han characters of one type. runType is only read
        // while run is non-empty, so its initial 0 never reaches a segment.
        StringBuilder run = new StringBuilder();
        int runType = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // A space closes the open run and is not kept itself, so "ab cd" gives two LATIN
            // segments, "ab" and "cd".
            if (c == ' ') {
                if (run.length() > 0) {
                    segments.add(new Segment(runType, run.toString(), run.toString()));
                    run.setLength(0);
                }
                continue;
            }
            if (isHan(c)) {
                // The pending run is flushed before the Han segment is added so that segments stay
                // in input order.
                if (run.length() > 0) {
                    segments.add(new Segment(runType, run.toString(), run.toString()));
                    run.setLength(0);
                }
                String s = String.valueOf(c);
                String pinyin = toPinyin(s);
                // Output equal to the input means transliteration failed or changed nothing, so
                // the character is typed UNKNOWN with itself as alias.
                if (pinyin.equals(s)) {
                    segments.add(new Segment(UNKNOWN, s, s));
                } else {
                    segments.add(new Segment(PINYIN, s, pinyin));
                }
                continue;
            }
            // Only ASCII letters and digits count as LATIN; accented letters and ASCII symbols are
            // UNKNOWN. For example, "c#" gives LATIN "c" and then UNKNOWN "#", because the change
            // of type flushes the run.
            int type = c < 128 && Character.isLetterOrDigit(c) ? LATIN : UNKNOWN;
            if (run.length() > 0 && type != runType) {
                segments.add(new Segment(runType, run.toString(), run.toString()));
                run.setLength(0);
            }
            runType = type;
            run.append(c);
        }
        // Flushes the last run, which no space or type change closed.
        if (run.length() > 0) {
            segments.add(new Segment(runType, run.toString(), run.toString()));
        }
        return segments;
    }
}
