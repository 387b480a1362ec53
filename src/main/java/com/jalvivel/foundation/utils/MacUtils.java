package com.jalvivel.foundation.utils;

import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads the Wi-Fi MAC address from the wlan0 interface, which needs no Context.
 */
public class MacUtils {
    /**
     * The fixed address Android gives apps that may not read the hardware address.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * Null when there is no wlan0 interface with an address, or the interfaces cannot be read.
     */
    public static String getMac() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(network.getName())) continue;
                byte[] bytes = network.getHardwareAddress();
                if (bytes == null || bytes.length == 0) return null;
                StringBuilder buf = new StringBuilder();
                for (byte b : bytes) {
                    buf.append(String.format("%02X:", b));
                }
                buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True for a six-byte colon-separated address that is not the placeholder Android hands out.
     */
    public static boolean isCheckMacAddress(String mac) {
        if (TextUtils.isEmpty(mac) || DEFAULT_MAC.equals(mac)) return false;
        return mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    }
}
