package app.ui

import adapters.ImageAdapter
import com.dordavo.colors.borderlight.magicledlite.ui.SetupClockActivity

class SetupClockFaceListener(private val activity: SetupClockActivity) :
    ImageAdapter.ImageSelectListener {
    override fun onItemSelected(position: Int) {
        activity.selectedIndex = position
        activity.clockPreview?.setFace(activity.clockPaths?.get(position))
        val iface = activity.clockPreview
        if (iface != null) {
            // The refresh task is posted only on the first selection. Later selections just swap
            // the face, because ready stays true.
            if (!iface.ready) {
                iface.ready = true
                iface.refreshHandler!!.post(iface.refreshTask)
            }
        }
    }

}
