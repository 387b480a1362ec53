package com.jalvivel.foundation.ui.activity;

import android.app.Activity;

/**
 * The foundation's own account screens' activity; AccountEvent names it as the page's host.
 */
public class BJMGFActivity extends Activity {
}
