/*
 * Singleton that drives Twitter login and image sharing. initTwitter must run first: it sets up
 * the Twitter SDK and stores the activity that sharing, logout and failure reports use later.
 * twitterLogin opens TwitterOAuthActivity for a result, and that result reaches this class only
 * through onActivityResult, which fills the token fields and the TwitterSession. share logs in if
 * needed, turns a URL or a local path into a downscaled JPEG copy in the external cache, and opens
 * the tweet composer with it, reporting failures through ShareCallBackListener.
 */
package com.twitter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.zaltador.collect.tools.AcquisitionTools;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.twitter.sdk.view.TwitterOAuthActivity;
import com.twitter.sdk.view.TwitterOAuthView;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import twitter4j.auth.AccessToken;

/**
 * 主要功能 1. initTwitter(Activity activity,String
 * consumerKey,String consumerSecret) //初始化Twitter
 * 2. twitterLogin(Activity activity, TwitterCallBackListener callBackListener) //Twitter登录
 * 3. exitTwitter() //退出 twitter
 * 4. share(String sharePath, ShareCallBackListener shareCallBackListener)  //分享 twitter
 *
 */
public class TwitterLoginUtil {
    /**
     * Set once by getInstance through double-checked locking; volatile lets other threads see the
     * constructed instance without taking the lock. The public constructor still allows separate
     * instances with their own state.
     */
    private static volatile TwitterLoginUtil twitterPlusUtil;
    private static final String TAG = "TwitterLoginUtil";
    private TwitterCallBackListener callBackListener;
    private ShareCallBackListener shareCallBackListener;
    /**
     * Guards against handling one login result twice. It is cleared when a login starts and set by
     * the first onActivityResult call, so later calls are ignored until the next twitterLogin.
     */
    private boolean repeatCallback;
    private String outputFileName = "";
    /**
     * Token and secret stay "" until a successful login fills them; exitTwitter does not reset
     * them.
     */
    private String twitterToken = "";
    private String twitterSecret = "";
    /**
     * Set only by initTwitter. share, exitTwitter, the failure report and the composer all read
     * it, so they see null if initTwitter has not run.
     */
    private Activity mActivity = null;
    private String userName = "";
    private String userId = "";
    private String consumerKey = "";
    private String consumerSecret = "";

    /**
     * Built from the AccessToken in onActivityResult and cleared by exitTwitter. share logs in
     * first when it is null, and shareTwitterApi needs it to open the composer.
     */
    private TwitterSession session;

    public TwitterLoginUtil() {
    }

    public static TwitterLoginUtil getInstance() {
        if (twitterPlusUtil == null) {
            synchronized (TwitterLoginUtil.class) {
                if (twitterPlusUtil == null) {
                    twitterPlusUtil = new TwitterLoginUtil();
                }
            }
        }
        return twitterPlusUtil;
    }

