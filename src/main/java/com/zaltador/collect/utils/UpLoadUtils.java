/*
 * A singleton helper that merges game behaviour data with device base parameters and logs the
 * JSON. It also finds .xlog files in the app's folder under external storage and sends each one to
 * a remote upload endpoint. The first non-empty uploadGameBehaviourData call runs initXlog, which
 * fixes logPath and the base parameter map. settingTaskRule schedules an XlogTask through
 * DynamicTaskManager; while both collect switches are on, that task calls createXlogFile and scans
 * the folder for files to upload. The shared mContext, logPath and initialDelay2 tie these paths
 * together.
 */
package com.zaltador.collect.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.task.DynamicTaskManager;
import com.jalvivel.foundation.bean.AppInfoData;
import com.friendtimes.ft_fastjson.JSON;
import com.friendtimes.ft_logger.LogProxy;
import com.friendtimes.http.HttpUtility;
import com.friendtimes.http.callback.StringCallback;
import com.friendtimes.http.config.FileInput;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Call;
import okhttp3.Response;

public class UpLoadUtils {
    private final static String TAG = UpLoadUtils.class.getName();
    /**
     * Resolved per instance at construction. rootFilePath appends /Android/data/, and the package
     * name is added later to form the xlog folder, e.g. <storage>/Android/data/<package>.
     */
    final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    private final String rootFilePath = SDCARD + "/Android/data/";
    Map<String, String> baseParams;
    boolean isInitXlog = true;
    String logPath;
    ScheduledExecutorService service;
    XlogTask myTask = null;
    Handler mHandler = null;
    private Context mContext;
    private static volatile UpLoadUtils upLoadUtils = null;
    private int flag = 0;
    /**
     * Serves as both the initial delay and the period for XlogTask. It is 1000 * 60 = 60000 until
     * settingTaskRule replaces it from the rule list.
     */
    private long initialDelay2 = 1000 * 60;


    /**
     * Double-checked lazy creation. The lock is taken on HttpUtility.class, and the volatile field
     * makes the built instance visible to threads that skip the lock.
     */
    public static UpLoadUtils getInstance() {

        if (upLoadUtils == null) {
            synchronized (HttpUtility.class) {
                if (upLoadUtils == null) {
                    upLoadUtils = new UpLoadUtils();
                }
            }
        }
        return upLoadUtils;
    }

