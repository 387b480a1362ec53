// Stand-in for the network diagnosis library (org.wysd.network.NetworkTools), not the real library:
// register diagnoses the hosts it is handed ("sdk": host or host:port) off the caller's thread. It
// resolves each host and times a connection to it (port 443 when none is given), then posts the report
// (game info, device id, results) as JSON to the update URL and prints it.
package org.wysd.network;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.wysd.network.bean.NetworkGameInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetworkTools {
    public static final NetworkTools INSTANCE = new NetworkTools();
    private static final int TIMEOUT_MS = 3000;

    private String updateUrl = "";
    private NetworkGameInfo gameInfo;
    /** The library offers it to the player on its page; this stand-in has no page. */
    private String customerServiceEmail = "";
    private String deviceId = "";

    private NetworkTools() {
    }

    /** Where the diagnosis report goes. */
    public void setUpdateUrl(String updateUrl) { this.updateUrl = updateUrl; }
    public void setGameInfo(NetworkGameInfo gameInfo) { this.gameInfo = gameInfo; }
    public void setCustomerServiceEmail(String email) { this.customerServiceEmail = email; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    /** Starts a diagnosis of the hosts in json ("sdk" hosts, "game" details) from activity. */
    public void register(Activity activity, String json) {
        final String url = updateUrl;
        final NetworkGameInfo info = gameInfo;
        final String device = deviceId;
        new Thread(() -> {
            try {
                JSONObject report = new JSONObject().put("game", gameJson(info)).put("deviceId", device)
                        .put("results", diagnose(new JSONObject(json).optJSONArray("sdk")));
                System.out.println("[NetworkTools stand-in] report to " + url + ": " + report);
                post(url, report.toString());
            } catch (Exception e) {
                System.out.println("[NetworkTools stand-in] diagnosis failed: " + e);
            }
        }, "network-diagnosis").start();
    }

    /** Per host: its address and the milliseconds to resolve it and to connect, or the error. */
    private static JSONArray diagnose(JSONArray hosts) throws Exception {
        JSONArray results = new JSONArray();
        for (int i = 0; hosts != null && i < hosts.length(); i++) {
            String host = hosts.optString(i);
            int colon = host.lastIndexOf(':');
            String name = colon > 0 ? host.substring(0, colon) : host;
            int port = colon > 0 ? Integer.parseInt(host.substring(colon + 1)) : 443;
            JSONObject result = new JSONObject().put("host", host);
            try {
                long start = System.currentTimeMillis();
                InetAddress address = InetAddress.getByName(name);
                result.put("ip", address.getHostAddress()).put("dnsMs", System.currentTimeMillis() - start);
                start = System.currentTimeMillis();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                }
                result.put("connectMs", System.currentTimeMillis() - start);
            } catch (Exception e) {
                result.put("error", e.toString());
            }
            results.put(result);
        }
        return results;
    }

    private static JSONObject gameJson(NetworkGameInfo info) throws Exception {
        JSONObject game = new JSONObject();
        if (info == null) return game;
        return game.put("appId", info.getAppId()).put("projectName", info.getProjectName())
                .put("channel", info.getChannel()).put("gameVersion", info.getGameVersion())
                .put("userId", info.getUserId()).put("serverId", info.getServerId()).put("language", info.getLanguage());
    }

    private static void post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("[NetworkTools stand-in] report answered " + connection.getResponseCode());
        connection.disconnect();
    }
}
