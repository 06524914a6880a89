/*
 * Converts money amounts between integer-cent strings and two-decimal yuan values. dec2money
 * divides by 100 and rounds to two decimals, dec2MoneyStr wraps that result in a per-month price
 * label, and yuan2fen multiplies by 100 and rounds to a whole number.
 */
package com.belderex.view.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalUtil {

    private static DecimalFormat getDec() {
        // Locale.US symbols force a dot as the decimal separator, so Double.valueOf can parse the
        // formatted text back in any device locale.
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        return df;
    }

    public static double dec2money(String mon) {
        double d = 0.0;
        if (MyUtils.isEmptyString(mon)) {
            return 0;
        }
        // Example: "1999" becomes 19.99 and "5" becomes 0.05; non-numeric input throws
        // NumberFormatException.
        double money = Double.parseDouble(mon) / 100;
        String st = getDec().format(money);
        d = Double.valueOf(st);
        return d;
    }

    public static String dec2MoneyStr(String money) {
        if (MyUtils.isEmptyString(money)) {
            return "￥:0.00/月";
        }
        // The value is concatenated as a double, so trailing zeros are lost: "1000" gives
        // "￥:10.0/月", not "10.00".
        return "￥:" + dec2money(money) + "/月";
    }

    public static String yuan2fen(String money) {
        String info = "0";
        if (MyUtils.isEmptyString(money)) {
            return info;
        }
        // round to avoid floating-point truncation (e.g. 0.29 * 100 = 28.999...)
        info = Math.round(Double.parseDouble(money) * 100) + "";
        return info;
    }
}
