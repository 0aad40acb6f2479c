/*
 * Acts on a Boolean result. When it is true, the given launcher asks the system to make MyService
 * the live wallpaper. When it is false, a chooser dialog is shown, centred on screen.
 */
package app.overlay

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.dordavo.colors.borderlight.magicledlite.service.MyService
import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity
import dialogs.ChooserDialog

class WallpaperPickerCallback(private val context: Context, private val launcher: ActivityResultLauncher<Intent>) :
    (Boolean) -> Unit {
    /**
     * granted is whether the storage permission was granted.
     */
    override fun invoke(granted: Boolean) {
        if (granted) {
            val componentName = ComponentName(context, MyService::class.java)
            // The live-wallpaper picker intent names MyService as the component to preview. On a
            // device without a picker, launch throws, and a toast is shown instead.
            val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", componentName)
            try {
                launcher.launch(intent, null)
            } catch (e: Exception) {
                Toast.makeText(context, "Your phone does not support Live wallpaper", Toast.LENGTH_SHORT).show()
            }
        } else {
            val chooserDialog = ChooserDialog(context, true) {
                // The dialog's callback refreshes the main screen only when the context is a
                // MainActivity; from any other context it does nothing.
                if (context is MainActivity) {
                    context.refreshMain()
                }
            }
            chooserDialog.show()
            // The window is adjusted after show(): match-parent width and
            // wrap-content height.
            chooserDialog.window?.setGravity(Gravity.CENTER)
            chooserDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
