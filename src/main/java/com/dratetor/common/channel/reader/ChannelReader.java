package com.dratetor.common.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel block that packaging writes into the APK Signing Block (the block between the
 * zip entries and the central directory, which v2 signature checks leave out). The block is an ID
 * and value pair whose value is UTF-8 JSON, for example {"channel":"gw","adCode":"a1"}.
 */
public final class ChannelReader {
    /**
     * ID of the channel pair inside the APK Signing Block.
     */
    public static final int CHANNEL_BLOCK_ID = 0x71777777;

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final byte[] SIG_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private ChannelReader() {
    }

    /**
     * The channel block's text, or null when the file is no zip, has no signing block, or the
     * block holds no channel pair.
     */
    public static String getRawString(File apkFile) {
        if (apkFile == null || !apkFile.isFile()) return null;
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            byte[] value = findValue(apk, CHANNEL_BLOCK_ID);
            return value == null ? null : new String(value, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] findValue(RandomAccessFile apk, int id) throws IOException {
        long centralDirOffset = findCentralDirOffset(apk);
        if (centralDirOffset < 32) return null;
        // The block ends with its size (8 bytes) and the magic (16 bytes).
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        long blockSize = footer.getLong(0);
        for (int i = 0; i < SIG_BLOCK_MAGIC.length; i++) {
            if (footer.get(8 + i) != SIG_BLOCK_MAGIC[i]) return null;
        }
        // blockSize counts everything after the leading size field.
        long blockStart = centralDirOffset - blockSize - 8;
        if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) return null;
        if (read(apk, blockStart, 8).getLong(0) != blockSize) return null;
        ByteBuffer pairs = read(apk, blockStart + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) return null;
            int pairId = pairs.getInt();
            if (pairId == id) {
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                return value;
            }
            pairs.position(pairs.position() + (int) length - 4);
        }
        return null;
    }

    /**
     * Looks for the end-of-central-directory record from the end, allowing for a zip comment.
     */
    private static long findCentralDirOffset(RandomAccessFile apk) throws IOException {
        long fileSize = apk.length();
        if (fileSize < EOCD_MIN_SIZE) return -1;
        int maxCommentSize = (int) Math.min(0xFFFF, fileSize - EOCD_MIN_SIZE);
        ByteBuffer tail = read(apk, fileSize - EOCD_MIN_SIZE - maxCommentSize, EOCD_MIN_SIZE + maxCommentSize);
        for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++) {
            int eocd = maxCommentSize - commentSize;
            if (tail.getInt(eocd) == EOCD_SIGNATURE && (tail.getShort(eocd + 20) & 0xFFFF) == commentSize) {
                return tail.getInt(eocd + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
