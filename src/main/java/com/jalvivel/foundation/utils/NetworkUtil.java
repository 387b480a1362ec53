/*
 * Reports the device's connectivity state and probes the network through Android system services
 * and shell commands. getNetWorkType and getNetWorkTypeName both check isNetWorkAvalible first,
 * then ask the ConnectivityManager whether Wi-Fi is up; the name variant falls through to
 * getMobileNetTypeName to label the cellular generation. The two pingDomain overloads and
 * getLocalDns run an external process, collect its standard output into a string and destroy the
 * process afterwards. getMobileDbm reads cell signal strength from the TelephonyManager. All
 * members are static and share no state besides the log tag.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import com.friendtimes.ft_logger.LogProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtil {
    /**
     * Codes returned by getNetWorkType; NOWIFI covers any active network whose Wi-Fi entry is
     * neither connected nor connecting.
     */
    public final static int NONETWORK = 0;// 无网络
    public final static int WIFI = 1;// 无线网络
    public final static int NOWIFI = 2;// 非 WiFi 网络
    private static final String TAG = NetworkUtil.class.getName();

    /**
     * 得到网络类型
     */
    public static int getNetWorkType(Context context) {
        // No active, available network returns NONETWORK before the Wi-Fi entry is queried.
        if (!isNetWorkAvalible(context)) {
            return NONETWORK;
        } else {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wi-Fi wins when it is connected or still connecting; every other active network is
            // reported as NOWIFI.
            if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {
                return WIFI;
            } else {
                return NOWIFI;
            }
        }
    }

    public static String getNetWorkTypeName(Context context) {
        if (!isNetWorkAvalible(context)) {
            // An empty string, not a label, signals that there is no network.
            return "";
        } else {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {
                return "wifi";
            } else {
                // Reached for any active non-Wi-Fi network, so the label always comes from the
                // mobile entry, even when the active network is of another kind.
                return getMobileNetTypeName(context);
            }
        }
    }

    /**
     * Maps the mobile NetworkInfo subtype to a generation label. It returns "" when there is no
     * mobile entry, "unkonw" when the entry is not available, and "unknow" for a subtype not
     * listed below, so callers matching these strings must use each spelling exactly.
     */
    public static String getMobileNetTypeName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info == null) {
            return "";
        }
        if (info.isAvailable()) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT: // 2g
                case TelephonyManager.NETWORK_TYPE_CDMA: // 2g
                case TelephonyManager.NETWORK_TYPE_EDGE: // 增强版2g
                case TelephonyManager.NETWORK_TYPE_GPRS: // 2g
                // The plain-number cases 11, 17 and 20 are matched by value and labelled 2G, 3G
                // and 5G respectively.
                case 11:
                    return "2G";

                case TelephonyManager.NETWORK_TYPE_UMTS: // 3g
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3g
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3g
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA: // 3g
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3g
                case TelephonyManager.NETWORK_TYPE_EHRPD: // 3g
                case TelephonyManager.NETWORK_TYPE_HSPAP: // 3g
                case 17:
                    return "3G";

                case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                    return "4G";
                case 20:
                    return "5G";
                default:
                    return "unknow";
            }
        } else {
            return "unkonw";
        }
    }


    /**
     * 检查当前网络是否可用
     */
    public static boolean isNetWorkAvalible(Context context) {
        // 获得网络状态管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing ConnectivityManager is treated as no network rather than throwing.
        if (connectivityManager == null) {
            return false;
        } else {
            // 当前活动网络是否可用
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Only the active network is checked; when there is none, getActiveNetworkInfo gives
            // null and this yields false.
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        }
    }

    /**
     * ping 域名（10秒超时）
     * @param ip       域名地址
     * @return 第0个是是否连接码,第1个是返回内容
     */
    public static List<String> pingDomain(String ip) {

        // Result contract: the list is empty on IOException or interruption. Otherwise index 0 is
        // "0" for exit status 0 or "1" for any other status, and index 1 is the captured output.
        List<String> txt = new ArrayList<>();
        Process p = null;
        try {
            // -c 2 sends two echo requests and -w 10 caps the whole run at ten seconds, which
            // bounds how long waitFor below blocks.
            p = Runtime.getRuntime().exec("ping -c 2 -w 10 " + ip);
            // The exit status is taken first, so the output is read only after the process has
            // ended.
            int status = p.waitFor();

            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // Lines are appended with no separator, so the returned text has its line breaks
            // removed.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }

            LogProxy.d(TAG, "Return ============" + buffer);
            if (status == 0) {
                LogProxy.d(TAG, "ping success");
                txt.add(String.valueOf(0));
                txt.add(buffer.toString());
            } else {
                LogProxy.d(TAG, "ping faild");
                txt.add(String.valueOf(1));
                txt.add(buffer.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag cleared by the InterruptedException so callers up the
            // stack can still see it.
            Thread.currentThread().interrupt();
        } finally {
            // The process is destroyed on every path, including after an exception.
            if (p != null) {
                p.destroy();
            }
        }
        return txt;
    }

    /**
     * ping 域名
     * @param ip         域名地址
     * @param timeoutSec 超时读秒
     * @return 第0个是是否连接码,第1个是返回内容
     */
    public static List<String> pingDomain(String ip, int timeoutSec) {

        // Same result contract as the ten-second overload, but timeoutSec sets ping's -w deadline.
        List<String> txt = new ArrayList<>();
        Process p = null;
        try {
            // timeoutSec is inserted as-is: with 5 the command becomes ping -c 2 -w 5 followed by
            // ip.
            p = Runtime.getRuntime().exec("ping -c 2 -w " + timeoutSec + " " + ip);
            int status = p.waitFor();

            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }

            LogProxy.d(TAG, "Return ============" + buffer);
            if (status == 0) {
                LogProxy.d(TAG, "ping success");
                txt.add(String.valueOf(0));
                txt.add(buffer.toString());
            } else {
                LogProxy.d(TAG, "ping faild");
                txt.add(String.valueOf(1));
                txt.add(buffer.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
        return txt;
    }

    /**
     * Returns the signal strength as dBm, ASU level and a quality label joined by %26, the
     * percent-encoded form of &. For example, a -90 dBm reading with ASU 20 yields
     * -90dbm%2620asu%26 followed by the label for the -95 to -85 band.
     */
    public static String getMobileDbm(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // These defaults survive when no cell info can be read (API below 17, a null list or no
        // recognised cell type). Because -1 is above -75, that case falls in the top quality band.
        int dbm = -1;
        int asu = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            List<CellInfo> lcinfo = tm.getAllCellInfo();
            if (lcinfo != null) {
                // Each recognised cell overwrites dbm and asu, so whichever matching entry comes
                // last in the list decides the result.
                for (CellInfo info : lcinfo) {
                    if (info instanceof CellInfoGsm) {
                        CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                        dbm = gsm.getDbm();
                        asu = gsm.getAsuLevel();

                    } else if (info instanceof CellInfoCdma) {
                        CellSignalStrengthCdma cdma = ((CellInfoCdma) info).getCellSignalStrength();
                        dbm = cdma.getDbm();
                        asu = cdma.getAsuLevel();
                    } else if (info instanceof CellInfoWcdma) {
                        // WCDMA signal readings need API 18, so on API 17 such cells are skipped
                        // and the earlier values stay.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            CellSignalStrengthWcdma wcdma = ((CellInfoWcdma) info).getCellSignalStrength();
                            dbm = wcdma.getDbm();
                            asu = wcdma.getAsuLevel();
                        }

                    } else if (info instanceof CellInfoLte) {
                        CellSignalStrengthLte lte = ((CellInfoLte) info).getCellSignalStrength();
                        dbm = lte.getDbm();
                        asu = lte.getAsuLevel();
                    }
                }
            }
        }

        String quality = null;
        // Bands are tested from strongest down with strict comparisons: exactly -75 lands in the
        // second band, and -100 or below lands in the last.
        if (dbm > -75) {
            quality = "信号很好";
        } else if (dbm > -85) {
            quality = "信号不错";
        } else if (dbm > -95) {
            quality = "信号还行";
        } else if (dbm > -100) {
            quality = "信号很差";
        } else {
            quality = "信号错误";
        }

        return dbm + "dbm%26" + asu + "asu%26" + quality;
    }

    /**
     * Reads the system property net.<adrname> through the getprop command. It returns the output
     * trimmed, or "" if the command fails or prints nothing.
     */
    public static String getLocalDns(String adrname) {
        String dns = "";
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("getprop net." + adrname);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Several output lines are concatenated without separators.
                dns = dns + line;
            }
            reader.close();
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            // Closes the reader again for the exception paths; any error from this cleanup is
            // swallowed.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception ex) {
            }
        }
        // trim strips the trailing whitespace left in the command output.
        return dns.trim();
    }

}
