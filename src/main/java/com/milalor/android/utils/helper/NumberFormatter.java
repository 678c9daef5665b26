package com.milalor.android.utils.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amounts for display: at most two decimals and no trailing zeros, e.g. 25.5 gives "25.5", 28.0
 * gives "28". The text parses back with Float.parseFloat.
 */
public class NumberFormatter {

    public static String formatDecimal(float value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
