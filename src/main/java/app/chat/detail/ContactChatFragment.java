package app.chat.detail;

import android.text.Html;

/**
 * Message centre opened from the contact pages: the chat list with the contact tab beside it.
 */
public class ContactChatFragment extends MessageMainFragment {

    /** Text of an HTML fragment without its markup, trimmed; null stays null. */
    public static String toPlainText(String html) {
        if (html == null) {
            return null;
        }
        return Html.fromHtml(html).toString().trim();
    }
}
