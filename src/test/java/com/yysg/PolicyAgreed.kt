package com.yysg

import android.content.Context

/** The player agreed to the privacy policy at an earlier start: the splash SDK answers policyResult at once. */
fun agreePolicy(context: Context) {
    context.getSharedPreferences("yysg_policy", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit()
}
