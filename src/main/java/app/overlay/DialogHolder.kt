package app.overlay

import android.app.Dialog

/** The one loading dialog shown while an interstitial ad loads, shared by the screens. */
object DialogHolder {
    var dialog: Dialog? = null
}
