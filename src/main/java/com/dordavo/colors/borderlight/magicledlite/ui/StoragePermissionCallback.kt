/*
 * Receives whether storage permission was granted. On a denial it shows a ChooserDialog whose
 * action opens the app settings through OpenAppSettingsCallback.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import dialogs.ChooserDialog
import kotlin.jvm.internal.Lambda

class StoragePermissionCallback(val fragment: PermissionsFragment) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (!granted) {
            val chooserDialog = ChooserDialog(fragment.requireContext(), true, OpenAppSettingsCallback(fragment))
            chooserDialog.show()
            val window = chooserDialog.window
            // After show, the window is centered (Gravity.CENTER is 17) and sized to full width
            // with wrap-content height (-1 and -2).
            if (window != null) {
                window.setGravity(17)
            }
            val window2 = chooserDialog.window
            if (window2 != null) {
                window2.setLayout(-1, -2)
            }
        }
    }
}
