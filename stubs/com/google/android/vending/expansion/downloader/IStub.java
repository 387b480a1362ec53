// Stand-in for the Play APK Expansion Downloader library's IStub, not the real library: a client's
// connection to the download.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

public interface IStub {
    Messenger getMessenger();

    void connect(Context c);

    void disconnect(Context c);
}
