package com.jalvivel.foundation.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops the characters outside the Basic Multilingual Plane (emoji and other surrogate pairs,
 * four bytes in UTF-8), which the SDK's servers do not take.
 */
public class BJMInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c)) {
                dropped = true;
            } else {
                kept.append(c);
            }
        }
        // null keeps the source as it is.
        return dropped ? kept : null;
    }
}
