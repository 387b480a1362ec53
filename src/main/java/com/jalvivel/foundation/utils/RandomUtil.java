/*
 * Generates random strings of digits or letters, random integers in a closed range, and random
 * picks weighted by percentages. getHitPersent and getSinglePersent build on getRandom, and
 * getRandomPersent builds on getSinglePersent. getRandom and getRandomIndex share one static
 * Random, while the string helpers create their own generator per call or per character.
 * getRandomPersent2 instead fills a 100-slot table in proportion to the weights and draws one slot
 * from it.
 */
package com.jalvivel.foundation.utils;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

/**
 * 随机数工具类，用于产生需要的随机数
 *
 */
public abstract class RandomUtil {
    private final static String RANDOM = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final static String RANDOM_NUMBER = "0123456789";
    /**
     * 40 characters: all 26 lowercase letters plus uppercase M to Z, matching the bound passed to
     * nextInt in getRandomKey.
     */
    private final static String RANDOM1 = "abcdefghijklmnopqrstuvwxyzMNOPQRSTUVWXYZ";

    private static final Random random = new Random();


    /**
     * 产生需要个数的随机数,由0-9的数字组成
     *
     * @param num 个数
     * @return 随机数
     */
    public static String getRandomNumber(int num) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < num; i++) {
            // A new Random is created for each digit; nextInt(10) indexes the ten characters of
            // RANDOM_NUMBER.
            int number = new Random().nextInt(10);

            sb.append(RANDOM_NUMBER.charAt(number));
        }

        return sb.toString();
    }

    /**
     * 随机产生字母字符串
     */
    public static String getRandomKey(int num) {
        StringBuilder sb = new StringBuilder();
        SecureRandom secureRandom = new SecureRandom();

        for (int i = 0; i < num; i++) {
            int number = secureRandom.nextInt(40);

            sb.append(RANDOM1.charAt(number));
        }

        return sb.toString();
    }

    /**
     * 产生需要个数的随机数,由数字和26个字母混合组成
     *
     * @param num 个数
     * @return 随机数
     */
    public static String getRandomCode(int num) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < num; i++) {
            // 62 is the length of RANDOM: ten digits plus 52 letters.
            int number = new Random().nextInt(62);

            sb.append(RANDOM.charAt(number));
        }

        return sb.toString();
    }

    /**
     * 获取随机区间值
     */
    public static int randomIdxOfArr(int val, int[] arr) {
        // Scans from the last boundary down and returns the first i with arr[i-1] < val <= arr[i].
        // With arr {0, 10, 30, 60} and val 25 this gives 2. A val at or below arr[0], or above the
        // last element, falls through to 0.
        for (int i = arr.length - 1; i > 0; i--) {
            if (val <= arr[i] && val > arr[i - 1]) {
                return i;
            }
        }
        return 0;
    }


    /**
     * 取[minnum,maxnum]内的随机数,包含最大值和最小值
     *
     * @param minnum min number
     * @param maxnum max number
     * @return 最大值和最小值之间的随机数
     */
    public static int getRandom(int minnum, int maxnum) {


        if (minnum > maxnum) {
            // Inverted bounds throw a NullPointerException rather than an
            // IllegalArgumentException.
            throw new NullPointerException("参数有误,请检参数");
        }

        if (minnum == maxnum) {
            return minnum;
        }

        int ret;

        if (minnum < 0) {
            if (maxnum <= 0) {
                // Both bounds are non-positive, so the draw is shifted and negated. With -5 and
                // -2, nextInt(4) gives 0..3, minus -2 gives 2..5, and negating gives -2..-5, the
                // full range, returned without adding minnum.
                ret = random.nextInt(maxnum + 1 - minnum) - maxnum;
                return ret * -1;
            } else {
                // Mixed signs: maxnum+1-minnum is positive here. With -3 and 4, nextInt(8) gives
                // 0..7, and adding minnum gives -3..4.
                ret = random.nextInt(Math.abs(maxnum + 1 - minnum));
            }
        } else {
            ret = random.nextInt(maxnum + 1 - minnum);
        }

        return minnum + ret;
    }

    /**
     * 给定概率,专门实现项目中一个大于等于0和小于100的随机数关联概率的需求.
     * 例如: 给定一个概率为1%的要触发的检查点. 则percentage=1
     *
     * @param percentage 概率,跟100比
     * @return 是否中了该概率
     */
    public static boolean getSinglePersent(int percentage) {
        return getHitPersent(percentage, 100);
    }

    /**
     * 给定概率,设定总和,专门实现项目中一个大于等于0和小于100的随机数关联概率的需求.
     * 例如: 给定一个概率为1%的要触发的检查点. 则percentage=1，nsum=100
     *
     * @param percentage 概率
     * @param nsum       100,1000等
     * @return 是否中了该概率
     */
    public static boolean getHitPersent(int percentage, int nsum) {
        // Hits when a uniform draw from 1..nsum is at most percentage. With percentage 1 and nsum
        // 100, only a draw of 1 hits. Values at or above nsum always hit, and values of zero or
        // less never do.
        if (percentage >= nsum) {
            return true;
        } else if (percentage > 0) {
            return !(getRandom(1, nsum) > percentage);
        } else {
            return false;
        }
    }

    /**
     * 专门实现项目中类似：8%的几率奔跑技能20%的几率格挡技能，72%的几率定身技能的需求
     *
     * @param percentages 百分比数据
     * @return 按设计的百分比的随机数，所有的值sum必须和为100, 返回值域是【0， percentages.length - 1】
     */
    public static int getRandomPersent(short[] percentages) {
        if ((percentages == null)
                || (percentages.length < 2)) {
            throw new NullPointerException("参数有误,请检参数");
        }
        // Adding 1 to Math.random() and then taking the remainder still yields a uniform index in
        // 0..length-1.
        int idx = (short) (((Math.random() + 1) * percentages.length) % (percentages.length));
        // Accepts the chosen index with probability percentages[idx] out of 100, otherwise retries
        // by recursion. Each index's overall chance is therefore proportional to its percentage.
        if (getSinglePersent(percentages[idx])) {
            return idx;
        } else
            return getRandomPersent(percentages);
    }

    /**
     * 专门实现项目中类似目录是无序排好的，需要按这个次序走百分比的随机数
     * <p>
     * ret的下标是表现的概率，按probabilities的次序决定算出的ret顺序
     */
    public static int getRandomIndex(short[] probabilities) {
        if (probabilities == null) {
            return -1;
        }
        int random;
        int index = -1;
        int length = probabilities.length;
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += probabilities[i];
        }

        // Draws 1..sum and returns the bucket containing it. With {20, 30, 50}, a draw of 45
        // exceeds 20 and is at most 50, giving index 1. nextInt throws IllegalArgumentException
        // when sum is zero or negative, including for an empty array.
        random = RandomUtil.random.nextInt(sum) + 1;
        int base = 0;

        for (int i = 0; i < length; i++) {
            base += probabilities[i];
            if (random > base - probabilities[i] && random <= base) {
                index = i;
                break;
            }
        }

        return index;
    }

    public static int getRandomPersent2(short[] percentages) {
        if ((percentages == null)
                || (percentages.length < 2)) {
            throw new NullPointerException("参数有误,请检参数");
        }
        short[] array = new short[100];
        final int arrayLen = percentages.length;

        short[] values = new short[arrayLen];
        for (short i = 0; i < arrayLen; i++) {
            values[i] = percentages[i];
        }

        Arrays.fill(array, (short) -1);

        int total = 0;
        for (int i = 0; i < arrayLen; i++) total += values[i];

        // Weights not summing to 100 are rescaled and truncated: {1, 2} becomes {33, 66}. The
        // missing 1 is then added to a random entry, clamped to 0..100.
        if ((total != 100) && (total != 0)) {
            for (int i = 0; i < arrayLen; i++) {
                values[i] = (short) (((double) values[i] / total) * 100.0);
            }
            int totalTmp = 0;
            for (int i = 0; i < arrayLen; i++) totalTmp += values[i];
            if (totalTmp != 100) {
                int idx = (int) (((Math.random() + 1) * arrayLen) % (arrayLen));
                values[idx] += 100 - totalTmp;
                if (values[idx] < 0) {
                    values[idx] = 0;
                }
                if (values[idx] > 100) {
                    values[idx] = 100;
                }
            }
        }

        for (int i = 0; i < 100; i++) {
            // Each of the 100 slots goes to a random index that still has count left. If the
            // chosen index is used up, the first other index with count takes the slot; if none
            // has any, the slot keeps -1.
            int base = (int) (((Math.random() + 1) * arrayLen) % (arrayLen));
            if (values[base] <= 0) {
                for (short j = 0; j < arrayLen; j++) {
                    if (j == base) continue;
                    if (values[j] > 0) {
                        values[j]--;
                        array[i] = j;
                        break;
                    }
                }
            } else {
                array[i] = (short) base;
                values[base]--;
            }
        }

        // A uniformly chosen slot is returned, so the result is -1 when that slot was left
        // unfilled.
        int index = (int) (((Math.random() + 1) * 100) % (100));
        return array[index];
    }
}
