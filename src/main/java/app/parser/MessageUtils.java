package app.parser;

import android.text.TextUtils;

import com.fenveto.common.entity.MessageInfo;

/** Texts made from chat messages. */
public class MessageUtils {

    /** Share title of a message: its title (or text), with the stock it is about in brackets. */
    public static String getShareTitle(MessageInfo info) {
        if (info == null) {
            return "";
        }
        String title = !TextUtils.isEmpty(info.title) ? info.title : info.getMessage();
        if (title == null) {
            title = "";
        }
        String stock = info.getStockCodeDesc();
        if (!TextUtils.isEmpty(stock)) {
            return title + "(" + stock + ")";
        }
        return title;
    }
}
