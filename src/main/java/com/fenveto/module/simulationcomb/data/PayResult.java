/*
 * Parses the Alipay SDK result string into resultStatus, result and memo. It splits the string on
 * ";" and, for each segment, takes the text between "key={" and the last "}". A field stays null
 * when the input is empty or its key is absent.
 */
package com.fenveto.module.simulationcomb.data;

import android.text.TextUtils;

/**
 * Result string handed back by the Alipay SDK, in the form
 * resultStatus={9000};result={...};memo={...}. resultStatus 9000 means paid, 8000 waiting for
 * confirmation, 6001 cancelled by the user.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        // Example: for "memo={a}b}" and key memo, the value runs from after "memo={" to the last
        // "}", giving "a}b". It returns null when the prefix or the closing brace is missing.
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        int end = content.lastIndexOf("}");
        if (end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    @Override
    public String toString() {
        // Rebuilds the string in a fixed order, and a null field prints as "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
