// Stand-in for the Play APK Expansion Downloader library's DownloaderClientMarshaller, not the real library:
// instead of asking Play for the expansion files and downloading them in a service, it fetches
// main.<versionCode>.<package>.obb and patch.… from the publisher's server stand-in (BASE_URL; a 404 means
// Play holds no such file) on a thread of its own into the obb folder, and tells the connected clients
// the states and the progress on the main thread; a client that connects late gets the last state.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int LVL_CHECK_REQUIRED = 1;
    public static final int DOWNLOAD_REQUIRED = 2;

    /** Where the stand-in finds the files Play would serve. */
    public static String BASE_URL = "http://127.0.0.1:18080/obb/";

    private static final List<IDownloaderClient> clients = new CopyOnWriteArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static volatile int lastState = IDownloaderClient.STATE_IDLE;
    private static Thread running;

    public static IStub CreateStub(final IDownloaderClient client, Class<?> downloaderService) {
        return new IStub() {
            @Override
            public Messenger getMessenger() {
                return null;
            }

            @Override
            public void connect(Context c) {
                if (clients.contains(client)) return;
                clients.add(client);
                client.onServiceConnected(null);
                if (lastState != IDownloaderClient.STATE_IDLE) client.onDownloadStateChanged(lastState);
            }

            @Override
            public void disconnect(Context c) {
                clients.remove(client);
            }
        };
    }

    /** Starts the download when the main or the patch file is not in the obb folder yet. */
    @SuppressWarnings("deprecation")
    public static synchronized int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
                                                                  Class<?> serviceClass) throws Exception {
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        final Context app = context.getApplicationContext();
        final String[] names = {Helpers.getExpansionAPKFileName(app, true, versionCode),
                Helpers.getExpansionAPKFileName(app, false, versionCode)};
        boolean missing = false;
        for (String name : names) {
            missing |= !new File(Helpers.generateSaveFileName(app, name)).exists();
        }
        if (!missing) return NO_DOWNLOAD_REQUIRED;
        if (running == null || !running.isAlive()) {
            running = new Thread(() -> download(app, names), "expansion-downloader");
            running.start();
        }
        return DOWNLOAD_REQUIRED;
    }

    private static void download(Context app, String[] names) {
        state(IDownloaderClient.STATE_FETCHING_URL);
        long done = 0;
        long start = System.currentTimeMillis();
        try {
            for (int i = 0; i < names.length; i++) {
                File file = new File(Helpers.generateSaveFileName(app, names[i]));
                if (file.exists()) continue;
                state(IDownloaderClient.STATE_CONNECTING);
                HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + names[i]).openConnection();
                if (connection.getResponseCode() != 200) {
                    connection.disconnect();
                    if (i == 0) {
                        state(IDownloaderClient.STATE_FAILED_FETCHING_URL);
                        return;
                    }
                    continue;
                }
                state(IDownloaderClient.STATE_DOWNLOADING);
                long total = done + connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                File tmp = new File(file.getPath() + ".tmp");
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        long elapsed = Math.max(1, System.currentTimeMillis() - start);
                        progress(new DownloadProgressInfo(total, done, 0, (float) done / elapsed));
                    }
                }
                tmp.renameTo(file);
            }
            state(IDownloaderClient.STATE_COMPLETED);
        } catch (Exception e) {
            state(IDownloaderClient.STATE_FAILED);
        }
    }

    private static void state(final int state) {
        lastState = state;
        main.post(() -> {
            for (IDownloaderClient client : clients) client.onDownloadStateChanged(state);
        });
    }

    private static void progress(final DownloadProgressInfo info) {
        main.post(() -> {
            for (IDownloaderClient client : clients) client.onDownloadProgress(info);
        });
    }
}
