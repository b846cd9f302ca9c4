/*
 * Builds the panel's cell list from a fixed table of Unicode code points, putting a delete key at
 * the end of each page. It also removes one character or emoji before the cursor of an EditText
 * when that key is pressed.
 */
package app.core.module.chat.emoji;

import android.text.Editable;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji set of the chat panel. Every page holds 27 emojis and ends with the delete key, so a
 * 28-cell page is complete.
 */
public class EmojiHelper {
    public static final int PAGE_SIZE = 28;

    public static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A,
            0x1F60B, 0x1F60E, 0x1F60D, 0x1F618, 0x1F617, 0x1F619, 0x1F61A, 0x263A, 0x1F642,
            0x1F917, 0x1F914, 0x1F610, 0x1F611, 0x1F636, 0x1F644, 0x1F60F, 0x1F623, 0x1F625,
            0x1F62E, 0x1F910, 0x1F62F, 0x1F62A, 0x1F62B, 0x1F634, 0x1F60C, 0x1F61B, 0x1F61C,
            0x1F61D, 0x1F612, 0x1F613, 0x1F614, 0x1F615, 0x1F643, 0x1F911, 0x1F632, 0x1F641,
            0x1F616, 0x1F61E, 0x1F61F, 0x1F624, 0x1F622, 0x1F62D, 0x1F626, 0x1F627, 0x1F628,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F44C, 0x270C, 0x1F339, 0x1F389,
            0x2764, 0x1F4B0, 0x1F4C8, 0x1F4C9, 0x1F525, 0x2705, 0x274C, 0x2B50, 0x1F680,
    };

    public static List<EmojiEntity> getEmojiList() {
        List<EmojiEntity> list = new ArrayList<>();
        for (int codePoint : CODE_POINTS) {
            list.add(new EmojiEntity(new String(Character.toChars(codePoint)), false));
            // Right after an emoji is added, size % 28 == 27 means the page holds 27 emojis, so
            // the delete key fills its 28th cell.
            if (list.size() % PAGE_SIZE == PAGE_SIZE - 1) {
                list.add(new EmojiEntity("", true));
            }
        }
        // A short last page still gets its delete key. The 72 code points give 74 cells after two
        // full pages, so one more key makes 75 cells with a 19-cell last page. A list that ends on
        // a full page gets no extra key.
        if (list.size() % PAGE_SIZE != 0) {
            list.add(new EmojiEntity("", true));
        }
        return list;
    }

    public static boolean isDeleteEmoji(EmojiEntity emoji) {
        return emoji != null && emoji.isDelete();
    }

    /**
     * Deletes the character (or surrogate pair) before the cursor.
     */
    public static void deleteEmoji(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        // Only the cursor, or the start of a selection, counts, so a selected range is not deleted
        // as a whole. A position of 0, or -1 when there is no selection, leaves the text
        // unchanged.
        int end = editText.getSelectionStart();
        if (text == null || end <= 0) {
            return;
        }
        int start = end - 1;
        // Code points above U+FFFF take two chars, so the high half goes too. For "a" plus one
        // such emoji with the cursor at 3, the range becomes 1 to 3.
        if (start > 0 && Character.isLowSurrogate(text.charAt(start)) && Character.isHighSurrogate(text.charAt(start - 1))) {
            start--;
        }
        text.delete(start, end);
    }
}
