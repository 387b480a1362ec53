// Stand-in for the friendtimes HTTP client's com.friendtimes.http.config.FileInput, not the real library:
// one file of a multipart upload, its form key, its file name and the file.
package com.friendtimes.http.config;

import java.io.File;

public class FileInput {
    public final String key;
    public final String filename;
    public final File file;

    public FileInput(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
