package com.jalvivel.foundation.utils;

import java.util.Currency;
import java.util.Locale;

/**
 * Currency helpers of the foundation layer.
 */
public class CurrencyUtils {

    /**
     * The symbol of an ISO 4217 currency code as the device's locale writes it ("JPY" gives "￥" in
     * Japan); the code itself when it is unknown.
     */
    public static String getCurrencySymbol(String currencyCode) {
        try {
            return Currency.getInstance(currencyCode).getSymbol(Locale.getDefault());
        } catch (Exception e) {
            return currencyCode == null ? "" : currencyCode;
        }
    }
}
