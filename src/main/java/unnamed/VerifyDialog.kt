package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import com.common.withdraw.R

/** Centred dialog showing a given view (the big-withdraw explanation). */
class VerifyDialog(context: Context?, cancelable: Boolean) : Dialog(context!!, R.style.DialogFragmentStyle) {
    init {
        setCancelable(cancelable)
    }

    fun setDialogView(view: View) = setContentView(view)
}
