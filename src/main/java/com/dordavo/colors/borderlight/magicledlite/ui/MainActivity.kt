package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import ads.BillingUtilsIAP
import app.databinding.ImageGridBinding
import app.overlay.ThemeStore
import app.overlay.WallpaperHelper
import app.render.OverlayView
import app.ui.BaseActivity
import app.ui.MainActivityBase
import app.ui.MainActivityRunnable
import app.ui.MainClickListener
import app.ui.MainDismissListener
import com.dordavo.colors.borderlight.magicledlite.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The status bar height, as the setup activities read it. */
val BaseActivity.statusBarHeight: Int get() = getStatusBarHeight()

/**
 * The single activity: hosts the navigation graph of activity_main, the floating border preview
 * of the home tab, the overlay-permission and notification sheets, and the purchase helper.
 */
class MainActivity : MainActivityBase() {

    /** The answer to a storage-permission request, for callers that only need to be told. */
    interface PermissionDialogCallback : (Boolean) -> Unit {
        fun onPermissionDialogDisappeared()

        override fun invoke(granted: Boolean) = onPermissionDialogDisappeared()
    }

    var resumed = false
    val statusBarHeight: Int @JvmName("statusBarHeightPx") get() = getStatusBarHeight()
    @JvmField var backPressedOnce = false
    var overlayView: OverlayView? = null
    @JvmField var overlaySheetBinding: ImageGridBinding? = null
    lateinit var billingUtilsIAP: BillingUtilsIAP
    lateinit var manager: DevicePolicyManager
    lateinit var mAdminComponentName: ComponentName
    private val handler = Handler(Looper.getMainLooper())

    val overlaySheet: BottomSheetDialog by lazy {
        BottomSheetDialog(this).apply {
            val binding = ImageGridBinding.inflate(layoutInflater)
            overlaySheetBinding = binding
            setContentView(binding.root)
            binding.imageB.setOnClickListener(MainClickListener(this@MainActivity, 0))
            (binding.imageF as View).setOnClickListener { openOverlaySettings() }
            binding.footer.setOnClickListener { openOverlaySettings() }
            setOnDismissListener(MainDismissListener(this@MainActivity, 0))
        }
    }

    private val notifySheet: BottomSheetDialog by lazy {
        BottomSheetDialog(this).apply {
            val root = layoutInflater.inflate(R.layout.sheet_notification, null)
            setContentView(root)
            root.findViewById<TextView>(R.id.allow).setOnClickListener {
                dismiss()
                if (!manager.isAdminActive(mAdminComponentName)) {
                    startActivity(Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                        .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminComponentName))
                }
                startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            }
            setOnDismissListener(MainDismissListener(this@MainActivity, 1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        billingUtilsIAP = BillingUtilsIAP(this)
        manager = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        mAdminComponentName = ComponentName(this, DeviceAdminReceiver::class.java)
        overlayView = OverlayView(this).apply {
            visibility = View.GONE
            setMyItem(ThemeStore.getThemeUse(this@MainActivity))
        }
        (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).addView(
            overlayView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        hideSystemUi()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (overlaySheetBinding != null) handler.post(MainActivityRunnable(this, 0))
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onDestroy() {
        billingUtilsIAP.endConnection()
        super.onDestroy()
    }

    fun hideSystemUi() = hideSystemUI(window.decorView)

    /** Back on the last screen leaves only when pressed twice within two seconds. */
    fun handleBackPress() {
        if (backPressedOnce) {
            finish()
            return
        }
        backPressedOnce = true
        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show()
        handler.postDelayed(MainActivityRunnable(this, 1), 2000)
    }

    fun showOverlaySheet() {
        if (!overlaySheet.isShowing) overlaySheet.show()
        handler.post(MainActivityRunnable(this, 0))
    }

    fun getNotificationSheet(): BottomSheetDialog {
        if (!notifySheet.isShowing) notifySheet.show()
        return notifySheet
    }

    fun setSwitchIcon(imageView: ImageView?, on: Boolean) {
        imageView?.setImageResource(if (on) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
    }

    /** Overlay permission first, then usage access: the two that drawing over other apps needs. */
    private fun openOverlaySettings() {
        if (!Settings.canDrawOverlays(this)) {
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        } else if (!WallpaperHelper.hasUsageAccess(this)) {
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        } else {
            overlaySheet.dismiss()
        }
    }

    fun hideFloatingView() {
        overlayView?.visibility = View.GONE
    }

    fun requestPermission() = requestStoragePermissions(null)

    fun refreshMain() = requestPermission()

    fun onPermissionDialogAction() = openAppSettings()

    fun getPathFromURI(uri: Uri): String? {
        contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        }
        return uri.path
    }

    fun shareApp() {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)))
    }

    fun openPrivacyPolicy() = openLink(getString(R.string.privacy_policy_url))

    fun showRateUsDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage("Enjoying the app? Rate us on the Play Store.")
            .setPositiveButton("Rate") { _, _ -> openLink("market://details?id=$packageName") }
            .setNegativeButton("Later", null)
            .setOnDismissListener(MainDismissListener(this, 0))
            .show()
    }

    fun sendFeedback() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " feedback")
        openIntent(intent)
    }

    private fun openLink(url: String) = openIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    private fun openIntent(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "No app can open this", Toast.LENGTH_SHORT).show()
        }
    }
}