    public void uploadGameBehaviourData(Context context, Map<String, String> maps) {

        try {
            mContext = context;
            if (
                    maps == null || maps.size() <= 0) {
                return;
            }

            if (isInitXlog) {
                initXlog(context);
            }
            // The previous baseParams map is passed back in. putAll then writes the base values
            // into the caller's own map, overwriting any caller key with the same name.
            baseParams = Utils.getBaseDataForGameBehaviour(mContext, baseParams);
            maps.putAll(baseParams);
            String params = JSON.toJSONString(maps);




            LogProxy.d(TAG, "gamebehaviour data" + params);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initXlog(Context context) {

        logPath = rootFilePath + Utils.getCurrentAppPackageName(context);

        service = Executors.newScheduledThreadPool(10);

        baseParams = Utils.getNativeData1(context, Utils.getDeviceInfo(context, new HashMap<String, String>()));


        LogProxy.d(TAG, "initialDelay2 :" + initialDelay2);


        createXlogFile(context);


        isInitXlog = false;


    }

    public void settingTaskRule(List<String> logBhForOssRule) {


        // Only the first element is used, parsed as a long for both delay and period. An empty
        // list or a non-numeric value throws here, before the manager is stopped.
        String time = logBhForOssRule.get(0);

        initialDelay2 = Long.valueOf(time);


        LogProxy.d(TAG, "get xlog task rule for oss :" + initialDelay2);

        DynamicTaskManager.getInstance().stop();

        myTask = new XlogTask();

        DynamicTaskManager.getInstance().startTask(myTask, initialDelay2, initialDelay2);


    }

    private void createXlogFile(Context context) {
        try {

            LogProxy.d(TAG, "create xlog file");
            if (!TextUtils.isEmpty(getProductId(context))) {
                Utils.getMainlandDeviceId(context, AppInfoData.getChannel());

            } else {
                Utils.getMainlandDeviceId(context, AppInfoData.getChannel());
            }


            long delayTime = System.currentTimeMillis();


        } catch (Exception e) {

            e.printStackTrace();


        }


    }

    public String getProductId(Context context) {

        String productId;
        Map<String, String> productIdParams = Utils.getNativeData1(context, new HashMap<String, String>());

        LogProxy.d(TAG, "productIdParams:" + JSON.toJSONString(productIdParams));

        // Returns the value under key "a", or null when the map has no such key.
        productId = productIdParams.get("a");

        return productId;
    }

    public void deleteXlogFile(String filePath) {

        File file = new File(filePath);
        // Deletes only a regular file that exists; a directory or a missing path is left alone,
        // and the boolean result of delete is ignored.
        if (file.isFile() && file.exists()) {
            file.delete();

        }


    }

    private void uploadXlogFile(final Context context, final File file) {

        final Map<String, String> params = new HashMap<>();
        List<FileInput> local = new ArrayList<>();
        // Non-file paths are skipped with no request. The multipart part is named "file", and no
        // other form fields are sent because params stays empty.
        if (file.isFile()) {
            local.add(new FileInput("file", file.getPath(), file));

            String subUrl = Utils.getBaseRootDomain("_st.gif") + "ad/uploadFile";


            LogProxy.d(TAG, "upload url:" + subUrl);
            try {
                HttpUtility.getInstance().execute(subUrl, params, local, new StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        LogProxy.d(TAG, "文件上传" + s + "file name:" + file.getPath());

                        // The file is removed only after a successful response; on error it stays
                        // on disk, so the next folder scan sends it again. logPath is non-empty
                        // only once initXlog has run.
                        deleteXlogFile(file.getPath());

                        if (!TextUtils.isEmpty(logPath)) {

                            createXlogFile(context);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogProxy.d(TAG, "文件上传错误,msg:" + response.message() + "code:" + response.code());
                        if (!TextUtils.isEmpty(logPath)) {
                            createXlogFile(context);
                        }
                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }


    public void checkAndUploadLocalIsHavXLogFils(Context context) {
        mContext = context;
        File xlogFile = new File(rootFilePath + Utils.getCurrentAppPackageName(mContext));
        try {
            if (xlogFile.exists()) {
                LogProxy.d(TAG, "local exists   xlog folder");
                File[] fileList = xlogFile.listFiles();
                if (fileList != null) {
                    for (int i = 0; i < fileList.length; i++) {
                        File childFile = fileList[i];
                        // Keeps regular files whose path ends in the five characters ".xlog":
                        // a.xlog passes, a.log does not.
                        if (childFile.isFile() && (childFile.getPath().substring(childFile.getPath().length() - 5, childFile.getPath().length()).equals(".xlog"))) {
                            long size = childFile.length();
                            LogProxy.d(TAG, "file size :" + size + "KB:" + size + "kb");
                            LogProxy.d(TAG, "local exists .xlog file" + childFile.getPath());

                            uploadXlogFile(context, childFile);


                        }
                    }
                } else {
                    LogProxy.d(TAG, "files is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    public void closeXLog() {
        // Cancels only the current XlogTask, which stays referenced in myTask. If no rule was ever
        // set, the method just logs.
        if (myTask != null) {
            myTask.cancel();
        }
        LogProxy.d(TAG, "on destory() ,close file ");


    }


    public class XlogTask extends TimerTask {

        @Override
        public void run() {
            LogProxy.d(TAG, "xlogtask start.....");
            // Started by the collect rules before any upload call set mContext: use the one Utils.init keeps.
            if (mContext == null) mContext = Utils.mContext;
            // When either switch is off, it calls stop on the manager instead, the same call
            // settingTaskRule makes before starting a new task.
            if (ZaltadorCollect.getInstance().isOpenGameBehaviour && ZaltadorCollect.getInstance().isOpenMainXlogSwitch) {
                LogProxy.d(TAG, "task over,close file,delay" + initialDelay2);
                createXlogFile(mContext);

                //  upload local .xlog files
                checkAndUploadLocalIsHavXLogFils(mContext);

            } else {
                DynamicTaskManager.getInstance().stop();
            }

        }
    }
}
