package app.borderlight.panel

import android.os.Handler

/**
 * Waits until the preview has a width before syncing the seek bars. With no preview, it syncs at
 * once.
 */
class LayoutWaitTask(val settingsFragment: HoleSettingsFragment, val handler: Handler) :
    Runnable {
    override fun run() {
        val myPreviewEdit = settingsFragment.preview
        // retry every 100 ms while the preview reports no width yet
        if (myPreviewEdit != null && myPreviewEdit.w == 0) handler.postDelayed(this, 100)
        else settingsFragment.syncSeekBars()
    }

}
