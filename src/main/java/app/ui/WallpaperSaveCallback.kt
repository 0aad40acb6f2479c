/*
 * When setup is requested, copies the current system wallpaper into a folder named after the app
 * under the external data path. It then passes the saved file's path to the logo editor. The
 * folder is created if it is missing, and every run writes to the same wallpaper.jpg file. The
 * wallpaper drawable must be a BitmapDrawable for the cast to succeed.
 */
package app.ui

import android.app.WallpaperManager
import android.graphics.drawable.BitmapDrawable
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.ui.EditFragment
import app.borderlight.panel.LogoEditFragment
import app.overlay.OverlayHelper
import java.io.File

class WallpaperSaveCallback(private val editFragment: EditFragment) : LogoEditFragment.SetupCallback {
    override fun onSetupRequested() {
        val drawable = WallpaperManager.getInstance(editFragment.requireContext()).drawable
        val targetPath = OverlayHelper.getExternalDataPath(editFragment.requireContext()) + "/" +
                editFragment.getString(R.string.app_name) + "/"
        val directory = File(targetPath)
        if (directory.exists().not())
            directory.mkdirs()
        OverlayHelper.saveBitmap(
            "${targetPath}wallpaper.jpg",
            (drawable as BitmapDrawable).bitmap
        )
        editFragment.logoEditFragment!!.applyData("${targetPath}wallpaper.jpg")
    }
}
