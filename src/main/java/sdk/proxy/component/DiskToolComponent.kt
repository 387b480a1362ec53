/*
 * Reports storage sizes in whole MB, meaning units of 1024*1024 bytes, for either external storage
 * or the data partition, using StatFs. Each method uses the int StatFs getters below API 18 and
 * the long ones from API 18 on. It multiplies a block count by the block size as a BigInteger and
 * divides by 1024*1024, dropping the remainder. Any exception is printed and the method returns
 * 100000 instead. No state is kept between calls.
 */
package sdk.proxy.component

import android.os.Build
import android.os.Environment
import android.os.StatFs
import sdk.proxy.protocol.DiskToolProtocol
import java.math.BigInteger

class DiskToolComponent: DiskToolProtocol {

    /**
     * 1048576 bytes; integer division by it truncates, so 1.9 MB of space reports as 1.
     */
    private val MEGA_BYTE = BigInteger.valueOf((1024 * 1024).toLong())

    override fun totalSpace(external: Boolean): Int {
        try {
            val stats = getStats(external)
            var blockCount: Long
            var blockSize: Long
            // The Long getters exist only from API 18 (JELLY_BEAN_MR2); older devices use the int
            // getters, widened to Long.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockCount = stats.blockCount.toLong()
                blockSize = stats.blockSize.toLong()
            } else {
                blockCount = stats.blockCountLong
                blockSize = stats.blockSizeLong
            }
            // Example: 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, held in BigInteger
            // without overflow, and dividing by 1,048,576 gives 3906.
            return BigInteger.valueOf(blockCount)
                    .multiply(BigInteger.valueOf(blockSize)).divide(MEGA_BYTE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returned when any step above throws.
        return 100000
    }

    override fun availableSpace(external: Boolean): Int {
        try {
            val stats = getStats(external)
            var availableBlocks: Long
            var blockSize: Long
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableBlocks = stats.availableBlocks.toLong()
                blockSize = stats.blockSize.toLong()
            } else {
                availableBlocks = stats.availableBlocksLong
                blockSize = stats.blockSizeLong
            }
            // Counts available blocks, those usable by apps, whereas busySpace subtracts free
            // blocks, which also include any reserved space.
            return BigInteger.valueOf(availableBlocks)
                    .multiply(BigInteger.valueOf(blockSize)).divide(MEGA_BYTE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 100000
    }

    override fun busySpace(external: Boolean): Int {
        try {
            val stats = getStats(external)
            var total: BigInteger
            var free: BigInteger
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                total = BigInteger.valueOf(stats.blockCount.toLong()).multiply(BigInteger.valueOf(stats.blockSize.toLong()))
                free = BigInteger.valueOf(stats.freeBlocks.toLong()).multiply(BigInteger.valueOf(stats.blockSize.toLong()))
            } else {
                total = BigInteger.valueOf(stats.blockCountLong).multiply(BigInteger.valueOf(stats.blockSizeLong))
                free = BigInteger.valueOf(stats.freeBlocksLong).multiply(BigInteger.valueOf(stats.blockSizeLong))
            }
            // Example: 4,096,000,000 total minus 1,048,576,000 free bytes is 3,047,424,000 bytes,
            // which gives 2906 MB.
            return total.subtract(free).divide(MEGA_BYTE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 100000
    }

    private fun getStats(external: Boolean): StatFs {
        if (external) {
            // StatFs throws on an invalid or unmounted path, and each caller catches this and
            // returns 100000.
            return StatFs(Environment.getExternalStorageDirectory().absolutePath)
        } else {
            // The non-external case measures the data partition from getDataDirectory, not the
            // system partition.
            return StatFs(Environment.getDataDirectory().absolutePath)
        }
    }


}
