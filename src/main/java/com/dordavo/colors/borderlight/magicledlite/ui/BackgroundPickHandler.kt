/*
 * Reacts to a boolean passed as a one-argument function. When true, it launches the owner's
 * image-pick launcher with an ACTION_PICK intent for any image type and sets its wallpaper type.
 * When false, it shows a centred, full-width ChooserDialog whose callback asks MainActivity for
 * permission.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import dialogs.ChooserDialog
import kotlin.jvm.internal.Lambda

internal class BackgroundPickHandler(
    private val images: BackgroundImages,
    private val context: Context
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            images.pickImageLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
            images.setWallpaperType(" ")
        } else {
            ChooserDialog(context, true, RequestPermissionCallback(context)).apply {
                show()
                window?.setGravity(Gravity.CENTER)
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
