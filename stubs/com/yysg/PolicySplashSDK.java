// Stand-in for the splash and policy SDK's com.yysg.PolicySplashSDK, not the real library. start() puts
// the splash over the activity as a plain view (tag "yysg_splash": the config's drawables, one after the
// other, imageSplashDelay ms each; a video is only a black view for one second) and then tells
// splashResult(true). Where the policy is on and the user has not agreed yet, a plain policy page
// (tag "yysg_policy": its address and two buttons, "yysg_policy_agree" and "yysg_policy_refuse") comes on
// top: agreeing is remembered and answers policyResult; refusing closes the activity, as a game cannot
// run without consent. Without a policy page policyResult comes at once. openPolicyPage shows the page
// again and answers its callback: 0 agreed, 1 refused.
package com.yysg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bjm.fastjson.JSONObject;

public class PolicySplashSDK {
    private static final PolicySplashSDK instance = new PolicySplashSDK();
    private static final String PREFS = "yysg_policy";
    private final Handler main = new Handler(Looper.getMainLooper());
    private Activity activity;
    private PolicySplashConfig config;
    private PolicySplashListener listener;
    private FrameLayout splashView;
    private View policyView;

    /** The answer of openPolicyPage: 0 agreed, 1 refused. */
    public interface OpenPolicyCallback {
        void onResult(int status, String msg);
    }

    public static PolicySplashSDK getInstance() {
        return instance;
    }

    public void initSDK(Activity activity, PolicySplashConfig config, PolicySplashListener listener) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
    }

    /** Shows the splash (and the policy page) on the activity's UI thread, whatever thread asks. */
    public void start() {
        activity.runOnUiThread(this::showSplash);
    }

    private void showSplash() {
        splashView = new FrameLayout(activity);
        splashView.setTag("yysg_splash");
        splashView.setBackgroundColor(Color.BLACK);
        activity.addContentView(splashView, new ViewGroup.LayoutParams(-1, -1));
        long delay = 0;
        if (config.getTypeEnum() != SplashTypeEnum.VIDEO) {
            for (String name : config.getImageList()) {
                final int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
                if (id == 0) continue;
                main.postDelayed(() -> {
                    ImageView image = new ImageView(activity);
                    image.setImageResource(id);
                    image.setTag(name);
                    splashView.removeAllViews();
                    splashView.addView(image);
                }, delay);
                delay += config.getImageSplashDelay();
            }
        }
        if (config.getTypeEnum() != SplashTypeEnum.IMAGE) delay += 1000;
        main.postDelayed(() -> listener.splashResult(true, null), delay);

        if (config.getPolciySwitch() && !agreed(activity)) {
            showPolicyPage((status, msg) -> {
                if (status == 0) {
                    listener.policyResult(policyInfo());
                } else {
                    activity.finish();
                }
            });
        } else {
            main.post(() -> listener.policyResult(policyInfo()));
        }
    }

    public void openPolicyPage(OpenPolicyCallback callback) {
        activity.runOnUiThread(() -> showPolicyPage(callback));
    }

    /** Takes the splash away. */
    public void closeSplash() {
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    private void showPolicyPage(final OpenPolicyCallback callback) {
        final Context context = activity;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.setTag("yysg_policy");
        TextView text = new TextView(context);
        text.setText(config.getPolicyUrl());
        page.addView(text);
        page.addView(button(context, "Agree", "yysg_policy_agree", () -> {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("agreed", true).apply();
            closePolicyPage();
            callback.onResult(0, "");
        }));
        page.addView(button(context, "Refuse", "yysg_policy_refuse", () -> {
            closePolicyPage();
            callback.onResult(1, "");
        }));
        closePolicyPage();
        policyView = page;
        activity.addContentView(page, new ViewGroup.LayoutParams(-1, -1));
    }

    private void closePolicyPage() {
        if (policyView != null && policyView.getParent() != null) {
            ((ViewGroup) policyView.getParent()).removeView(policyView);
        }
        policyView = null;
    }

    private static Button button(Context context, String text, String tag, Runnable onClick) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(v -> onClick.run());
        return button;
    }

    private static boolean agreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("agreed", false);
    }

    private JSONObject policyInfo() {
        JSONObject result = new JSONObject();
        result.put("status", "1");
        result.put("policyUrl", config.getPolicyUrl());
        return result;
    }
}
