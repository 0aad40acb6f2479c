/*
 * Sets up process-wide state when the app starts: a default color, a broadcast receiver for power,
 * battery and wallpaper events, the saved night mode, the Mobile Ads SDK and the app-open ad
 * manager. The companion flags are shared by the screens that read and set them.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.WallpaperManager
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.ui.BaseApplication
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.service.ScreenReceiver
import com.dordavo.colors.borderlight.magicledlite.utils.ads.AppOpenManager
import app.overlay.AppState
import com.google.android.gms.ads.MobileAds

class MyApp : BaseApplication() {

    fun getWallpaperManager(): WallpaperManager = wallpaperManager

    /**
     * Renames the property's JVM getter so it does not clash with getWallpaperManager() above. The
     * manager is fetched once, on first use.
     */
    @get:JvmName("lazyWallpaperManager")
    val wallpaperManager: WallpaperManager by lazy {
        WallpaperManager.getInstance(applicationContext)
    }

    companion object {
        var lockScreenActive = false
        var adsPaused = false
    }

    lateinit var appOpenManager: AppOpenManager

    override fun onCreate() {
        super.onCreate()
        val pref = getSharedPreferences("LEPrefUtils", MODE_PRIVATE)

        AppState.defaultColor =
            ContextCompat.getColor(this, R.color.backgroundColor)

        val mReceiver = ScreenReceiver()
        val filter = IntentFilter().apply {
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_WALLPAPER_CHANGED)
        }
        // Registered on the application context, so it stays registered for the life of the
        // process. ACTION_BATTERY_CHANGED is sticky and only reaches receivers registered in code
        // like this.
        registerReceiver(mReceiver, filter)

        // Reads the saved night mode from the "DarkMode" key, defaulting to dark mode.
        AppCompatDelegate.setDefaultNightMode(
            pref.getInt(
                "DarkMode",
                AppCompatDelegate.MODE_NIGHT_YES
            )
        )
        // Any exception from ad initialization is swallowed, so app startup continues.
        try {
            MobileAds.initialize(this)
            Log.d("package", applicationContext.packageName)
        } catch (e: Exception) {
        }

        // Created after MobileAds.initialize has been called.
        appOpenManager = AppOpenManager(this)
    }
}
