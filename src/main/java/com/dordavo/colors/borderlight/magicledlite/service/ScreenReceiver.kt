package com.dordavo.colors.borderlight.magicledlite.service

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.overlay.ThemeStore
import app.overlay.WallpaperHelper
import com.dordavo.colors.borderlight.magicledlite.ui.LockScreenActivity
import com.dordavo.colors.borderlight.magicledlite.ui.MyApp

/**
 * Power events: with "funsol_draw_live_when_charging" on, plugging in (or the explicit "Charging")
 * shows the border, flashing it over the lock screen when locked, and unplugging (or
 * "Disconnected") takes it away again unless the border was already drawn for its own sake.
 */
class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val prefs = ThemeStore.getPrefs(context)
        when (intent.action) {
            Intent.ACTION_POWER_CONNECTED, "Charging" -> {
                if (!prefs.getBoolean("funsol_draw_live_when_charging", false) || !Settings.canDrawOverlays(context)) return
                val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                if (keyguard.isKeyguardLocked && !MyApp.lockScreenActive) {
                    context.startActivity(Intent(context, LockScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                if (!ThemeStore.isDrawLive(context)) {
                    prefs.edit().putBoolean("funsol_charging_started", true).apply()
                    WallpaperHelper.startServiceCompat(context, Intent(context, DrawService::class.java))
                }
            }
            Intent.ACTION_POWER_DISCONNECTED, "Disconnected" -> {
                MyApp.lockScreenActive = false
                if (prefs.getBoolean("funsol_charging_started", false)) {
                    prefs.edit().putBoolean("funsol_charging_started", false).apply()
                    context.stopService(Intent(context, DrawService::class.java))
                }
            }
        }
    }
}
