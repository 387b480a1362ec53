// Stand-in for the traceroute library's bjm.traceroute.TraceInfo, not the real library: one hop of a
// traced route, its address and its time.
package bjm.traceroute;

public class TraceInfo {
    private final String ip;
    private final String time;

    public TraceInfo(String ip, String time) {
        this.ip = ip;
        this.time = time;
    }

    public String getIp() {
        return ip;
    }

    public String getTime() {
        return time;
    }
}
