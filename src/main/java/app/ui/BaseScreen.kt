/*
 * Provides a fragment base class that screens extend for shared setup, analytics logging,
 * main-thread navigation and setting a bitmap as the device wallpaper. onCreate fills the
 * analytics and prefs fields that logEvent and setWallpaperBitmap use later, so those calls belong
 * after onCreate. prefs is lateinit and stays unset if no activity is attached at that point.
 * setWallpaperBitmap first checks on the main thread whether the app's own live wallpaper service
 * is active and clears AppState.animate if it is. It then writes the bitmap to the chosen screens
 * and resets the stored border value.
 */
package app.ui

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dordavo.colors.borderlight.magicledlite.service.MyService
import com.dordavo.colors.borderlight.magicledlite.ui.MyApp
import com.google.firebase.analytics.FirebaseAnalytics
import app.overlay.PrefsManager
import app.overlay.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

open class BaseScreen : Fragment(){
    /**
     * Scoped to the host activity, so every screen attached to the same activity gets the same
     * HomeViewModel instance.
     */
    val viewModel: HomeViewModel by activityViewModels()
    /**
     * Assigned in onCreate only when an activity is attached; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: PrefsManager
    /**
     * Null until onCreate runs; logEvent uses a safe call, so events logged before then are
     * dropped.
     */
    var analytics: FirebaseAnalytics? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the host window lay out beyond the screen bounds; nothing happens when no activity
        // is attached.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(requireContext())
        Handler(Looper.getMainLooper()).postDelayed({
        }, 1000)
        activity?.let {
            prefs = PrefsManager.get(it)
        }
    }

    companion object{
        /**
         * args, showSplash and bundle pass through to navigateTo unchanged; showSplash defaults to
         * true and bundle to an empty Bundle.
         */
        fun navigate(
            currentFragment: BaseScreen,
            fragmentId: Int,
            args: Int?,
            showSplash: Boolean = true,
            bundle: Bundle = bundleOf(),
        ) {
            // Always posts to the main thread, so navigateTo runs on the UI thread
            // whatever thread calls navigate.
            CoroutineScope(Dispatchers.Main).launch {
                currentFragment.navigateTo(fragmentId, args, showSplash, bundle)
            }
        }

    }
    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment is created; the result callback does nothing.
     */
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {

        }
    /**
     * The message serves as the event name and also as both the key and the value of the single
     * parameter.
     */
    fun logEvent(message: String) {
        var bundle: Bundle = Bundle();
        bundle.putString(message, message);
        analytics?.logEvent(message, bundle);
    }
    /**
     * Targets the system screen for picking a live wallpaper; it is only built here and is not
     * started.
     */
    val wallpaperIntent = Intent(
        WallpaperManager
            .ACTION_CHANGE_LIVE_WALLPAPER
    )
    val wallpaperLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
        }

    /**
     * On API 24 and above, i selects the target: 1 for the home screen, 2 for the lock screen, 3
     * for both. Any other value writes nothing, yet the bitmap is still recycled and the function
     * returns true. It returns false only when an IOException is caught. Because the bitmap is
     * recycled on success, callers must not use it afterwards.
     */
    suspend fun setWallpaperBitmap(bitmap: Bitmap, i: Int): Boolean {
        try {
            val wallpaperManager = WallpaperManager.getInstance(requireContext().applicationContext)
            try {
                // Only the live-wallpaper check and the AppState change run on the main thread;
                // after withContext returns, the bitmap writes run on the caller's dispatcher.
                withContext(Dispatchers.Main){
                    val context = this@BaseScreen.context
                    // Whether our own live wallpaper service is the active wallpaper
                    val isOurs = if (context != null) {
                        val myApp = context.applicationContext as MyApp
                        val wallpaperInfo = myApp.wallpaperManager.wallpaperInfo
                        wallpaperInfo != null && wallpaperInfo.component == ComponentName(
                            context,
                            MyService::class.java
                        )
                    } else {
                        false
                    }

                    if (isOurs) {
                        // Clears the shared animate flag when the app's live wallpaper service is
                        // active, before a static bitmap replaces it.
                        AppState.animate = false
                    }
                }
            } catch (ignored : IOException) {
                Log.i("TAG", "setCustomWallpaper: error ${ignored.message}")
                return false
            }

            // The FLAG_SYSTEM and FLAG_LOCK targets need API 24 (N). Older versions ignore i and
            // use the single-argument setBitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                when (i) {
                    1 -> {
                        // A null crop hint uses the whole bitmap, and true allows the wallpaper to
                        // be backed up.
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                    }
                    2 -> {
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                    }
                    3 -> {
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                        // Two calls, one per flag, put the same image on both the home screen and
                        // the lock screen.
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                    }
                }
            } else {
                // Below API 24 the border value is reset before the write as well as after it.
                prefs.setBorderValue("")
                (context?.applicationContext as MyApp)
                    .wallpaperManager.setBitmap(bitmap)


            }
            bitmap.recycle()
            Log.i("TAG", "setCustomWallpaper: done")
            // Runs after every write that does not throw, on both API branches.
            prefs.setBorderValue("")
        } catch (ignored : IOException) {
            Log.i("TAG", "setCustomWallpaper: error ${ignored.message}")
            // setBitmap throws IOException when the write fails; this catch turns that into a
            // false result.
            return false
        }
        return true
    }

}
