/*
 * Handles EditText input with a full-width converter and two filters: a length cap and a converter
 * for multi-character alphabetic insertions. Filters run in array order, so the cap sees the raw
 * inserted text before it is converted.
 */
package app.media;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import app.ui.NumberFormatter;
import app.ui.ToastHelper;

/**
 * -------------------------------------------------------------------------------
 *  文件名：InputTextUtils.java
 *  文件描述：输入框相关util类 写一些限制字数 不允许输入英文一类的操作都写在这里面
 * -------------------------------------------------------------------------------
 */
public class InputTextUtils {

    /**
     * Space becomes U+3000 and every other char below 127 shifts up by 65248 into the full-width
     * block, e.g. 'A' (65) becomes 'Ａ' (65313); other chars pass through.
     */
    public static String toFullWidth(String input){
        char chars[] = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            //半角空格变成全角空格
            if (chars[i] == 32) {
                chars[i] = (char) 12288;
                continue;
            }
            //其他半角字符转成对应的全角字符
            if (chars[i] < 127) {
                chars[i] = (char) (chars[i] + 65248);
            }
        }
        return new String(chars);
    }

    /**
     * setFilters replaces any filters already on editText, including a maxLength set in layout
     * XML.
     */
    public static void setInputLimit(Context context, EditText editText, final int maxLong, final String desc){
        // Rejects a whole insertion when the current text, less any replaced range, plus the inserted text would go over
        // maxLong. A toast is shown: desc if it is non-empty, otherwise a generic "最多只能输入N字"
        // message.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLong) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // With maxLong 10, 8 chars present and 3 pasted: 8 - 0 + 3 = 11, so the paste is
                // dropped, not cut to 2.
                if (dest.toString().length() - (dend - dstart) + source.toString().length() > maxLong) {
                    if (!TextUtils.isEmpty(desc)){
                        ToastHelper.showShortToast(context, desc);
                    }else {
                        ToastHelper.showShortToast(context, "最多只能输入" + maxLong + "字");
                    }
                    source = "";
                }
                return source;
            }
        },new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One-character input returns unchanged, so typed letters stay half-width;
                // conversion keeps the char count, so the cap still holds, and toString drops any
                // spans.
                if(source.toString().length() > 1){
                    if (NumberFormatter.isAlphabetic(source.toString())){
                        return toFullWidth(source.toString());
                    }else {
                        return source.toString();
                    }
                }else {
                    return source.toString();
                }
            }
        }} );
    }
}
