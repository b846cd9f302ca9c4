/*
 * Static text helpers for the UI. They build colored or sized spans, format amounts, fractions,
 * ratios and counts into display strings, and use "--" where a value equals the -1 sentinel. They
 * also repair and restyle links in TextViews, join names into "、"-separated lists, and handle
 * small string tasks such as checks, cursor moves and query parsing. The methods keep no state of
 * their own. buildShareAuthors reads AppUtils2.userInfo, and linkifyHttp and fixUrlSpans work on
 * the same TextView links.
 */
package app.parser;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.EditText;
import android.widget.TextView;

import app.share.ui.UrlSpan;

import com.fenveto.R;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.MessageDetailInfo;
import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.entity.StockVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {

    /**
     * Records the builder length before and after the append, so the size and color spans cover
     * only the new text. EXCLUSIVE_EXCLUSIVE keeps later appends from inheriting them. sizeDp is
     * converted to pixels with ImageUtils.dpToPx.
     */
    public static void appendSizedColorText(Context context, SpannableStringBuilder ssb, String text, int color, int sizeDp) {
        if(ssb != null) {
            int textStart = ssb.length();
            ssb.append(text);
            int textEnd = ssb.length();
            ssb.setSpan(new AbsoluteSizeSpan(ImageUtils.dpToPx(context,sizeDp)), textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(color), textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Null text or a null builder leaves everything unchanged. colorId is passed straight to
     * ForegroundColorSpan as the color value, and style is a Typeface style such as bold.
     */
    public static void appendStyledText(SpannableStringBuilder ssb, String text, int style, int colorId) {
        if(ssb != null && text != null) {
            StyleSpan span = new StyleSpan(style);
            int textStart = ssb.length();
            ssb.append(text);
            int textEnd = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(colorId), textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(span, textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Prepends zeros until the decimal string is n characters long, so (5, 2) gives "05". Longer
     * values are left as they are.
     */
    public static String padLeftZeros(int inputInt, int n) {
        String result = String.valueOf(inputInt);

        for (int i = result.length(); i < n; i++) {
            result = "0" + result;
        }
        return result;
    }

    // 以万、亿为单位格式化金额，保留两位小数
    public static String formatAmountWithUnit(long amount, int paddingLength) {
        String prefix = "";
        // Zero also enters this branch, but the zero case below drops the "-", so 0 prints "0" and
        // -5 prints "-5".
        if (amount <= 0) {
            amount = -amount;
            prefix = "-";
        }

        String result;
        if (amount < 10000L) {
            if (amount != 0) {
                result = prefix + String.valueOf(amount);
            } else {
                result = String.valueOf(amount);
            }
        } else if (amount < 100000L) {
            // Divides by 100 with rounding to get hundredths of 万, then splits them into integer
            // and two-digit parts. For example, 123456 becomes 1235, which prints "12.35万".
            long amountWithFensu = (amount + 50) / 100;
            result = prefix + String.valueOf(amountWithFensu / 100) + "." + padLeftZeros((int) (amountWithFensu % 100), 2);
            result += "\u4E07";
        } else if (amount < 1000000L) {
            long amountWithFensu = (amount + 50) / 100;
            result = prefix + String.valueOf(amountWithFensu / 100) + "." + padLeftZeros((int) (amountWithFensu % 100), 2);
            result += "\u4E07";
        } else if (amount < 10000000L) {
            long amountWithFensu = (amount + 50) / 100;
            result = prefix + String.valueOf(amountWithFensu / 100) + "." + padLeftZeros((int) (amountWithFensu % 100), 2);
            result += "\u4E07";
        } else if (amount < 100000000L) {
            long amountWithFensu = (amount + 50) / 100;
            result = prefix + String.valueOf(amountWithFensu / 100) + "." + padLeftZeros((int) (amountWithFensu % 100), 2);
            result += "\u4E07";
        } else if (amount < 1000000000L) {
            // Here the value is counted in hundredths of 亿, dividing by 1,000,000 with rounding.
            // For example, 123456789 becomes 123, which prints "1.23亿".
            long amountWithFensu = (amount + 500000) / 1000000;
            result = prefix + String.valueOf(amountWithFensu / 100) + "." + padLeftZeros((int) (amountWithFensu % 100), 2);
            result += "\u4EBF";
        } else if (amount < 10000000000L) {
            long amountWithFensu = (amount + 500000) / 1000000;
            result = prefix + String.valueOf(amountWithFensu / 100) + "." + padLeftZeros((int) (amountWithFensu % 100), 2);
            result += "\u4EBF";
        } else if (amount < 100000000000L) {
            long amountWithFensu = (amount + 500000) / 1000000;
            result = prefix + String.valueOf(amountWithFensu / 100) + "." + padLeftZeros((int) (amountWithFensu % 100), 2);
            result += "\u4EBF";
        } else { // 保留整数，单位为亿
            // From 100,000,000,000 upward, it rounds to whole 亿. For example, 123456789012 becomes
            // 1235, which prints "1235亿".
            long amountWithFensu = (amount + 50000000) / 100000000;
            result = prefix + String.valueOf(amountWithFensu);
            result += "\u4EBF";
        }

        return result;
    }

    /**
     * Turns molecule/denominator into a decimal string and is built for denominators that are
     * powers of ten. A zero denominator gives "", and a zero numerator gives "0".
     */
    public static String formatFraction(long molecule, long denominator) {
        String prefix = "";
        if (denominator == 0) {
            return "";
        } else if (molecule == 0) {
            return "0";
        }

        String result = new String();
        if (molecule < 0) {
            molecule = -molecule;
            prefix = "-";
        }
        // When the division is not exact, right runs down through denominator/10, /100 and so on
        // to the largest power that still divides the numerator. loopTime counts the digits
        // needed. For 1250/1000: 100 fails, 10 divides with loopTime 2, and (1250/10)%(1000/10)=25
        // gives "1.25".
        if ((molecule % denominator) != 0) {
            long right = denominator / 10;
            int loopTime = 1;
            result = prefix;
            while (right > 0) {
                if ((molecule % right) == 0) {
                    result = prefix + String.valueOf(molecule / denominator) + ".";
                    result += padLeftZeros(((int) ((molecule / right) % (denominator / right))),
                                           loopTime);
                    break;
                }
                right = right / 10;
                loopTime++;
            }
        } else {
            // An exact division prints only the quotient, so 3000/1000 gives "3".
            result = prefix;
            result += String.valueOf(molecule / denominator);
        }

        return result;
    }

    /**
     * 用自定义链接样式替换文本中的URLSpan，并修正重复的协议前缀
     */
    public static void fixUrlSpans(TextView textview) {
        // Only text that is already Spannable is processed. Each URLSpan is replaced with the
        // app's UrlSpan over the same range.
        CharSequence text = textview.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textview.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans removes every span from the copy, including non-link styling. Afterwards
            // the copy holds only the UrlSpans added below.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                String urlStr = url.getURL();
                if (urlStr != null) {
                    // Linkify prefixes a match with the given scheme when the match does not
                    // already start with it. An https link passed through linkifyHttp therefore
                    // reads "http:https:…", and this line collapses it to "https:".
                    if (urlStr.contains("http:https:")) {
                        urlStr = urlStr.replace("http:https:", "https:");
                    }
                }
                UrlSpan span = new UrlSpan(urlStr);
                style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textview.setText(style);
        }
    }

    public static SpannableStringBuilder formatColoredValue(Resources resources, double villa, double unit) {
        SpannableStringBuilder value = new SpannableStringBuilder();

        // -1 is the "no value" sentinel and prints "--". Otherwise villa/unit is shown with two
        // decimals in the default locale, for example 12345/10000 gives "1.23". It is green when
        // negative, red when positive and black at zero.
        if (villa == -1) {
            value.append("--");
        } else {
            value.append(String.format("%.2f", villa / unit));
            if (villa < 0) {
                value.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_color_green)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if (villa > 0) {
                value.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_color_red_choiceness)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                value.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_color_black)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return value;
    }

    /**
     * Uncolored version of formatColoredValue, using the same -1 sentinel and two-decimal
     * formatting.
     */
    public static String formatRatio(double villa, double unit) {
        String value;
        if (villa == -1) {
            value = "--";
        } else {
            value = String.format("%.2f", villa / unit);
        }
        return value;
    }

    /**
     * Float version of formatRatio. The sentinel test is on the float, and the division is done in
     * double.
     */
    public static String formatFloatRatio(float villa, double unit) {
        String value;
        if (villa == -1.0f) {
            value = "--";
        } else {
            value = String.format("%.2f", villa / unit);
        }
        return value;
    }

    /**
     * Returns "--" for the -1 sentinel; every other value is formatted by AppUtils2.formatNumber
     * with the given digit count.
     */
    public static String formatValueOrDash(double value, int digitals) {
        if (value == -1.0) {
            return "--";
        }
        return AppUtils2.formatNumber(digitals, value);
    }

    /**
     * Returns "" when the message or its detail is missing; otherwise it produces 《abbr》调仓(desc).
     */
    public static String formatMessageTitle(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return "";
        }

        MessageDetailInfo detail = messageInfo.getMsgDetail();
        if (detail == null) {
            return "";
        }

        return "《" + detail.getCombAbbr() + "》调仓(" + detail.getStockCodeDesc() + ")";
    }

    public static String formatCountWan(int count) {
        // Below 10000 the count is shown as is. Otherwise it is rounded down to a half-W step:
        // 12000 gives "1W+", 15000 gives "1.5W+" and 27000 gives "2.5W+".
        return count < 10000 ? String.valueOf(count) : ((count / 5000) % 2 == 0) ? (count / 10000) + "W+" : (count / 10000) + ".5W+";
    }

    /**
     * 填充分析师参数
     */
    public static String buildShareAuthors(String combAbbr, List<CheckableAuthorInfo> authorList) {
        // AppUtils2.userInfo must be non-null on every path. A null list returns only the user
        // name.
        if (authorList == null) {
            return AppUtils2.userInfo.getUserName();
        }

        int size = authorList.size();
        // The result always starts with user name、combAbbr. An empty list adds nothing more.
        String authors = AppUtils2.userInfo.getUserName() + "、" + combAbbr;
        if (size <= 0) {
            return authors;
        }

        CheckableAuthorInfo attemp;
        for (int i = 0; i < size; i++) {
            attemp = authorList.get(i);
            // Only the first author that is not server-checked and has a non-blank name is
            // appended; later candidates are ignored.
            if (!attemp.mbServerChecked) {
                String authorName = attemp.getAuthorName();
                if(authorName != null && !authorName.trim().isEmpty()){
                    return authors + "、" + authorName;
                }
            }
        }

        return authors;
    }

    /**
     * 将内容中的\n写作br
     */
    public static String toHtmlLineBreaks(String text) {
        // Null and empty strings are returned as they are; only "\n" is replaced, not "\r".
        if (text != null && text.length() > 0) {
            text = text.replace("\n", "<br>");
        }

        return text;
    }

    /**
     * Displays villa as a percentage with two decimals, for example 0.0123 gives "1.23%". It uses
     * the same -1 sentinel and the same green, red and black rules as formatColoredValue.
     */
    public static SpannableStringBuilder formatColoredPercent(Resources resources, double villa) {
        SpannableStringBuilder value = new SpannableStringBuilder();

        if (villa == -1) {
            value.append("--");
        } else {
            value.append(String.format("%.2f", villa * 100) + "%");
            if (villa < 0) {
                value.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_color_green)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if (villa > 0) {
                value.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_color_red_choiceness)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                value.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_color_black)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return value;
    }

    /**
     * Joins abbreviations with "、" and adds the code in parentheses when it is present. For
     * example, [A/001, B/no code] gives "A(001)、B".
     */
    public static String joinStockNames(List<StockVo> subSecuList) {
        String result = "";
        if (subSecuList == null) {
            return "";
        }
        int total = subSecuList.size();
        if (total == 0) {
            return "";
        }
        for (int i = 0; i < total; i++) {
            StockVo vo = subSecuList.get(i);
            String secuAbbr = vo.getSecuAbbr();
            // Entries with a blank abbreviation are skipped entirely, even if they have a code.
            if (secuAbbr == null || secuAbbr.trim().length() == 0) {
                continue;
            }
            result += secuAbbr;
            String secuCode = vo.getSecuCode();
            if (secuCode != null && secuCode.trim().length() > 0) {
                result += "(" + secuCode + ")";
            }
            result += "、";
        }
        // Every kept entry appends a trailing "、", so the last character is cut off. If every
        // entry was skipped, the result stays "".
        if (result != null && result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * True for null, empty and whitespace-only strings.
     */
    public static boolean isBlank(String text) {
        if (text == null) {
            return true;
        } else if (text.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isUrl(String content) {
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式
        Pattern p = Pattern.compile(regex);
        // content must be non-null because it is trimmed. matches() requires the whole trimmed
        // string to fit the pattern, not just a part of it.
        Matcher m = p.matcher(content.trim());
        boolean isurl = m.matches();
        if (isurl) {
            return true;
        }
        return isurl;

    }

    /**
     * parseInt also rejects null, blanks, decimals and values outside int range, and all of these
     * return false.
     */
    public static boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void linkifyHttp(TextView contentTV) {
        //http[s]{0,1}|ftp
        //[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})
        //(:\\d+)?
        //(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?
        Pattern webUrlPattern = Pattern.compile(
                "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)");
        Linkify.addLinks(contentTV, webUrlPattern, "http:");
    }

    /**
     * 将光标移动到文本未
     */
    public static void moveCursorToEnd(EditText editText) {
        // Collapses the selection to the text length, which puts the cursor after the last
        // character.
        Editable text = editText.getText();
        if(text instanceof Spannable){
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Returns null when the string is null or contains no "="; otherwise it returns a map. Values
     * are not URL-decoded, and a repeated key keeps its last value.
     */
    public static Map<String, String> parseQueryString(String queryString) {
        Map<String, String> result = null;
        if (queryString != null && queryString.indexOf("=") > -1) {
            result = new HashMap<>();
            String[] split = queryString.split("&");
            for (String element : split) {
                // A pair without "=" maps to "". In "a=1=2", the value is "1" because only the
                // first two split parts are used.
                String[] var = element.split("=");
                result.put(var[0], var.length > 1 ? var[1] : "");
            }
        }
        return result;
    }
}
