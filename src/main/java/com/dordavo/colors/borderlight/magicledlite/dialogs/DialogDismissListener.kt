package com.dordavo.colors.borderlight.magicledlite.dialogs

import android.content.Context
import android.content.DialogInterface
import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity

/** Hides the system bars again once a dialog over MainActivity closes. */
class DialogDismissListener(private val context: Context?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        (context as? MainActivity)?.hideSystemUi()
    }
}
