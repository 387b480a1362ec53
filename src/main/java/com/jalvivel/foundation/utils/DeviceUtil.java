package com.jalvivel.foundation.utils;

/**
 * Device hardware facts.
 */
public class DeviceUtil {
    /** The number of CPU cores the VM sees. */
    public static int getCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
