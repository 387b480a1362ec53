package com.jalvivel.foundation.utils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.tools.BaseSdkTools;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

/**
 * Picks the domain the SDK screens ask first. The domains the init values configured for the
 * environment (BaseSdkTools' first-request urls) are tried one after the other, each call giving
 * the next; once they are used up, the first of the screens' own (local) domains is given.
 */
public class FirstDomainUtil {
    private static final FirstDomainUtil instance = new FirstDomainUtil();

    private Queue<String> collocationUrls;

    private FirstDomainUtil() {
    }

    public static FirstDomainUtil getInstance() {
        return instance;
    }

    /**
     * "" when neither a configured nor a local domain exists.
     */
    public synchronized String getFirstDomainUrl(String[] localProduceUrls, String[] localTestUrls) {
        boolean produce = AppInfoData.getGlobalEnv() != EnvConstants.TEST;
        if (collocationUrls == null) {
            String[] configured = produce ? BaseSdkTools.getInstance().getSdkFirstRequestUrlsForProduce()
                    : BaseSdkTools.getInstance().getSdkFirstRequestUrlsForTest();
            collocationUrls = new ArrayDeque<>(Arrays.asList(configured == null ? new String[0] : configured));
        }
        if (!collocationUrls.isEmpty()) {
            return collocationUrls.poll();
        }
        String[] local = produce ? localProduceUrls : localTestUrls;
        return local != null && local.length > 0 ? local[0] : "";
    }

    /**
     * True when no configured domain is left to try.
     */
    public synchronized boolean isCollocationUrlsQueueEmpty() {
        return collocationUrls == null || collocationUrls.isEmpty();
    }
}
