package com.jalvivel.foundation.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the output of the ping command (NetworkUtil.pingDomain, lines joined without separators).
 */
public class PingUtils {
    /** The address the host resolved to, from "PING host (1.2.3.4)"; "" when absent. */
    public static String getDomainDNS(String pingOutput) {
        Matcher m = Pattern.compile("\\(([0-9a-fA-F.:]+)\\)").matcher(pingOutput);
        return m.find() ? m.group(1) : "";
    }

    /** The round-trip time of each reply, "time=0.045 ms" giving "0.045"; at least one entry ("" when none). */
    public static List<String> getPingTime(String pingOutput) {
        List<String> times = new ArrayList<>();
        Matcher m = Pattern.compile("time=([0-9.]+) ?ms").matcher(pingOutput);
        while (m.find()) {
            times.add(m.group(1));
        }
        if (times.isEmpty()) {
            times.add("");
        }
        return times;
    }

    /** For a failed ping, the time the statistics line reports ("time 10001ms"); at least one entry. */
    public static List<Object> getPingFaildTime(String pingOutput) {
        List<Object> times = new ArrayList<>();
        Matcher m = Pattern.compile("time ([0-9]+ms)").matcher(pingOutput);
        while (m.find()) {
            times.add(m.group(1));
        }
        if (times.isEmpty()) {
            times.add("");
        }
        return times;
    }
}
