/*
 * A stand-in for the game's packager, not the real tool: as the packager does for each channel's APK, it
 * writes the channel block (ChannelReader.CHANNEL_BLOCK_ID, UTF-8 JSON) into an APK Signing Block between
 * the APK's entries and its central directory. The build runs it on the resource APK aapt makes, which
 * Robolectric gives as the app's sourceDir:
 *     java stubs/standin/packager/ChannelPacker.java <apk> '<json>'
 */
package standin.packager;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class ChannelPacker {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static void main(String[] args) throws Exception {
        byte[] value = args[1].getBytes(StandardCharsets.UTF_8);
        try (RandomAccessFile apk = new RandomAccessFile(args[0], "rw")) {
            // the end-of-central-directory record: aapt writes no zip comment
            long eocd = apk.length() - 22;
            ByteBuffer record = read(apk, eocd, 22);
            if (record.getInt(0) != 0x06054b50) throw new IllegalArgumentException(args[0] + " has no plain zip end record");
            long centralDir = record.getInt(16) & 0xFFFFFFFFL;
            byte[] rest = new byte[(int) (apk.length() - centralDir)];
            apk.seek(centralDir);
            apk.readFully(rest);

            // size, the ID-value pair, size again, magic; the sizes count all but the leading one
            long blockSize = 8 + 4 + value.length + 8 + 16;
            ByteBuffer block = ByteBuffer.allocate((int) (8 + blockSize)).order(ByteOrder.LITTLE_ENDIAN);
            block.putLong(blockSize).putLong(4 + value.length).putInt(CHANNEL_BLOCK_ID).put(value).putLong(blockSize)
                    .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
            ByteBuffer.wrap(rest).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(rest.length - 22 + 16, (int) (centralDir + block.capacity()));

            apk.seek(centralDir);
            apk.write(block.array());
            apk.write(rest);
        }
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
