package com.fenveto.common.util;

import java.util.regex.Pattern;

/**
 * Checks typed money amounts: digits with at most two decimals, e.g. "12", "0.5", "9.99".
 */
public class MoneyValidator {
    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

    public static boolean isValidAmount(String amount) {
        return amount != null && AMOUNT.matcher(amount.trim()).matches();
    }
}
