// Stand-in for the Play APK Expansion Downloader library's DownloaderService, not the real library: only
// the class a client names when it starts the download; DownloaderClientMarshaller does the work.
package com.google.android.vending.expansion.downloader.impl;

public class DownloaderService {
}
