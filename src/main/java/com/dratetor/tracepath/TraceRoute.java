package com.dratetor.tracepath;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bjm.traceroute.TraceInfo;

/**
 * Traces the route to a host with the ping command, one hop per TTL: a hop answers
 * "From <ip> ... Time to live exceeded", the host itself answers "bytes from <ip>". A hop that
 * does not answer is "*". The trace ends at the host, after MAX_HOPS, or when ping cannot run.
 */
public class TraceRoute {
    public interface TracepathListener {
        void end(List<TraceInfo> traceInfos);
    }

    private static final int MAX_HOPS = 30;
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([0-9a-fA-F.:]+)");
    private static final Pattern REPLY = Pattern.compile("bytes from ([0-9a-fA-F.:]+)");

    private final String host;

    public TraceRoute(String host) {
        this.host = host;
    }

    /**
     * Runs on the calling thread; the listener gets the hops in order.
     */
    public void trace(TracepathListener listener) {
        List<TraceInfo> hops = new ArrayList<>();
        for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
            long start = System.currentTimeMillis();
            String output;
            Process p = null;
            try {
                p = Runtime.getRuntime().exec("ping -c 1 -W 1 -t " + ttl + " " + host);
                StringBuilder sb = new StringBuilder();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        sb.append(line).append('\n');
                    }
                }
                p.waitFor();
                output = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            } finally {
                if (p != null) {
                    p.destroy();
                }
            }
            String time = (System.currentTimeMillis() - start) + "ms";
            Matcher reply = REPLY.matcher(output);
            if (reply.find()) {
                hops.add(new TraceInfo(reply.group(1).replaceAll(":$", ""), time));
                break;
            }
            Matcher from = FROM.matcher(output);
            hops.add(from.find() ? new TraceInfo(from.group(1), time) : new TraceInfo("*", "*"));
        }
        listener.end(hops);
    }
}
