/*
 * Holds at most one shared progress dialog. showProgressDialog reuses the stored dialog while it
 * is showing, and otherwise builds a new transparent one for the given context.
 * dismissProgressDialog cancels the dialog and forgets it, and exceptions from either method are
 * printed rather than thrown.
 */
package sdk.proxy.component.react.widget

import android.app.Dialog
import android.content.Context
import com.jalvivel.foundation.utils.DialogUtil

object ProgressDialogUtil {

    private var mProgressDialog: Dialog? = null

    fun showProgressDialog(context: Context) {
        try {
            // A stored dialog that is no longer showing is cancelled and dropped, so a new one is
            // created on the context that was passed in.
            var dialog: Dialog?=mProgressDialog
            dialog?.let {
                if (!it.isShowing && it == mProgressDialog) {
                    it.cancel()
                    dialog = null
                }
            }
            if (dialog == null) {
                dialog = DialogUtil.createTransparentProgressDialog(context, "")
            }
            dialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
                mProgressDialog = it
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun dismissProgressDialog() {
        try {
            mProgressDialog?.cancel()
            mProgressDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