    /**
     * 初始化
     *
     * @param activity
     */
    public void initTwitter(Activity activity, String consumerKey, String consumerSecret) {
        // The activity is stored even when the keys are empty, so it is still available to the
        // other methods while the SDK stays uninitialised.
        mActivity = activity;
        Log.d(TAG, "consumerKey = " + consumerKey);
        if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret)) {
            Log.d(TAG, "twitter params is null");
            return;
        }
        TwitterConfig config = new TwitterConfig.Builder(activity)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(consumerKey, consumerSecret))
                .debug(true)
                .build();
        Twitter.initialize(config);
        Log.d(TAG, "init twitter success");
    }

    /**
     * Replaces any earlier listener, so only the latest caller gets the result. The launch runs on
     * a new thread with request code 140; if starting the activity throws, loginError receives an
     * empty description.
     */
    public void twitterLogin(final Activity activity, TwitterCallBackListener callBackListener) {
        Log.d(TAG, "twitter login");
        this.callBackListener = callBackListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    repeatCallback = false;
                    activity.startActivityForResult(new Intent(activity, TwitterOAuthActivity.class),
                            140);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.loginError("");
                }
            }
        }).start();
    }


    /**
     * The "result" extra decides the outcome. When it is absent, the "token" extra is read as a
     * twitter4j AccessToken. When it is present, its value is passed to loginError. A missing
     * intent or extras returns after repeatCallback is already set, so the listener gets no
     * callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (repeatCallback) {
            return;
        }
        repeatCallback = true;
        Log.d(TAG, "twitter login onActivityResult:1");
        if (data == null || data.getExtras() == null) {
            return;
        }
        try {
            Object extrasResult = data.getExtras().get("result");
            Log.d(TAG, "twitter login onActivityResult:2");
            if (extrasResult == null) {
                AccessToken accessToken = (AccessToken) data.getExtras().get("token");
                twitterToken = accessToken.getToken();
                twitterSecret = accessToken.getTokenSecret();
                userId = accessToken.getUserId() + "";
                userName = accessToken.getScreenName();
                Log.i(TAG, "Login onSuccess:" + userId + "," + userName);
                session = new TwitterSession(new TwitterAuthToken(twitterToken, twitterSecret), accessToken.getUserId(), userName);
                if (callBackListener != null) {
                    callBackListener.loginSuccess(userId + "", userName, twitterToken, twitterSecret);
                }
            } else {
                // Only results other than TwitterOAuthView.Result.SUCCESS are reported to
                // AcquisitionTools, tagged "calltwitterlogin" with code 98.
                if (extrasResult != TwitterOAuthView.Result.SUCCESS) {//登录失败信息汇报
                    AcquisitionTools.getInstance().collectNetWorkError(mActivity, "calltwitterlogin", "98", "", String.valueOf(extrasResult));
                }
                Log.d(TAG, "Login onFailed:" + extrasResult);
                if (callBackListener != null) {
                    callBackListener.loginError(String.valueOf(extrasResult));
                }
            }
        } catch (Exception e) {
            // Any exception while reading the extras, such as a missing "token" extra, ends in
            // loginError with an empty description.
            Log.d(TAG, "onActivityResult: " + e.getMessage());
            if (callBackListener != null) {
                callBackListener.loginError("");
            }
            e.printStackTrace();
        }
    }

    /**
     * Removes all WebView cookies, so the next OAuth web page starts without stored ones. It then
     * drops the SDK's active session and the local one. If initTwitter never ran, it only logs.
     */
    public void exitTwitter() {
        if (mActivity != null) {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(mActivity);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
            session = null;
        } else {
            Log.d(TAG, "mActivity is null");
        }
    }

    /**
     * Never returns null; an empty string means no successful login has been handled yet.
     */
    public String getTwitterToken() {
        if (twitterToken.isEmpty()) {
            Log.d(TAG, "twitterToken is null");
            return "";
        }
        return twitterToken;
    }

    public String getTwitterSecret() {

        if (twitterSecret.isEmpty()) {
            Log.d(TAG, "twitterSecret is null");
            return "";
        }
        return twitterSecret;
    }

    /**
     * Shows the progress dialog first; the success and failure paths below close it again. Without
     * a session it logs in first, and the inner listener becomes callBackListener, replacing any
     * login listener set earlier.
     */
    public void share(final String sharePath, ShareCallBackListener shareCallBackListener) {


        this.shareCallBackListener = shareCallBackListener;

        SdkDialogUtils.showProgressDialog(mActivity);
        if (session == null) {
            twitterLogin(mActivity, new TwitterCallBackListener() {
                @Override
                public void loginSuccess(String uid, String name, String token, String secret) {
                    // Patterns.WEB_URL decides the source: a full URL match is downloaded, and
                    // anything else is treated as a local file path.
                    if (Patterns.WEB_URL.matcher(sharePath).matches()) {
                        downloadImage(mActivity, sharePath);
                    } else {
                        shareByImageFileDirectory(mActivity, sharePath);
                    }
                }

                @Override
                public void loginError(String description) {
                    Log.d("twitter", "twitter login error ");
                    SdkDialogUtils.dismissProgressDialog();
                }
            });
        } else {
            if (Patterns.WEB_URL.matcher(sharePath).matches()) {
                downloadImage(mActivity, sharePath);
                Log.d("twitter", "twitter url ");
            } else {
                shareByImageFileDirectory(mActivity, sharePath);
                Log.d("twitter", "twitter file path ");
            }
        }
        Log.d(TAG, "shareUrl=" + sharePath);


    }

    /**
     * Runs off the main thread with a connect timeout of 1000 * 6 = 6000 ms. Failures are printed,
     * close the progress dialog and report shareError.
     */
    private void downloadImage(final Context context, final String pictureUrl) {
        // The whole download, save, downscale and share chain runs on this background thread,
        // including the call to shareTwitterApi.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                Bitmap bitmap;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(pictureUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(1000 * 6);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);   //不允许使用缓存
                    inputStream = connection.getInputStream();
                    Log.d(TAG, "inputStream =" + inputStream);
                    // decodeStream returns null for data it cannot decode. storageImageToSdCard
                    // then skips compressing and leaves an empty file instead of failing here.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    storageImageToSdCard(context, bitmap);
                    Log.d(TAG, "bitmap " + bitmap);


                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    SdkDialogUtils.dismissProgressDialog();
                    shareCallBackListener.shareError();
                } finally {
                    closeQuietly(inputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }


    /**
     * Saves the bitmap as JPEG at quality 100, decodes that file again at roughly 600x600, writes
     * that version to a second timestamped "compress" file at quality 80, and shares the second
     * file. Write errors on the first file are printed and swallowed, so the chain still
     * continues.
     */
    private void storageImageToSdCard(Context context, Bitmap bitmap) throws IOException {
        Log.d(TAG, "bitmap1=" + bitmap);
        String fileOutputPathString = context.getExternalCacheDir().getPath();
        Log.d("ff", "fff=" + fileOutputPathString);
        File dir = new File(fileOutputPathString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        outputFileName = fileOutputPathString + File.separator + System.currentTimeMillis() + ".png";

        try {
            FileOutputStream fos = new FileOutputStream(outputFileName);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String fileAfterCompress = fileOutputPathString + File.separator + System.currentTimeMillis() + "compress" + ".png";
        compressBitmapToFile(decodeFixedSizeForResource(outputFileName, 600, 600), fileAfterCompress);


        shareTwitterApi(fileAfterCompress);
    }

    public ShareCallBackListener getShareCallBackListener() {
        return shareCallBackListener;
    }

    /**
     * Copies the source into the external cache, then shares a downsampled copy of it. A missing
     * source is logged, closes the progress dialog and reports shareError.
     */
    private void shareByImageFileDirectory(Context mContext, String currentImagePath) {
        File file = new File(currentImagePath);
        Log.i("BJMShare", "new share image path : " + currentImagePath);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                String fileOutputPathString = mContext.getExternalCacheDir().getPath();
                Log.d("tag", "fileOutputPathString =" + fileOutputPathString);
                File dir = new File(fileOutputPathString);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                outputFileName = fileOutputPathString + File.separator + System.currentTimeMillis() + ".png";
                File fileNew = new File(outputFileName);
                if (!fileNew.exists()) {
                    fileNew.createNewFile();
                }
                fileOutputStream = new FileOutputStream(fileNew);
                // The buffer is sized from available() and filled by a single read, then written
                // out as the cache copy.
                byte[] byteInput = new byte[fileInputStream.available()];
                fileInputStream.read(byteInput);
                fileOutputStream.write(byteInput);
                fileInputStream.close();
                fileOutputStream.close();

                String fileAfterCompress = fileOutputPathString + File.separator + System.currentTimeMillis() + "compress" + ".png";
                compressBitmapToFile(decodeFixedSizeForResource(outputFileName, 600, 600), fileAfterCompress);
                // Same downsample-and-share step as in storageImageToSdCard. An exception anywhere
                // in this block closes the dialog and reports shareError.
                shareTwitterApi(fileAfterCompress);

            } catch (Exception e) {
                e.printStackTrace();
                SdkDialogUtils.dismissProgressDialog();
                shareCallBackListener.shareError();
            } finally {
                closeQuietly(fileInputStream);
                closeQuietly(fileOutputStream);
            }
        } else {
            Log.i("BJMShare", "new share image path is not exists ");
            SdkDialogUtils.dismissProgressDialog();
            shareCallBackListener.shareError();
        }
    }


    /**
     * Copies in 1024-byte chunks; exceptions are printed and not passed to the caller.
     */
    private void copyFile(File oldFile, File newFile) {
        try {
            InputStream is = new FileInputStream(oldFile);
            FileOutputStream os = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int byteReadCount = 0;
            while ((byteReadCount = is.read(buffer)) != -1) {
                os.write(buffer, 0, byteReadCount);
            }
            is.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the progress dialog before the session check, so it is gone even when no session
     * exists. With a session, the composer opens with the image as a file Uri; otherwise a short
     * toast asks the user to log in again.
     */
    private void shareTwitterApi(String picPath) {
        SdkDialogUtils.dismissProgressDialog();
        Log.d(TAG, "twitter login session is " + session);
        if (session != null) {
            Intent intent = new ComposerActivity.Builder(mActivity)
                    .session(session)
                    .image(Uri.fromFile(new File(picPath)))
                    .createIntent();

            mActivity.startActivity(intent);
        } else {
            Toast.makeText(mActivity, "session 失效，请重新登录！", Toast.LENGTH_SHORT).show();
        }
    }



    //======================image compress function===================================================

    //根据比例压缩大图
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Raises the factor by one while both scaled sides still reach the target, stopping at the
        // first factor where one side drops below it. For example, 1920x1080 with 600x600: factor
        // 1 gives 1920x1080, factor 2 gives 960x540, and 540 < 600 stops at 2. An image no larger
        // than the target on both sides keeps 1.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 逐步增大采样率，直到宽或高小于目标值
            while ((width / inSampleSize >= reqWidth)
                    && (height / inSampleSize >= reqHeight)) {
                inSampleSize++;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes twice. The first pass, with inJustDecodeBounds, only fills outWidth and outHeight
     * for calculateInSampleSize without allocating pixels; the second pass decodes at the reduced
     * size. It returns null when the file cannot be decoded.
     */
    private static Bitmap decodeFixedSizeForResource(String filePath, int reqWidth, int reqHeight) {
        Bitmap bitmap;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        return bitmap;
    }


    /***
     * 压缩一个Bitmap
     *
     * @param filepath          文件路径
     */
    private static final boolean compressBitmapToFile(Bitmap bitmap, final String filepath) {


        // Writes JPEG at quality 80 and recycles the bitmap in finally, so callers must not use it
        // afterwards. A target that cannot be opened returns false. Any other Throwable, including
        // one from a null bitmap, is swallowed and returns true.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filepath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            // 其他异常不向外抛出
            return true;
        } finally {
            bitmapRecycle(bitmap);
            closeQuietly(fos);
        }

        return true;
    }

    /**
     * Returns whether this call did the recycling; null or already recycled bitmaps are left
     * alone.
     */
    private static final boolean bitmapRecycle(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        bitmap.recycle();
        return true;
    }

    /**
     * Accepts null for streams that were never opened; errors from close are printed only.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
