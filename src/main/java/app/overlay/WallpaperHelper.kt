/*
 * Gathers UI and permission helpers for applying the app's themes either as a live wallpaper or as
 * an overlay drawn over other apps. The main path is showWallpaperMenu. It stores the chosen theme
 * through ThemeStore, then does one of three things: tells DrawService to refresh, launches the
 * system live wallpaper change screen through an activity result launcher, or checks overlay and
 * usage-access permissions before starting the overlay. The other helpers read Settings and AppOps
 * state, wrap click and toggle listeners, start services in a way that depends on the Android
 * version, and recolor bitmaps. Some paths cast the given Context to FragmentActivity or
 * MainActivity, so those paths need an activity rather than an application context.
 */
package app.overlay

import com.google.gson.Gson
import android.app.AlertDialog
import android.app.AppOpsManager
import android.app.WallpaperInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import app.dialog.ThemeMenuPopup
import androidx.fragment.app.FragmentActivity
import colormap.ReplaceColorsMap
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.databinding.AndroidTwelveDialogBinding
import com.dordavo.colors.borderlight.magicledlite.service.DrawService
import com.dordavo.colors.borderlight.magicledlite.service.MyService
import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity
import com.dordavo.colors.borderlight.magicledlite.ui.MyApp
import dialogs.PermissionDialog

object WallpaperHelper {


    /**
     * Built once on first use, and used only to ask the package manager whether any activity
     * handles the live wallpaper change action.
     */
    private val liveWallpaperIntent = lazy { Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER") }

    /**
     * The click timestamp is shared, so the 600 ms default also spaces out clicks on different
     * views, not just repeated taps on one view.
     */
    fun View.setDebouncedClickListener(
        intervalMillis: Long = 600L,
        clickAction: (View) -> Unit
    ) {
        setOnClickListener(DebouncedClickListener(intervalMillis, clickAction))
    }

    // The forms other callers use for the members above and below.
    val instance: WallpaperHelper get() = this
    fun setDebouncedClickListener(view: View, clickAction: (View) -> Unit) = view.setDebouncedClickListener(clickAction = clickAction)
    fun toggleWithCallback(button: android.widget.ToggleButton, onChange: (Boolean) -> Unit) = setCheckedChangeListener(button, onChange)
    fun android.widget.ToggleButton.setToggleListener(onChange: (Boolean) -> Unit) = setCheckedChangeListener(this, onChange)
    fun setDebouncedCheckedChangeListener(button: android.widget.ToggleButton, onChange: (Boolean) -> Unit) = setCheckedChangeListener(button, onChange)
    /**
     * Both of these entry points call showWallpaperMenu with the same arguments.
     */
    fun setWallpaper(isOpen: Boolean, context: Context, launcher: ActivityResultLauncher<Intent>) = showWallpaperMenu(isOpen, context, launcher)
    fun applyTheme(isOpen: Boolean, context: Context, launcher: ActivityResultLauncher<Intent>) = showWallpaperMenu(isOpen, context, launcher)
    fun canShowOverlay(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Opens the system page where this app is allowed to draw over other apps. */
    fun openOverlaySettings(context: Context) {
        // The package URI opens the settings page for this app instead of the full list of apps.
        context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, android.net.Uri.parse("package:${context.packageName}")))
    }











