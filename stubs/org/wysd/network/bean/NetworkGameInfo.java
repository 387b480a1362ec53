// Stand-in for the network diagnosis library's game info (org.wysd.network.bean.NetworkGameInfo),
// not the real library: the game, user and server the diagnosis report is about.
package org.wysd.network.bean;

public class NetworkGameInfo {
    private final String appId;
    private final String projectName;
    private final String channel;
    private final String gameVersion;
    private final String userId;
    private final String serverId;
    private String language = "cn";

    public NetworkGameInfo(String appId, String projectName, String channel, String gameVersion, String userId,
                           String serverId) {
        this.appId = appId;
        this.projectName = projectName;
        this.channel = channel;
        this.gameVersion = gameVersion;
        this.userId = userId;
        this.serverId = serverId;
    }

    public String getAppId() { return appId; }
    public String getProjectName() { return projectName; }
    public String getChannel() { return channel; }
    public String getGameVersion() { return gameVersion; }
    public String getUserId() { return userId; }
    public String getServerId() { return serverId; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }

    @Override
    public String toString() {
        return "NetworkGameInfo{appId=" + appId + ", projectName=" + projectName + ", channel=" + channel
                + ", gameVersion=" + gameVersion + ", userId=" + userId + ", serverId=" + serverId
                + ", language=" + language + "}";
    }
}
