// Stand-in for the network diagnosis library (org.wysd.network.NetworkTools), not the real library:
// it keeps the settings it is given and, on register, prints the diagnosis request it would run and
// keeps it as the last request, instead of pinging the hosts and sending the report.
package org.wysd.network;

import android.app.Activity;
import android.util.Log;

import org.wysd.network.bean.NetworkGameInfo;

public class NetworkTools {
    public static final NetworkTools INSTANCE = new NetworkTools();

    private String updateUrl = "";
    private NetworkGameInfo gameInfo;
    private String customerServiceEmail = "";
    private String deviceId = "";
    private String lastRequest;

    private NetworkTools() {
    }

    /** Where the diagnosis report goes. */
    public void setUpdateUrl(String updateUrl) { this.updateUrl = updateUrl; }
    public void setGameInfo(NetworkGameInfo gameInfo) { this.gameInfo = gameInfo; }
    public void setCustomerServiceEmail(String email) { this.customerServiceEmail = email; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public String getUpdateUrl() { return updateUrl; }
    public NetworkGameInfo getGameInfo() { return gameInfo; }
    public String getCustomerServiceEmail() { return customerServiceEmail; }
    public String getDeviceId() { return deviceId; }

    /** The JSON of the last register call (game and sdk hosts), or null. */
    public String getLastRequest() { return lastRequest; }

    /** Starts a diagnosis of the hosts in json ("sdk" names, "game" details) from activity. */
    public void register(Activity activity, String json) {
        lastRequest = json;
        System.out.println("[NetworkTools stand-in] diagnose " + json + " report to " + updateUrl + " for " + gameInfo);
        Log.i("NetworkTools", "register " + json);
    }
}