    /**
     * Reads the secure setting that lists enabled notification listeners as flattened component
     * names separated by colons. Returns true if any entry's package equals this app's package,
     * whatever its class. Example: "a.b/a.b.Svc:x.y/x.y.L" gives true when the package is a.b, and
     * false when it is c.d.
     */
    fun isNotificationListenerEnabled(context: Context): Boolean {
        val pkgName = context.packageName
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        // A null or empty setting means no listener is enabled, so the method falls through to
        // false.
        if (!TextUtils.isEmpty(flat)) {
            val names: Array<String> = flat.split(":".toRegex()).toTypedArray()
            for (name in names) {
                // unflattenFromString returns null for an entry without a slash, and such entries
                // are skipped.
                val cn = ComponentName.unflattenFromString(name)
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }



    /**
     * Returns true only when the usage-stats AppOps mode is MODE_ALLOWED. Otherwise it shows a
     * PermissionDialog whose action opens the usage access settings screen, and it returns false
     * at once without waiting for the user's choice.
     */
    fun requestUsageAccess(context: Context): Boolean {

        try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // checkOpNoThrow returns a mode instead of throwing, and any mode other than
            // MODE_ALLOWED, such as MODE_DEFAULT or MODE_IGNORED, counts as not granted here.
            val mode =
                appOpsManager.checkOpNoThrow(
                    "android:get_usage_stats",
                    applicationInfo.uid,
                    applicationInfo.packageName
                )

            if (mode == AppOpsManager.MODE_ALLOWED){
                return true
            }else{
                PermissionDialog(
                    context,
                    "Required permission for usage access to prevent lightning in PlayStore! Please provide them from settings.",
                    {
                        val intent = Intent()
                        intent.action = "android.settings.USAGE_ACCESS_SETTINGS"
                        context.startActivity(intent)
                    }

                ).show()
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // Reached after the dialog has been shown, or when looking up this package's own
        // ApplicationInfo fails.
        return false
    }






    /**
     * Returns a new ARGB_8888 bitmap whose pixels have exact-match colors swapped according to the
     * map list. The source bitmap's pixels are only read, and the bitmap must not be null. Each
     * pixel is tested against every entry in turn, so entries can chain: with A->B followed by
     * B->C, a pixel of A ends as C. The work grows as pixel count times entry count.
     */
    fun replaceColors(
        bitmap: Bitmap?,
        mapArrayList: java.util.ArrayList<ReplaceColorsMap>
    ): Bitmap? {
        val ret =
            IntArray(bitmap!!.width * bitmap.height)
        // Copies every pixel with a stride equal to the width, so the pixel at (x, y) sits at
        // index y * width + x.
        bitmap.getPixels(
            ret,
            0,
            bitmap.width,
            0,
            0,
            bitmap.width,
            bitmap.height
        )
        var w = bitmap.width
        val H = bitmap.height
        // pixels are replaced in place, in the order of the map list
        for (ii in ret.indices) {
            for (map in mapArrayList!!) {
                // The whole ARGB int is compared, so a color with a different alpha does not
                // match.
                if (ret[ii] == map.color) {
                    try {
                        ret[ii] = map.replaceWith
                    } catch (ignored: OutOfMemoryError) {
                    }
                }
            }
        }
        // Builds the result from the edited array at the source's width and height.
        var newBitmap: Bitmap? = Bitmap.createBitmap(
            ret,
            w,
            H,
            Bitmap.Config.ARGB_8888
        )
        return newBitmap
    }


    /**
     * Wraps onChange and the button in a CheckedChangeListener, replacing any listener the button
     * already had.
     */
    fun setCheckedChangeListener(button: android.widget.ToggleButton, onChange: (Boolean) -> Unit) {
        button.setOnCheckedChangeListener(CheckedChangeListener(onChange,button))
    }


    /**
     * Inflates the explanation layout and shows it as an AlertDialog that cannot be cancelled. Its
     * ok button, through the debounced click listener, dismisses it. The context must be a
     * FragmentActivity, or the cast throws.
     */
    fun showPermissionDialog(context: Context){

        (context as FragmentActivity?)!!.layoutInflater.inflate(R.layout.android_twelve_dialog, null, false)
            .let { dialogView ->


                val binding = AndroidTwelveDialogBinding.bind(dialogView)
                val alertDialog = AlertDialog.Builder(context)
                    .setView(binding.root)
                    .create()


                // Removes the default dialog window background, so only the inflated layout is
                // drawn.
                alertDialog.window?.setBackgroundDrawable(
                    ColorDrawable(android.graphics.Color.TRANSPARENT)
                )
                // Back presses and taps outside do not close the dialog, so the ok button is the
                // way out.
                alertDialog.setCancelable(false)
                alertDialog.show()

                binding.ok.setDebouncedClickListener { alertDialog.dismiss() }


            }

    }

    /**
     * From Android O on, this uses startForegroundService, and the platform expects the started
     * service to call startForeground shortly afterwards. On older versions, an
     * IllegalStateException from startService is swallowed.
     */
    fun startServiceCompat(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            try {
                context.startService(intent)
            } catch (ignored: IllegalStateException) {
            }
        }
    }


    /**
     * Does nothing when isOpen is false. The popup menu's callback runs later with the id of the
     * chosen item.
     */
    fun showWallpaperMenu(isOpen: Boolean, context: Context,setLiveLauncher : ActivityResultLauncher<Intent>) {

       if(isOpen) {

           // When no activity handles the live wallpaper change action, the current theme is saved
           // as the overlay theme. If live drawing is on, DrawService is told to refresh and the
           // menu is skipped; otherwise the menu still opens.
           if (liveWallpaperIntent.value.resolveActivity(context.packageManager) == null) {
               ThemeStore.setOverlayTheme(context, ThemeStore.getThemeUse(context))

               if (ThemeStore.isDrawLive(context)) {
                   context.startService(Intent(context, DrawService::class.java).apply {
                       action = "action_change"
                   })
                   return
               }
           }
           val popupMenu = ThemeMenuPopup(
               context,
               R.layout.set_wallpaper_overly_menu
           ) { popupId ->
               when (popupId) {
                   // The chosen theme is saved as JSON in the preferences under a live-wallpaper
                   // key, and the count is incremented, before any wallpaper is applied.
                   R.id.live -> {
                       val theme = ThemeStore.getThemeUse(context)
                       ThemeStore.incrementNewCount(context)
                       ThemeStore.getPrefs(context).edit()
                           .putString("funsol_theme_use_for_live", Gson().toJson(theme))
                           .apply()
                       val service = (context.applicationContext as MyApp).wallpaperManager
                       val wallpaper: WallpaperInfo? = service.wallpaperInfo
                       // If this app's MyService is already the active live wallpaper, it only
                       // needs the "data_intent" action to reload. Otherwise the system live
                       // wallpaper screen is opened with MyService preselected.
                       if (wallpaper != null && wallpaper.component == ComponentName(context, MyService::class.java)) {
                           val intent = Intent(context, MyService::class.java)
                           intent.action = "data_intent"
                           try {
                               context.startService(intent)
                               Toast.makeText(context, "Wallpaper Applied", Toast.LENGTH_SHORT).show()
                           } catch (e: Exception) {
                               Toast.makeText(context, "Your phone does not support Live wallpaper", Toast.LENGTH_SHORT).show()
                           }
                       } else {
                           // This cast makes the live branch require a MainActivity context.
                           val main = context as MainActivity
                           // Storage permission must be granted before the launch. If it is
                           // missing, it is requested and the same launch runs only when it is
                           // granted; if it is denied, nothing happens.
                           if (main.hasStoragePermissions()) {
                               val ret = ComponentName(context, MyService::class.java)
                               val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                               intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", ret)
                               try {
                                   // Launch failures, for example when no activity handles the
                                   // intent, are caught and shown as a toast.
                                   setLiveLauncher.launch(intent, null)
                               } catch (e: Exception) {
                                   Toast.makeText(context, "Your phone does not support Live wallpaper", Toast.LENGTH_SHORT).show()
                               }
                           } else {
                               main.requestStoragePermissions(object : PermissionCallback {
                                   override fun onPermissionResult(granted: Boolean) {
                                       if (granted) {
                                           val ret = ComponentName(context, MyService::class.java)
                                           val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                                           intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", ret)
                                           try {
                                               setLiveLauncher.launch(intent, null)
                                           } catch (e: Exception) {
                                               Toast.makeText(context, "Your phone does not support Live wallpaper", Toast.LENGTH_SHORT).show()
                                           }
                                       }
                                   }
                               })
                           }
                       }
                   }

                   // Saves the current theme as the overlay theme before deciding how, or whether,
                   // to start it.
                   R.id.overlay -> {
                       ThemeStore.setOverlayTheme(context, ThemeStore.getThemeUse(context))


                           // On Android 12 (S) and above, this branch shows the explanation dialog
                           // and starts no service.
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                               showPermissionDialog(context)
                           }
                           else {
                               // Below S, a missing overlay permission or missing usage access
                               // both lead to showOverlaySheet. With any context other than
                               // MainActivity, nothing happens.
                               if (!Settings.canDrawOverlays(context)) {
                                   if (context is MainActivity) {
                                       context.showOverlaySheet()
                                   }
                               } else if (!hasUsageAccess(context)) {
                                   if (context is MainActivity) {
                                       context.showOverlaySheet()
                                   }
                               } else {

                                   // With both permissions granted, a running live drawing is told
                                   // to refresh; otherwise the overlay service is started through
                                   // OverlayHelper.
                                   if (ThemeStore.isDrawLive(context)) {
                                       context.startService(
                                           Intent(
                                               context,
                                               DrawService::class.java
                                           ).apply {
                                               action = "action_change"
                                           })
                                   } else {
                                       OverlayHelper.startOverlayService(
                                           context,
                                           null
                                       )
                                   }

                               }


                           }

                   }
               }
           }
           // popupWindow may be null, in which case no menu is shown. When it is present, it is
           // centered over the menu's root view.
           val popup = popupMenu.popupWindow
           popup?.showAtLocation(popupMenu.root, Gravity.CENTER, 0, 0)
       }

    }


    /**
     * Does the same AppOps check as requestUsageAccess but shows no dialog. It is true only for
     * MODE_ALLOWED, and false if the package lookup fails.
     */
    fun hasUsageAccess(context: Context): Boolean = try {
        val pkg = context.packageName
        val ai = context.packageManager.getApplicationInfo(pkg, 0)
        val aom = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        aom.checkOpNoThrow(
            "android:get_usage_stats",
            ai.uid,
            ai.packageName
        ) == AppOpsManager.MODE_ALLOWED
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }



}
