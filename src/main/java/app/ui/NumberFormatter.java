/*
 * Turns numbers into display text. Percentages and plain values become Spannable strings coloured
 * by sign, with one colour each for positive, negative and zero as in colorOf, and some of them
 * have their sign and '%' resized. Other helpers round floats, group thousands, scale counts into
 * larger units, and check strings for ASCII letters. Most percent methods multiply a fraction by
 * 100 first and then build the text from either formatDecimal2 or formatDouble2. The first uses
 * DecimalFormat with Locale.US and keeps up to two decimals; the second uses String.format in the
 * default locale and always gives two decimals. The choice of helper therefore decides both
 * rounding and the decimal separator, and many later methods simply forward to these.
 */
package app.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.regex.Pattern;

public class NumberFormatter
{

    /**
     * Every comparison with NaN is false, so NaN gets the zero colour.
     */
    public static int colorOf(double d) {
        if(d > 0) {
            return 0xFFE94222;
        }else if (d < 0){
            return 0xFF0F990F;
        }else {
            return 0xFF999999;
        }
    }

    public static Spannable formatSignedPercentSmallSign(double d)
    {
        String sign = "";
        // d becomes a percent here: 0.0123 gives 1.23 and the text '+1.23%'. A negative value
        // takes its '-' from formatDecimal2, and zero gets no sign at all, giving '0.00%'.
        d = d*100;
        if (d > 0) {
            sign = "+";
        } else if (d < 0) {
            sign = "";
        } else {
            sign = "";
        }
        String str = sign + formatDecimal2(d) +"%";
        Spannable res = new SpannableString(str);
        // Only non-zero values get the 12sp spans on the first character ('+' or '-') and on the
        // trailing '%'; zero keeps the view's text size throughout.
        if(d != 0){
            if(str.length() > 1) {
                final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
                res.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                final AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(12, true);
                res.setSpan(absoluteSizeSpan2, str.length() - 1, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // A single colour span covers the whole text, chosen by the same sign tests as colorOf.
        if (d > 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFE94222);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if(d <0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF0F990F);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF999999);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return res;
    }

    public static Spannable formatSmallPercentSpan(double d)
    {
        String sign = "";
        d = d*100;
        // Unlike the method above, zero counts as positive here and gives '+0.00%' in the zero
        // colour, and the size spans are always applied. The ' ' branch is reached only by NaN.
        if (d >= 0) {
            sign = "+";
        } else if (d < 0) {
            sign = "";
        } else {
            sign = " ";
        }
        String str = sign + formatDecimal2(d) +"%";
        Spannable res = new SpannableString(str);
        if(str.length() > 1) {
            final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
            res.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            final AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(12, true);
            res.setSpan(absoluteSizeSpan2, str.length() - 1, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (d > 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFE94222);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if(d <0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF0F990F);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF999999);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return res;
    }

    public static Spannable formatPercentColored(double d)
    {
        String sign = "";
        // Goes through formatDouble2, so there are always two decimals with a default-locale
        // separator and half-up rounding: 0.5 gives '+50.00%' and zero gives ' 0.00%' with a
        // leading space.
        d = d*100;
        if (d > 0) {
            sign = "+";
        } else if (d < 0) {
            sign = "";
        } else {
            sign = " ";
        }
        String str = sign + formatDouble2(d) +"%";
        Spannable res = new SpannableString(str);
        if (d > 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFE94222);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if(d <0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF0F990F);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF999999);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return res;
    }

    public static Spannable formatSignedPercentColored(double d)
    {
        // No scaling here, because the argument is already a percent: 5 gives '+5.00%' and -1.234
        // gives '-1.23%'.
        String sign = "";
        if (d > 0) {
            sign = "+";
        } else if (d < 0) {
            sign = "";
        } else {
            sign = " ";
        }
        String str = sign + formatDouble2(d) +"%";
        Spannable res = new SpannableString(str);
        if (d > 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFE94222);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if(d <0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF0F990F);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF999999);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return res;
    }

    public static Spannable formatPercentLargeSign(double d)
    {
        String sign = "";
        d = d*100;
        if (d > 0) {
            sign = "+";
        } else if (d < 0) {
            sign = "";
        } else {
            sign = " ";
        }
        String str = sign + formatDecimal2(d) +"%";
        Spannable res = new SpannableString(str);
        // Same text as formatSignedPercentSmallSign, except that zero gets a leading space and the
        // first character and '%' are set to 14sp for every value. formatDecimal2 drops trailing
        // zeros, so 0.015 shows as '+1.5%'.
        if (str.length() > 1) {
            final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
            res.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            final AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(14, true);
            res.setSpan(absoluteSizeSpan2, str.length() - 1, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (d > 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFE94222);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if(d <0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF0F990F);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF999999);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return res;
    }

    public static Spannable formatPercentGreenGray(double d)
    {
        String sign = "";
        d = d*100;
        if (d > 0) {
            sign = "+";
        } else if (d < 0) {
            sign = "";
        } else {
            sign = " ";
        }
        // Built like formatSmallPercentSpan except that zero gets a space instead of '+'.
        String str = sign + formatDecimal2(d) +"%";
        Spannable res = new SpannableString(str);

        if (str.length() > 1) {
            final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
            res.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            final AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(12, true);
            res.setSpan(absoluteSizeSpan2, str.length() - 1, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (d > 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFE94222);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if(d <0) {
            // Negative and zero use their own two colours here instead of the ones in colorOf.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF33B850);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF666666);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return res;
    }

    public static Spannable formatPercentPlain(double d)
    {
        String sign = "";
        d = d*100;
        if (d > 0) {
            sign = "+";
        } else if (d < 0) {
            sign = "";
        } else {
            sign = " ";
        }
        // No spans at all: 0.0123 gives '+1.23%' and zero gives ' 0.00%'.
        return new SpannableString(sign + formatDouble2(d) +"%");
    }

    public static Spannable formatSignedPercentPlain(double d)
    {
        String sign = "";
        if (d > 0) {
            sign = "+";
        } else if (d < 0) {
            sign = "";
        } else {
            sign = " ";
        }
        // Like formatPercentPlain but without the ×100, so the caller passes a percent.
        return new SpannableString(sign + formatDouble2(d) +"%");
    }

    public static Spannable formatPercentPlainNoSign(double d)
    {
        // Neither scaled nor signed beyond a negative number's minus: 12.3 gives '12.30%'.
        return new SpannableString(formatDouble2(d) +"%");
    }

    public static Spannable formatPercentWithSizes(double d, int firstCharSizeSP, int lastCharSizeSP)
    {
        String sign = "";
        d *= 100;
        if (d > 0) {
            sign = "+";
        } else if (d < 0) {
            sign = "";
        } else {
            sign = " ";
        }

        String str = sign + formatDouble2(d) +"%";
        Spannable res = new SpannableString(str);
        // Only the first character (sign, space for zero, or '-') and the '%' get the caller's
        // sizes; the digits keep the view's text size.
        if(str.length() > 1) {
            final AbsoluteSizeSpan absoluteSizeSpanFirst = new AbsoluteSizeSpan(firstCharSizeSP, true);
            res.setSpan(absoluteSizeSpanFirst, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            final AbsoluteSizeSpan absoluteSizeLast = new AbsoluteSizeSpan(lastCharSizeSP, true);
            res.setSpan(absoluteSizeLast, str.length() - 1, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (d > 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFE94222);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if(d <0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF0F990F);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF999999);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return res;
    }




    public static String floatToPlainString(float value)
    {
        try
        {
            // Going through Float.toString keeps the short decimal text, so 0.1f gives '0.1'
            // rather than the float's long binary expansion, and 100f gives '100' after stripping.
            // NaN and infinities make BigDecimal throw, and the fallback then returns the float's
            // own text, such as 'NaN'.
            BigDecimal decimalValue = new BigDecimal(Float.toString(value));
            return decimalValue.stripTrailingZeros().toPlainString();
        }
        catch (Exception e)
        {
        }
        return value + "";
    }

    public static String formatFloat0(float value)
    {
        // String.format uses the default locale, so the separator may be a comma. %.0f rounds half
        // up, so 2.5f gives '3'; the other String.format helpers below behave the same.
        return String.format("%.0f",value);
    }

    public static String formatFloat1(float value)
    {
        return String.format("%.1f",value);
    }

    public static String formatFloat3(float value)
    {
        return String.format("%.3f",value);
    }

    // 保留两位小数四舍五入
    public static String formatDouble2(double value)
    {
        return String.format("%.2f",value);
    }

    // 保留两位小数四舍五入
    public static String formatFloat2(float value)
    {
        return String.format("%.2f",value);
    }

    // 向上取整
    public static float roundUpFloat1(float value)
    {
        // new BigDecimal(float) keeps the exact binary value, and ROUND_UP moves away from zero on
        // any remainder: 1.21f gives 1.3 and -1.21f gives -1.3. In every rounding helper here, NaN
        // or infinity makes this constructor throw NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(1,BigDecimal.ROUND_UP);
        return bigDecimal.floatValue();
    }

    // 四舍五入
    public static float roundHalfUpFloat1(float value)
    {
        BigDecimal bigDecimal = new BigDecimal(value);
        // HALF_UP on the exact binary value: 2.25f, which is exactly representable, gives 2.3.
        bigDecimal = bigDecimal.setScale(1,BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    public static double roundHalfUpDouble0(float value)
    {
        BigDecimal bigDecimal = new BigDecimal(value);
        // Ties round away from zero: 2.5f gives 3.0 and -2.5f gives -3.0; the float input comes
        // back as a double.
        bigDecimal = bigDecimal.setScale(0,BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    public static float roundHalfUpFloat4(float value)
    {
        BigDecimal bigDecimal = new BigDecimal(value);
        // The result is only the nearest float to the rounded decimal, so it is not guaranteed to
        // have exactly four decimal places.
        bigDecimal = bigDecimal.setScale(4,BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    public static float roundHalfUpFloat3(float value)
    {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(3,BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    public static float roundHalfUpFloat2(float value)
    {
        BigDecimal bigDecimal = new BigDecimal(value);
        // As in the others, rounding starts from the float's exact binary value, so an input that
        // prints as a tie can round down.
        bigDecimal = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * Float form of {@link #formatDecimalMinTwo(double)}.
     */
    public static String formatDecimalMinTwo(float f) {
        return formatDecimalMinTwo((double) f);
    }

    /**
     * Pads to exactly two decimals: 1.5 gives '1.50', 2 gives '2.00', and 0.125 gives '0.12' under
     * DecimalFormat's half-even rounding.
     */
    public static String formatDecimalMinTwo(double d)
    {//保留二位小数
        String pattern = "###.##";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        NumberFormat nf = NumberFormat.getInstance(Locale.US);

        String format = "";
        //保留二位小数
        try {
            format = decimalFormat.format(nf.parse(String.valueOf(d)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse leaves format empty, and the empty text becomes '.00'.
        if(!format.contains(".")) {
            format += ".00";
        }else if(format.substring(format.indexOf(".") + 1, format.length()).length() < 2) {
            format += "0";
        }
        return format;
    }

    public static String formatThousandsDecimal(double d)
    {//使用','分割,保留二位小数
        // Groups thousands with ',' and keeps up to two decimals without padding a single one:
        // 1234567.891 gives '1,234,567.89', 1234.5 gives '1,234.5' and 1234 gives '1,234.00'.
        String pattern = "###,###.##";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        NumberFormat nf = NumberFormat.getInstance(Locale.US);

        String format = "";
        //使用','分割,保留二位小数
        try {
            format = decimalFormat.format(nf.parse(String.valueOf(d)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(!format.contains(".")) {
            format += ".00";
        }

        return format;
    }

    public static String formatDecimal4(double d)
    {//保留四位小数
        // '0.0000' always prints four decimals and a leading zero, so the check below only fires
        // when parsing failed and left format empty, giving '.0000'. Otherwise 3 gives '3.0000'
        // and 0.5 gives '0.5000'.
        String pattern = "0.0000";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        NumberFormat nf = NumberFormat.getInstance(Locale.US);

        String format = "";
        //保留四位小数
        try {
            format = decimalFormat.format(nf.parse(String.valueOf(d)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(!format.contains(".")) {
            format += ".0000";
        }

        return format;
    }

    public static String formatThousands(double d)
    {//使用','分割
        // No decimals: 1234.5 gives '1,234' because DecimalFormat rounds half to even, and a
        // failed parse returns an empty string.
        String pattern = "###,###";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        NumberFormat nf = NumberFormat.getInstance(Locale.US);

        String format = "";
        //使用','分割
        try {
            format = decimalFormat.format(nf.parse(String.valueOf(d)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format;
    }

    public static String formatDecimal2(double d)
    {
        // String.valueOf(d) is parsed back with a Locale.US NumberFormat before formatting, so the
        // output always uses '.'. '###.##' has no grouping, drops trailing zeros and keeps up to
        // two decimals rounded half to even: 1.5 gives '1.5' and 0.125 gives '0.12'.
        String pattern = "###.##";
        DecimalFormat decimalFormat = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        NumberFormat nf = NumberFormat.getInstance(Locale.US);

        String format = "";
        //保留二位小数
        try {
            format = decimalFormat.format(nf.parse(String.valueOf(d)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Whole numbers get '.00' (2 gives '2.00'), and so does a failed parse, which leaves
        // format empty.
        if(!format.contains(".")) {
            format += ".00";
        }

        return format;
    }

    public static int roundHalfUpInt(float value)
    {
        BigDecimal bigDecimal = new BigDecimal(value);
        // Rounds the same way as roundHalfUpDouble0, but intValue keeps only the low 32 bits, so
        // values outside the int range wrap instead of clamping.
        bigDecimal = bigDecimal.setScale(0,BigDecimal.ROUND_HALF_UP);
        return bigDecimal.intValue();
    }

    public static String formatViewCount(int count)
    {
        String strCount = String.valueOf(count);
        // From 10000 up the count is shown in units of ten thousand with one decimal and a 'w':
        // 12345 gives '1.2w' and 99999 gives '10.0w'.
        if(count >= 10000)
        {
            float w = count / 10000.0f;
            strCount = formatFloat1(w) + "w";
        }
        return strCount;
    }

    public static Spannable formatPercentBigSign(float v)
    {
        String sign = "";
        // v is a float, so the ×100 happens in float precision before widening for formatDouble2.
        // The sign is later set to 24sp and the '%' to 14sp.
        v = 100 * v;
        if (v > 0) {
            sign = "+";
        } else if (v < 0) {
            sign = "";
        } else {
            sign = " ";
        }
        String str = sign + formatDouble2(v) +"%";
        Spannable res = new SpannableString(str);

        if (str.length() > 1) {
            final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(24, true);
            res.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            final AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(14, true);
            res.setSpan(absoluteSizeSpan2, str.length() - 1, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (v > 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFE94222);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if(v <0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF0F990F);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF999999);
            res.setSpan(foregroundColorSpan, 0, str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return res;
    }

    public static String formatViewersText(int count) {
        String textViewers = String.valueOf(count);
        // Same ten-thousand scaling as formatViewCount but with the unit suffix shown; below 10000
        // the raw count gets the shorter suffix.
        if(count >= 10000)
        {
            float w = count / 10000.0f;
            textViewers = formatFloat1(w) + "万人浏览";
        }
        else {
            textViewers += "人浏览";
        }
        return textViewers;
    }


    public static String formatWanYi(double m) {
        String text = "";
        double abs = Math.abs(m);
        // abs picks the unit, while the integer part comes from m so that it keeps the sign. The
        // two decimals come from abs and are truncated, not rounded: 123456 gives '12.34万' and
        // -123456 gives '-12.34万'.
        if (abs > 10000 && abs < 100000000) {
            text = ((int)m)/10000 + "." + String.format("%02d", ((int)abs)%10000/100) + "万";
        } else if (abs > 100000000) {
            // long is used because amounts above the int limit would overflow here: 123456789
            // gives '1.23亿'.
            text = ((long)m)/100000000 + "." + String.format("%02d", ((long)abs)%100000000/1000000) + "亿";
        }else{
            // Exactly 10000, exactly 100000000 and anything smaller in magnitude fall through to
            // the double's own text, such as '10000.0'.
            text = "" + m;
        }
        return text;
    }

    public static boolean isAlphanumeric(String text) {
        // The whole string must be ASCII letters or digits, and '+' makes an empty string fail.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");
        return pattern.matcher(text).matches();
    }

    public static boolean isAlphabetic(String text) {
        final Pattern patternAlphabetic = Pattern.compile("[a-zA-Z]{1,}");

        // matches() requires the whole string to be ASCII letters, with at least one.
        return patternAlphabetic.matcher(text).matches();

    }

    public static Spannable formatColoredNumber(double d)
    {
        // No ×100, no sign and no size spans: -3 gives '-3.00' in the negative colour.
        String str = formatDecimal2(d);
        Spannable res = new SpannableString(str);

        if (d > 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFE94222);
            res.setSpan(foregroundColorSpan, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if(d <0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF0F990F);
            res.setSpan(foregroundColorSpan, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF999999);
            res.setSpan(foregroundColorSpan, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return res;
    }

    /**
     * A plain number with at most two decimals and no trailing zeros: 50.0f gives "50", 12.345f
     * gives "12.35".
     */
    public static String format(float value)
    {
        return format((double) value);
    }

    public static String format(double value)
    {
        try
        {
            // Parsing Double.toString's text rounds the decimal as printed rather than the binary
            // value. setScale comes before stripTrailingZeros, so 2.999 becomes '3'. NaN and
            // infinities throw and fall back to the double's own text.
            return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString();
        }
        catch (Exception e)
        {
        }
        return value + "";
    }

    public static String formatValue(float value)
    {
        return format(value);
    }

    public static String formatDouble(double value)
    {
        return formatDouble2(value);
    }

    public static String formatFloat(float value)
    {
        return formatFloat2(value);
    }

    /** A fraction as a coloured percent with sign, 0.05 gives "+5.00%". */
    public static Spannable formatPercent(double d)
    {
        return formatSignedPercentColored(d * 100);
    }

    public static String formatAmount(double value)
    {
        return formatDouble2(value);
    }

    public static String formatAmount(float value)
    {
        return formatFloat2(value);
    }

    /** A fraction as a coloured percent with sign; sign and "%" at the given sizes (sp). */
    public static Spannable formatRate(float d, int firstCharSizeSP, int lastCharSizeSP)
    {
        // No ×100 here, because formatPercentWithSizes scales by 100 itself.
        return formatPercentWithSizes(d, firstCharSizeSP, lastCharSizeSP);
    }

    public static Spannable formatRate(float d)
    {
        // d * 100 is computed in float arithmetic before widening to double.
        return formatSignedPercentColored(d * 100);
    }

    public static Spannable formatRate(double d)
    {
        return formatSignedPercentColored(d * 100);
    }

    public static Spannable formatSignedRate(double d)
    {
        return formatSignedPercentColored(d * 100);
    }

    public static String formatDecimal(float value)
    {
        // One decimal place via String.format in the default locale.
        return formatFloat1(value);
    }

    public static String formatNumber(double value)
    {
        // Grouped with up to two decimals, through formatThousandsDecimal.
        return formatThousandsDecimal(value);
    }

    public static String formatCount(int count)
    {
        return formatViewCount(count);
    }

    /** "12.50" gives "12.5", "3.0" gives "3"; text that is not a plain number comes back unchanged. */
    public static String removeTrailingZeros(String value)
    {
        // Text without '.' comes back untouched, and so does null.
        if (value == null || value.indexOf('.') < 0)
        {
            return value;
        }
        try
        {
            // Trimming is applied only to the parsed copy, so ' 1.50 ' gives '1.5'. Text that
            // BigDecimal rejects reaches the catch and is returned as given.
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        }
        catch (Exception e)
        {
        }
        return value;
    }
}
