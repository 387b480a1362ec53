/*
 * Holds a shared language value and a helper that shows a modal alert dialog which cannot be
 * cancelled.
 */
package com.dratetor.react.component.permission.kt

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

var language = "cn"
fun showDialog(context: Context, dialogInfo: Array<String>, negativeClick: (DialogInterface?, Int?) -> Unit, neutralClick: ((DialogInterface?, Int?) -> Unit)?) {
    val builder = AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
    // dialogInfo needs at least three entries: message, cancel label and neutral label. The first
    // is shown as the message, and the neutral button appears only with a non-empty label and a
    // callback.
    val title = dialogInfo[0]
    val cancelString = dialogInfo[1]
    val settingString = dialogInfo[2]
    builder.setNegativeButton(cancelString) { dialog, which -> negativeClick(dialog, which) }
    if (settingString.isNotEmpty() && neutralClick != null)
        builder.setNeutralButton(settingString) { dialog, which -> neutralClick(dialog, which) }
    builder.setMessage(title)
    builder.setCancelable(false)
    builder.show()
}
