/*
 * Decides whether the app runs on an emulator by matching build constants against markers that
 * emulator images put there. getSimulatorInfo calls isSimulator first, so both always agree, and
 * then reports brand, model and hardware.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by the build properties emulator images carry.
 */
public class CheckSimulator {
    public static boolean isSimulator(Context context) {
        // Null build values become empty strings so the startsWith and contains checks cannot
        // throw; any one match makes the result true.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || "Genymotion".equals(Build.MANUFACTURER)
                || (Build.BRAND != null && Build.BRAND.startsWith("generic")
                        && Build.DEVICE != null && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || hardware.contains("goldfish")
                || hardware.contains("ranchu");
    }

    /**
     * The build values that tell an emulator (brand, model, hardware); null on a device.
     */
    public static java.util.Map<String, String> getSimulatorInfo(Context context) {
        // A real device gives null rather than an empty map, so callers must check for null.
        if (!isSimulator(context)) {
            return null;
        }
        java.util.Map<String, String> info = new java.util.HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("hardware", Build.HARDWARE);
        return info;
    }
}
