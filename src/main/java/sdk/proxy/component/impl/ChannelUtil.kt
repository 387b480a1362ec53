/*
 * Reads channel data embedded in the installed APK files and returns it either as a ChannelInfo or
 * as a string map. The context-based methods collect candidate APK paths, using the split APKs
 * first and the base APK otherwise. They try each file lazily and stop at the first one whose
 * embedded JSON is read and parsed. getMap does the reading and parsing, and getChannelInfo(File)
 * builds on it.
 */
package sdk.proxy.component.impl

import android.content.Context
import android.text.TextUtils
import bjm.fastjson.JSON
import com.dratetor.common.channel.reader.ChannelReader
import com.dratetor.common.channel.utils.ChannelInfo
import com.dratetor.router.internal.Debugger
import java.io.File
import java.util.Arrays

class ChannelUtil {
    companion object {
        fun getChannel(context: Context, defaultChannel: String = ""): String {
            // Falls back to defaultChannel when no candidate APK yields channel data.
            return getChannelInfo(context)?.channel ?: defaultChannel;
        }

        fun getChannelInfo(context: Context): ChannelInfo? {
            var apkPaths = getApkPaths(context);
            val apkPath = getApkPath(context);

            // getApkPaths already substitutes the base path when splitSourceDirs is null, so this
            // only applies to an empty split array; when splits exist, the base APK is read only
            // in place of an empty entry.
            if (apkPaths.isEmpty()) {
                apkPaths = arrayOf(apkPath);
            }

            // 按顺序查找，找到第一个渠道信息即停止
            return apkPaths.asSequence().map {
                // An empty entry is replaced by the base APK path, so no File is built from an
                // empty string.
                if (TextUtils.isEmpty(it)) {
                    getChannelInfo(File(apkPath));
                } else getChannelInfo(File(it));
            }.firstOrNull { it != null };
        }

        fun get(context: Context, key: String): String {
            return getChannelInfoMap(context)?.get(key).orEmpty();
        }

        fun getChannelInfoMap(context: Context): MutableMap<String, String>? {
            var apkPaths = getApkPaths(context);
            val apkPath = getApkPath(context);

            if (apkPaths.isEmpty()) {
                apkPaths = arrayOf(apkPath);
            }

            return apkPaths.asSequence().map {
                if (TextUtils.isEmpty(it)) {
                    getMap(File(apkPath));
                } else getMap(File(it));
            }.firstOrNull { it != null };
        }

        /**
         * Any exception is logged and becomes the empty string, and the result is always logged.
         */
        fun getApkPath(context: Context): String {
            return (try {
                context.applicationInfo.sourceDir;
            } catch (e: Exception) {
                e.printStackTrace();
                "";
            }).also {
                Debugger.info("ChannelUtil apkPath = $it");
            };
        }

        fun getApkPaths(context: Context): Array<String> {
            return (try {
                context.applicationInfo.splitSourceDirs ?: arrayOf(getApkPath(context));
            } catch (e: Exception) {
                e.printStackTrace();
                arrayOf(getApkPath(context));
            }).also {
                Debugger.info("ChannelUtil apkPaths = " + Arrays.toString(it));
            };
        }

        fun getChannelInfo(apkFile: File): ChannelInfo? {
            val channelInfoMap = getMap(apkFile) ?: return null;
            // remove both extracts the channel and drops it from the map, so the extras never hold
            // a channel key; a missing channel becomes the empty string.
            return ChannelInfo(
                    channelInfoMap.remove("channel").orEmpty(),
                    channelInfoMap
            );
        }

        fun getMap(apkFile: File): MutableMap<String, String>? {
            return try {
                // A missing raw string returns null before parsing, and the catch below also turns
                // any read or parse failure into null.
                val rawString: String? = ChannelReader.getRawString(apkFile) ?: return null;
                val jsonObject = JSON.parseObject(rawString);

                val channelInfoMap = mutableMapOf<String, String>();
                jsonObject.entries.forEach {
                    // Each value is flattened with toString, so nested objects and numbers are
                    // kept as their string form.
                    channelInfoMap[it.key] = it.value.toString();
                };
                channelInfoMap;
            } catch (e: Exception) {
                e.printStackTrace();
                null;
            }
        }
    }
}
