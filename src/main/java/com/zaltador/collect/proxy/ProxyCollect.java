/*
 * Provides one method per record kind. Each passes its info object and a fixed path, such as
 * _c.gif for create role, to one shared HttpUtils. Only the activate record is gated, by
 * Utils.writeData. The image-and-log upload skips HttpUtils and posts files directly through
 * HttpUtility. The methods return nothing, so a caller cannot tell from them whether a record was
 * sent.
 */
package com.zaltador.collect.proxy;

import android.content.Context;

import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CheckDomainResultInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkConsumeInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.info.impl.UserDefinedInfo;
import com.zaltador.collect.utils.HttpUtils;
import com.zaltador.collect.utils.Utils;
import com.friendtimes.ft_logger.LogProxy;
import com.friendtimes.http.HttpUtility;
import com.friendtimes.http.callback.StringCallback;
import com.friendtimes.http.config.FileInput;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns each collect call into one record on the collect server: the record's path names its kind.
 */
public class ProxyCollect {
    private static final String TAG = ProxyCollect.class.getSimpleName();
    /**
     * Each ProxyCollect has one HttpUtils, shared by every record method of that object.
     */
    private final HttpUtils httpUtils = new HttpUtils();

    /**
     * Sent on the first start of an install and after each app version change (Utils.writeData).
     */
    public void collectActivate(Context context, ActivateInfo info) {
        // When Utils.writeData returns false the record is skipped. writeData is called before the
        // send, so its result does not depend on whether the send succeeds.
        if (Utils.writeData(context, info)) {
            httpUtils.setInfo(context, info, "_a.gif");
        }
    }

    public void collectStart(Context context, StartInfo info) {
        httpUtils.setInfo(context, info, "_l.gif");
    }

    public void collectCreateRole(Context context, CreateInfo info) {
        httpUtils.setInfo(context, info, "_c.gif");
    }

    public void collectGameLogin(Context context, GameLoginInfo info) {
        httpUtils.setInfo(context, info, "_g.gif");
    }

    public void collectSDKLogin(Context context, SDKLoginInfo info) {
        httpUtils.setInfo(context, info, "_s.gif");
    }

    public void collectUserDefined(Context context, UserDefinedInfo info) {
        httpUtils.setInfo(context, info, "_u.gif");
    }

    public void collectEvent(Context context, EventInfo info) {
        httpUtils.setInfo(context, info, "_e.gif");
    }

    public void collectNetWorkError(Context context, NetWorkErrorInfo info) {
        httpUtils.setInfo(context, info, "_n.gif");
    }

    public void collectNetWorkConsumeTime(Context context, NetWorkConsumeInfo info) {
        httpUtils.setInfo(context, info, "_t.gif");
    }

    public void collectGameStart(Context context, GameStartInfo info) {
        httpUtils.setInfo(context, info, "_st.gif");
    }

    public void collectGameDownload(Context context, GameDownloadInfo info) {
        httpUtils.setInfo(context, info, "_dp.gif");
    }

    public void collectCheckDomain(Context context, CheckDomainResultInfo info) {
        httpUtils.setInfo(context, info, "_d.gif");
    }

    /**
     * Uploads the image and the log file (either may be null) to ad/uploadFile in one request.
     */
    public void collectUploadImageAndLog(Context context, File imageFile, File logFile) {
        List<FileInput> files = new ArrayList<>();
        // isFile filters out null, missing paths and directories, so only real files become parts.
        // The part names "image" and "file" are the form field names the server receives.
        if (imageFile != null && imageFile.isFile()) {
            files.add(new FileInput("image", imageFile.getName(), imageFile));
        }
        if (logFile != null && logFile.isFile()) {
            files.add(new FileInput("file", logFile.getName(), logFile));
        }
        // When neither file is usable no request is made, so calling this with two nulls does
        // nothing.
        if (files.isEmpty()) {
            return;
        }
        // The root is looked up with the _st.gif key and ad/uploadFile is appended directly, so
        // the root must end in a slash, as ApiConstants.setRootDomain ensures for the domains it
        // sets.
        String url = Utils.getBaseRootDomain("_st.gif") + "ad/uploadFile";
        try {
            // The empty map adds no form fields besides the files. Both callbacks only log, so a
            // failed upload is neither retried nor reported to the caller.
            HttpUtility.getInstance().execute(url, new HashMap<String, String>(), files, new StringCallback() {
                @Override
                public void onResponse(String s) {
                    LogProxy.d(TAG, "upload image and log:" + s);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogProxy.d(TAG, "upload image and log error, code:" + response.code());
                }
            });
        } catch (Exception e) {
            // Exceptions raised while starting the request are printed and swallowed, so they do
            // not reach the caller.
            e.printStackTrace();
        }
    }
}
