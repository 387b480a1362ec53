package com.twitter.sdk;

/**
 * The outcome of TwitterLoginUtil.share.
 */
public interface ShareCallBackListener {
    void shareSuccess();

    void shareError();

    void shareCancel();
}
