package com.jalvivel.foundation.utils;

import java.util.Date;

/**
 * Date checks of the foundation layer.
 */
public class DateUtil {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** True when now is less than 24 hours after old. */
    public static boolean isIn24Hour(Date old, Date now) {
        long diff = now.getTime() - old.getTime();
        return diff >= 0 && diff < DAY_MILLIS;
    }
}
