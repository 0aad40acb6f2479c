/*
 * Resets three home switches from stored state and then broadcasts UPDATE_BUTTON_STATE. The
 * wallpaper switch follows whether MyService is the current live wallpaper, and the other two
 * follow saved flags. Nothing is touched when the fragment has no context.
 */
package app.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.dordavo.colors.borderlight.magicledlite.service.MyService
import com.dordavo.colors.borderlight.magicledlite.ui.MyApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class SwitchStateSync(private val fragment: HomeFragment) {

    fun sync(scope: CoroutineScope) {
        val mContext = fragment.context
        if (mContext != null) {

            val home = fragment
            // On only when a live wallpaper is set and its component is MyService.
            home.binding.f.isChecked = let {
                val wMgr = (mContext.applicationContext as MyApp).getWallpaperManager()
                wMgr.wallpaperInfo != null && wMgr.wallpaperInfo.component == ComponentName(mContext, MyService::class.java)
            }

            val prefs1 = mContext.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
            home.binding.e.isChecked = prefs1.getBoolean("funsol_draw_live", false)

            val prefs2 = mContext.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
            home.binding.g.isChecked = prefs2.getBoolean("funsol_draw_live_when_noti", false)

            val intent = Intent("UPDATE_BUTTON_STATE")
            val targetActivity = home.activity
            targetActivity?.sendBroadcast(intent)
        }
        // Checked after the updates, so a cancelled job still ends with a CancellationException
        // once the switches are set.
        scope.ensureActive()
    }
}
