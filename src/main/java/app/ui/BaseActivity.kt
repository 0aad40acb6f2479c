/*
 * Gathers helpers shared by the activities that extend it: capping the font scale, checking and
 * requesting storage permissions, checking for app updates, reading the status bar height, opening
 * the app's settings page, logging analytics events and hiding system bars. Permission requests
 * are asynchronous. requestStoragePermissions stores the caller's callback in a field, and the
 * launcher registered at construction later calls it with the combined result. Update info is
 * passed to MultiCallback on the main thread. onActivityResult handles only request code 1000 and
 * shows a non-cancellable dialog when that result is not OK.
 */
package app.ui

import com.google.android.gms.tasks.TaskExecutors
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dordavo.colors.borderlight.magicledlite.R
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics

open class BaseActivity : HiltBaseActivity() {
    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed, before it starts. The result is true only if every entry in the returned
     * permission map is granted.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ActivityResultCallback { permissions ->
            val granted = permissions.entries.all { it.value }
            // If no callback was stored, the result is dropped.
            permissionCallback?.invoke(granted)
        }
    )
    var analytics: FirebaseAnalytics? = null
    /**
     * Holds only the most recent callback. A second request made before the first result arrives
     * replaces the first caller's callback.
     */
    private var permissionCallback: ((Boolean) -> Unit)? = null

    /**
     * Only scales above 1.0 are changed. For example, a fontScale of 1.3 on a density of 2.75
     * becomes 1.0, and scaledDensity is recomputed as 1.0 × 2.75 = 2.75, so text is no larger than
     * the unscaled size. Scales at or below 1.0 leave the configuration untouched.
     */
    fun limitFontScale(configuration: Configuration) {
        if (configuration.fontScale > 1.0f) {
            configuration.fontScale = 1.0f
            val metrics: DisplayMetrics = resources.displayMetrics
            val windowManager = baseContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            metrics.scaledDensity = configuration.fontScale * metrics.density
            baseContext.resources.updateConfiguration(configuration, metrics)
        }
    }

    /**
     * Returns true only when both read and write are granted; either one missing gives false.
     */
    fun hasStoragePermissions(): Boolean {
        val readPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        val writePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        return readPermission && writePermission
    }


    /**
     * The check is asynchronous; the success listener runs on the main thread.
     */
    fun checkForAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(
            TaskExecutors.MAIN_THREAD,
            MultiCallback(
                appUpdateManager,
                this
            )
        )
    }


    // Get the status bar height
    fun getStatusBarHeight(): Int {
        // Looks up the platform dimension by name. A result of 0 means it was not found, and the
        // method then returns 0 instead of a height.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }


    fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * The event name is used as both the bundle key and its value. When analytics has not been
     * set, nothing is logged.
     */
    fun logAnalyticsEvent(event: String) {

        val bundle = Bundle()
        bundle.putString(event, event)
        analytics?.logEvent(event, bundle)

    }

    @SuppressLint("WrongConstant")
    fun hideSystemUI(view: View) {
        if (VERSION.SDK_INT >= VERSION_CODES.R) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            if (VERSION.SDK_INT >= VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }

            // Hides the keyboard and the system bars through the given view's controller, then
            // hides the status bars again through the window's own controller.
            val controller = view.windowInsetsController
            controller?.hide(WindowInsets.Type.ime())
            controller?.systemBarsBehavior = 16
            val m = WindowInsets.Type.systemBars()
            controller?.hide(m)
            val statusBars = WindowInsets.Type.statusBars()
            WindowInsets.Type.navigationBars()
            WindowInsets.Type.captionBar()
            window?.insetsController?.hide(statusBars)

        } else {
            // Hide the system status bar on older Android versions
            window.decorView
                .setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            or View.SYSTEM_UI_FLAG_IMMERSIVE
                )
        }
    }

    /**
     * Asks for read and write together; the stored callback receives a single combined answer.
     */
    fun requestStoragePermissions(callback: ((Boolean) -> Unit)?) {
        this.permissionCallback = callback
        permissionLauncher.launch(
            arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including a user cancel, opens the update-required
        // dialog, which cannot be dismissed by tapping outside it.
        if (requestCode == 1000) {
            if (resultCode != RESULT_OK) {
                AlertDialog.Builder(this)
                    .setTitle(resources.getString(R.string.updaterequired))
                    .setIcon(R.drawable.ic_google_play_store)
                    .setMessage("Cool features and bug fixes are added in new version. Update is required")
                    .setCancelable(false)
                    .setPositiveButton("Ok", DialogClickHandler(this, 0))
                    .setNegativeButton("Cancel", DialogClickHandler(this, 1))
                    .show()
            }
        }
    }
}
