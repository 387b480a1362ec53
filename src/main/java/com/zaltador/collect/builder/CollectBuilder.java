/*
 * Collects an app id and five app-id lists through a chained Builder. Nothing takes effect until
 * build() runs the private constructor. The constructor passes each list, with the app id, to its
 * own Utils call. When a Context is set, it also reads the main xlog switch and the xlog create
 * rule from BaseDomainUtility and passes them to Utils. Each further build() repeats all of these
 * calls, and the built object keeps only the values, exposing the context and the app id.
 */
package com.zaltador.collect.builder;

import android.content.Context;

import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.utils.BaseDomainUtility;

/**
 * The collect switches of one app: each list names the app ids a switch applies to. build()
 * applies them, and the xlog switch and its upload period, to ZaltadorCollect.
 */
public class CollectBuilder {
    private final Context context;
    private final String appId;
    private final String gameBehaviourList;
    private final String gameDownloadList;
    private final String gameStartList;
    private final String uploadImageAndLogFileList;
    private final String sdkPatchDownloadList;

    private CollectBuilder(Builder builder) {
        context = builder.context;
        appId = builder.appId;
        gameBehaviourList = builder.gameBehaviourList;
        gameDownloadList = builder.gameDownloadList;
        gameStartList = builder.gameStartList;
        uploadImageAndLogFileList = builder.uploadImageAndLogFileList;
        sdkPatchDownloadList = builder.sdkPatchDownloadList;
        // These five calls run in this fixed order and their return values are not kept. Each gets
        // the list exactly as set on the Builder, or an empty string when its setter was never
        // called.
        Utils.isOpenBehaviourCollect(gameBehaviourList, appId);
        Utils.isCloseGameDownloadCollect(gameDownloadList, appId);
        Utils.isCloseGameStartCollect(gameStartList, appId);
        Utils.isOpenUploadImageAndLogFile(uploadImageAndLogFileList, appId);
        Utils.isOpenSdkPatchDownloadCollect(sdkPatchDownloadList, appId);
        // The context defaults to null in the Builder, so without setContext the xlog switch and
        // the create rule are never read.
        if (context != null) {
            Utils.isOpenMainXlogSwitch(BaseDomainUtility.getInstance().getMainXLogSwitch(context));
            Utils.getXlogCreateTaskRule(context, BaseDomainUtility.getInstance().getXlogCreateRule(context));
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private Context context;
        /**
         * Every string starts as "", so an unset list reaches Utils as empty rather than null.
         * Passing null to a setter replaces that default.
         */
        private String appId = "";
        private String gameBehaviourList = "";
        private String gameDownloadList = "";
        private String gameStartList = "";
        private String uploadImageAndLogFileList = "";
        private String sdkPatchDownloadList = "";

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder gameBehaviourCollect(String list) {
            this.gameBehaviourList = list;
            return this;
        }

        public Builder gameDownloadCollect(String list) {
            this.gameDownloadList = list;
            return this;
        }

        public Builder gameStartCollect(String list) {
            this.gameStartList = list;
            return this;
        }

        public Builder uploadImageAndLogFile(String list) {
            this.uploadImageAndLogFileList = list;
            return this;
        }

        public Builder sdkPatchDownloadCollect(String list) {
            this.sdkPatchDownloadList = list;
            return this;
        }

        public CollectBuilder build() {
            return new CollectBuilder(this);
        }
    }
}
