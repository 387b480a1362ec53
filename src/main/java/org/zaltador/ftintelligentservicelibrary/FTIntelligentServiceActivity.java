/*
 * Shows a WebView between a themed top bar (title and quit button) and a bottom toolbar (back,
 * forward and reload). onCreate reads the launch extras, builds the views and configures the
 * WebView, and onPostCreate loads the URL. The web container's height and top margin are computed
 * per orientation after the first layout and again after each configuration change. When the soft
 * keyboard opens, the page is asked through JavaScript where its focused input is, and the
 * container is shifted up by changing its top margin; closing the keyboard restores the margin.
 * File inputs on the page are served by ImagePicker, and the quit button and, when enabled, the
 * back key run the launcher's stored callback and then finish.
 */
package org.zaltador.ftintelligentservicelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivel.framework.Callback;
import com.jalvivel.framework.ImagePicker;
import com.jalvivel.framework.Promise;

import java.io.File;

import org.zaltador.ftintelligentservicelibrary.replugin.utils.WebViewResourceHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class FTIntelligentServiceActivity extends Activity {

    private static final String TAG = "FTIntelligentService";
    private static final int REQUEST_CODE_MULTI_PICKER = 10082;

    private String mUrlInput;
    private int mThemeColor;
    private boolean bCanBackKey = false;

    private WebView mWebView;
    private LinearLayout layout_webview;
    private LinearLayout layout_toolbar;
    private ImageView iv_toolbar_back;
    private ImageView iv_toolbar_forward;
    private ImageView iv_toolbar_reload;

    private LinearLayout layout_toolbar_top;
    private ImageView layout_toolbar_quit_img;
    private TextView tv_title_toolbar_top;

    /**
     * Single-Uri callback from the openFileChooser methods; openFileChooserAction sends its result
     * here only when uploadMessageAboveL is null.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Array callback from onShowFileChooser; openFileChooserAction gives it priority over
     * uploadMessage.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Static, so a single timestamp is shared by every button and every instance of this activity,
     * and a tap on one button can suppress a tap on another.
     */
    private static long lastClickTime;
    private static long MIN_DELAY_TIME = 1000;// 两次点击间隔不能少于1000ms

    private View statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intelligent_service);
        // The WebView is created in code, not inflated, and initView attaches it to
        // layout_webview, so it must exist before initView runs.
        mWebView = new WebView(this);

        // With ADJUST_PAN the window is not resized for the keyboard; moveY does the repositioning
        // instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mUrlInput = getIntent().getStringExtra("url_input");
        String themeColor = getIntent().getStringExtra("theme_color");
        if(!TextUtils.isEmpty(themeColor))
        {
            // A non-empty string that Color.parseColor cannot parse throws
            // IllegalArgumentException, and onCreate fails.
            mThemeColor = Color.parseColor(themeColor);
        }
        else
        {
            mThemeColor = getResources().getColor(R.color.toolbar_background);
        }

        bCanBackKey = getIntent().getBooleanExtra("back_key",false);
        // mThemeColor must be set first because initView builds the themed status view. initView
        // must also run before initWebview, since the WebView clients write to views that initView
        // looks up.
        initView();
        initWebview();
        WebViewResourceHelper.addChromeResourceIfNeeded(this);
        // The colors are applied only after initView has found these views.
        layout_toolbar.setBackgroundColor(mThemeColor);
        layout_toolbar_top.setBackgroundColor(mThemeColor);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // An empty or missing URL leaves the WebView blank.
        if(!TextUtils.isEmpty(mUrlInput))
        {
            mWebView.loadUrl(mUrlInput);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if(mWebView != null){
            // The WebView is blanked and its history dropped, then it is detached from its parent
            // before destroy. Nulling the field makes the null checks in the click handlers skip
            // the released view.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private void initView()
    {
        layout_webview = findViewById(R.id.layout_webview);
        layout_toolbar = findViewById(R.id.layout_toolbar);
        iv_toolbar_back = findViewById(R.id.iv_toolbar_back);
        iv_toolbar_forward = findViewById(R.id.iv_toolbar_forward);
        iv_toolbar_reload = findViewById(R.id.iv_toolbar_reload);
        layout_toolbar_top = findViewById(R.id.layout_toolbar_top);
        layout_toolbar_quit_img = findViewById(R.id.layout_toolbar_quit_img);
        tv_title_toolbar_top = findViewById(R.id.tv_title_toolbar_top);
        // Both start disabled; updateWebviewToolbar re-enables them after each page finishes
        // loading.
        iv_toolbar_back.setEnabled(false);
        iv_toolbar_forward.setEnabled(false);
        iv_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick records this tap's time even when it rejects the tap, so repeated
                // quick taps keep the button blocked.
                if(isFastClick()) {
                    return;
                }

                if(mWebView != null){
                    if(mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }
            }
        });
        iv_toolbar_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isFastClick()) {
                    return;
                }
                if(mWebView != null){
                    if(mWebView.canGoForward()){
                        mWebView.goForward();
                    }
                }
            }
        });
        iv_toolbar_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isFastClick()) {
                    return;
                }
                if(mWebView != null){
                    mWebView.reload();
                }
            }
        });

        layout_toolbar_quit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isFastClick()) {
                    return;
                }
                // The stored callback runs before the activity finishes.
                FTIntelligentService.onBackButtonClicked();
                finish();
            }
        });

        // The starting orientation is applied once here; later changes go through
        // onConfigurationChanged.
        int orientation = getResources().getConfiguration().orientation;
        switch(orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setToolbarStatus(Configuration.ORIENTATION_LANDSCAPE);
                setTranslucentStatus(Configuration.ORIENTATION_LANDSCAPE);
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                setToolbarStatus(Configuration.ORIENTATION_PORTRAIT);
                setTranslucentStatus(Configuration.ORIENTATION_PORTRAIT);
                break;
        }


        FrameLayout content = findViewById(android.R.id.content);
        // The helper watches the root of the inflated layout and reports keyboard open and close
        // to softKeyboardStateListener.
        BJMSystemSoftKeyboardStateHelper helper = new BJMSystemSoftKeyboardStateHelper(content.getChildAt(0));
        helper.addSoftKeyboardStateListener(softKeyboardStateListener);

        // Posting defers layoutView until the decor view has been laid out, so
        // layout_toolbar.getLocationOnScreen can report a real position.
        getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
                layoutView(orientation);
            }
        });

        LinearLayout.LayoutParams webviewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(webviewParams);
        // A view that already has a parent cannot be added again, so the WebView is added only
        // while it is unattached.
        if (mWebView.getParent() == null){
            layout_webview.addView(mWebView);
        }
    }


    /**
     * Sets layout_webview's height and top margin, and records that margin in
     * oriWebViewLayoutTopMargin for revertMoveY. In portrait, if the bottom toolbar already has a
     * positive on-screen y, the height runs from below the top bar to that y. Example: toolbar at
     * y 1800, bottom_height 150 and status bar 60 give 1800-150-60=1590. Otherwise the height is
     * derived from the longer screen side. In landscape, the height is the shorter side minus
     * bottom_height, with no margin.
     */
    private void layoutView(int orientation) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        int bottom_height = getResources().getDimensionPixelSize(R.dimen.toolbar_bottom_height);
        int top_height = getResources().getDimensionPixelSize(R.dimen.toolbar_bottom_height);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager manager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the longer display side is the height.
            int webviewHeight = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int[] local = new int[2];
            layout_toolbar.getLocationOnScreen(local);
            FrameLayout.LayoutParams webViewFrameParams;
            // local[1] is the toolbar's y position on screen; 0 means it has not been placed yet,
            // so the fallback height is used.
            if(local[1] > 0) {
                int height = local[1] - bottom_height - statusBarHeight;
                webViewFrameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            else
            {
                webviewHeight = webviewHeight - bottom_height - top_height - statusBarHeight;
                webViewFrameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webviewHeight);
            }
            // Both portrait branches start the container bottom_height pixels from the top.
            webViewFrameParams.topMargin = bottom_height;
            oriWebViewLayoutTopMargin = webViewFrameParams.topMargin;
            layout_webview.setLayoutParams(webViewFrameParams);
        }
        else if(orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            int webviewHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            webviewHeight = webviewHeight -bottom_height;
            FrameLayout.LayoutParams webViewFrameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webviewHeight);
            webViewFrameParams.topMargin = 0;
            oriWebViewLayoutTopMargin = webViewFrameParams.topMargin;
            layout_webview.setLayoutParams(webViewFrameParams);
        }
    }


    /**
     * inputY is the keyboard height in pixels, and inputH, inputTop and screenHeight are page
     * values from getFocusInputPos. The page values are scaled to container pixels. Example:
     * screenHeight 800, inputTop 600, inputH 40 and a container height of 1600 give top 1200 and h
     * 80, so the input's bottom edge is min(1280,1600)=1280. If that edge would fall below the
     * keyboard, the margin is set to keyboard top minus bottom edge, which may be negative.
     */
    private void moveY(int inputY,int screenHeight,double inputH,double inputTop) {
        int orientation = getResources().getConfiguration().orientation;
        FrameLayout.LayoutParams webviewParams = (FrameLayout.LayoutParams) layout_webview.getLayoutParams();
        int h = (int)(inputH/(double)screenHeight * webviewParams.height);
        int top = (int)(inputTop/(double)screenHeight * webviewParams.height);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        top = Math.min(top + h,webviewParams.height);
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            int maxY = Math.max(getWindow().getDecorView().getHeight(), getWindow().getDecorView().getWidth());
            int toolBarHeight = layout_toolbar_top.getHeight();
            // Converts keyboard height to the y of its top edge. Example: decor height 2000 and
            // keyboard 800 give 1200; with status bar 60, margin 150 and top bar 150, 1260 < 1580,
            // so the margin becomes 1200-1280=-80.
            inputY = maxY - inputY;
            if(statusBarHeight + inputY < webviewParams.topMargin + top + toolBarHeight)
            {
                webviewParams.topMargin = inputY  - top;
                layout_webview.setLayoutParams(webviewParams);
            }
        }
        else if(orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            int minY = Math.min(getWindow().getDecorView().getHeight(), getWindow().getDecorView().getWidth());
            // Landscape uses the shorter decor side and ignores the status bar and top bar, which
            // are hidden in that orientation.
            inputY = minY - inputY;
            if(inputY < webviewParams.topMargin + top)
            {
                webviewParams.topMargin = inputY - top;
                layout_webview.setLayoutParams(webviewParams);
            }
        }
    }

    /**
     * Holds the margin set by the latest layoutView; a configuration change updates it through
     * layoutView.
     */
    private int oriWebViewLayoutTopMargin = 0;
    private void revertMoveY() {
        FrameLayout.LayoutParams webviewParams = (FrameLayout.LayoutParams) layout_webview.getLayoutParams();
        webviewParams.topMargin = oriWebViewLayoutTopMargin;
        layout_webview.setLayoutParams(webviewParams);
    }

    private BJMSystemSoftKeyboardStateHelper.SoftKeyboardStateListener softKeyboardStateListener = new BJMSystemSoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            // Reported heights of 250 px or less are not treated as an open keyboard; only the
            // toolbar is shown.
            if(keyboardHeightInPx > 250)
            {
                // evaluateJavascript exists from API 19; on older devices the container is not
                // moved.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Depends on the loaded page defining getFocusInputPos; the result arrives on
                    // the UI thread as a JSON-encoded value.
                    mWebView.evaluateJavascript("getFocusInputPos();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // The result is "null" when the script yields nothing, and fewer than
                            // two characters cannot hold the surrounding quotes.
                            if(TextUtils.isEmpty(s) || s.toLowerCase().equals("null") || s.length() < 2)
                            {
                                return;
                            }
                            try {
                                // A returned string arrives as a quoted JSON literal with escaped
                                // quotes, so the outer quotes are cut and the backslashes removed
                                // to get the object text.
                                s = s.substring(1, s.length() - 1).replace("\\", "");
                                JSONObject jsonObject = new JSONObject(s);
                                // Missing keys give NaN from optDouble and 0 from optInt.
                                Double height = jsonObject.optDouble("height");
                                Double top = jsonObject.optDouble("top");
                                int screenHeight = jsonObject.optInt("screenHeight");
                                moveY(keyboardHeightInPx,screenHeight,height,top);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            else
            {
                layout_toolbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSoftKeyboardClosed() {
            layout_toolbar.setVisibility(View.VISIBLE);
            // The keyboard is gone, so the container margin from layoutView is restored.
            revertMoveY();
        }
    };
    /**
     * In portrait, and only when statusView is null, the status bar is made translucent and a
     * themed view of status-bar height is added to the decor view. In landscape, an existing view
     * is removed. The null check keeps repeated calls from adding a second view.
     */
    private void setTranslucentStatus(int orientation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                if(statusView == null) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    statusView = createStatusView(mThemeColor);
                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.addView(statusView);
                    ViewGroup contentView = findViewById(android.R.id.content);
                    // Makes the layout root leave room for the system bars so content does not sit
                    // under the status view.
                    contentView.getChildAt(0).setFitsSystemWindows(true);
                }
            }
            else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if(statusView != null)
                {
                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.removeView(statusView);
                    statusView = null;
                    ViewGroup contentView = findViewById(android.R.id.content);
                    contentView.getChildAt(0).setFitsSystemWindows(true);
                }
            }
        }
    }

    private View createStatusView(int color) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status bar height is read from the platform's "status_bar_height" dimension, looked
        // up by name.
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);

        View statusView = new View(this);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);
        return statusView;
    }


    /**
     * Landscape sets FLAG_FULLSCREEN and hides the top bar; portrait clears the flag and shows it.
     * Any other orientation value leaves the window unchanged.
     */
    private void setToolbarStatus(int orientation)
    {
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            layout_toolbar_top.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            layout_toolbar_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches the back and forward buttons' enabled state to the WebView's history.
     */
    private void updateWebviewToolbar()
    {
        if(mWebView == null){
            return;
        }
        if(mWebView.canGoBack()){
            iv_toolbar_back.setEnabled(true);
        }else{
            iv_toolbar_back.setEnabled(false);
        }

        if(mWebView.canGoForward()){
            iv_toolbar_forward.setEnabled(true);
        }else{
            iv_toolbar_forward.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // When back_key was false, super is not called, so the back key does nothing and the
        // activity stays open.
        if(bCanBackKey) {
            if (isFastClick()) {
                return;
            }

            FTIntelligentService.onBackButtonClicked();
            this.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Captured once here and used by the one-shot layout listener below.
        int orientation = getResources().getConfiguration().orientation;
        switch(getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setToolbarStatus(Configuration.ORIENTATION_LANDSCAPE);
                setTranslucentStatus(Configuration.ORIENTATION_LANDSCAPE);
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                setToolbarStatus(Configuration.ORIENTATION_PORTRAIT);
                setTranslucentStatus(Configuration.ORIENTATION_PORTRAIT);
                break;
        }
        if(layout_toolbar != null){
            // This listener removes itself on its first run, so layoutView reruns once, on the
            // next layout pass, with the orientation captured here.
            layout_toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layout_toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    layoutView(orientation);
                }
            });
        }
    }

    private void initWebview()
    {
        WebSettings settings = mWebView.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setTextZoom(100);
        // No HTTP cache is used, so each load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs after every finished load, including back, forward and reload.
                updateWebviewToolbar();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Keeps the default handling, which lets this WebView load the link itself.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);

                // The top bar shows the page's title.
                tv_title_toolbar_top.setText(title);

            }

            // These openFileChooser methods carry no @Override; each stores the single-Uri
            // callback and opens the picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openFileChooserAction("");
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openFileChooserAction(acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openFileChooserAction(acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only the first accept type is passed on. Returning true commits this activity to
                // call filePathCallback, which the picker callbacks do on every outcome.
                uploadMessageAboveL = filePathCallback;
                if(fileChooserParams.getAcceptTypes().length > 0){
                    openFileChooserAction(fileChooserParams.getAcceptTypes()[0]);
                }else{
                    openFileChooserAction("");
                }
                return true;
            }
        });
    }

    /**
     * Opens ImagePicker with quality 100 and a longest edge of 1920. The success callback reads
     * "path" and the failure callback reads "code" and "message". Either way the result goes to
     * uploadMessageAboveL if it is set, otherwise to uploadMessage, and a null value tells the
     * page that no file was chosen.
     */
    private void openFileChooserAction(String acceptType){
        bjm.fastjson.JSONObject param = new bjm.fastjson.JSONObject();
        param.put("quality",100);
        param.put("maxEdge",1920);
        ImagePicker.getInstance().openPicker(this, param, new Promise(new Callback() {
            @Override
            public void invoke(bjm.fastjson.JSONObject args) {
                String path = args.getString("path");
                Log.i(TAG,"ImagePicker : path = " + path);
                // With neither callback stored, there is nothing to answer.
                if(uploadMessage == null && uploadMessageAboveL == null)
                {
                    return;
                }

                if(uploadMessageAboveL != null)
                {
                    // An empty path or a file that does not exist gets a toast and a null answer
                    // instead of a Uri.
                    if(TextUtils.isEmpty(path)) {
                        Toast.makeText(FTIntelligentServiceActivity.this, getString(R.string.file_invalid), Toast.LENGTH_LONG).show();
                        uploadMessageAboveL.onReceiveValue(null);
                        return;
                    }

                    File file = new File(path);
                    if(!file.exists()){
                        Toast.makeText(FTIntelligentServiceActivity.this, getString(R.string.file_invalid), Toast.LENGTH_LONG).show();
                        uploadMessageAboveL.onReceiveValue(null);
                        return;
                    }

                    uploadMessageAboveL.onReceiveValue(new Uri[]{Uri.fromFile(file)});

                }
                else {
                    if(TextUtils.isEmpty(path)) {
                        Toast.makeText(FTIntelligentServiceActivity.this, R.string.file_invalid, Toast.LENGTH_LONG).show();
                        uploadMessage.onReceiveValue(null);
                        return;
                    }

                    File file = new File(path);
                    if(!file.exists()){
                        Toast.makeText(FTIntelligentServiceActivity.this, R.string.file_invalid, Toast.LENGTH_LONG).show();
                        uploadMessage.onReceiveValue(null);
                        return;
                    }
                    uploadMessage.onReceiveValue(Uri.fromFile(file));
                }

            }
        },new Callback() {
            @Override
            public void invoke(bjm.fastjson.JSONObject args) {
                try {
                    String code = args.getString("code");
                    String msg = args.getString("message");
                    Log.i(TAG,msg);

                    // Only code "1001" shows the user_cancel toast; other codes are only logged.
                    if("1001".equals(code)){
                        Toast.makeText(FTIntelligentServiceActivity.this, R.string.user_cancel, Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                // The web page still gets a null answer, so its file input is not left waiting.
                if(uploadMessage == null && uploadMessageAboveL == null)
                {
                    return;
                }

                if(uploadMessageAboveL != null)
                {
                    uploadMessageAboveL.onReceiveValue(null);
                }else {
                    uploadMessage.onReceiveValue(null);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so ImagePicker can complete the pick it started.
        ImagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    // 请求结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Exceptions from the picker are printed, not rethrown.
            ImagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when less than MIN_DELAY_TIME ms has passed since the previous call, and always
     * records the current time. Example: calls at 0, 600 and 1200 ms return false, true, true,
     * because each call measures from the one before it. A call at 2300 then returns false.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }
}
