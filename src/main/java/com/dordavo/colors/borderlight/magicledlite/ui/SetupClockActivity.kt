/*
 * Lets the user pair a color gradient, passed in by the calling screen, with a clock face chosen
 * from the images in the app's "clock" assets folder. onCreate reads the colors and a starting
 * index from the intent and finishes at once if there are no colors. Otherwise it builds a square
 * gradient preview and a horizontal face list, and half a second later replays the starting face.
 * The done button turns selectedIndex into an ItemLogo placed in AppState.currentLogo and returns
 * RESULT_OK. The analog clock button instead forwards the same colors to SetupTextActivity, and
 * onDestroy cancels the preview's pending refresh task.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordavo.colors.borderlight.magicledlite.R
import adapters.ImageAdapter
import app.ads.InterstitialHelper
import app.ads.NativeAdHelper
import app.borderview.GradientBorderView
import app.databinding.SettingsFactory
import app.overlay.AppState
import app.overlay.PrefsManager
import app.overlay.WallpaperHelper
import app.ui.ActivityResultCallback
import app.ui.BaseActivity
import app.ui.SetupClockFaceListener
import com.dordavo.colors.borderlight.magicledlite.item.ItemLogo
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.IOException
import java.util.ArrayList

class SetupClockActivity : BaseActivity() {
    /**
     * -1 means no face is chosen. Nothing in this class assigns it, and onClick shows a toast
     * instead of finishing while it is still -1.
     */
    var selectedIndex = -1
    lateinit var binding: SettingsFactory

    /**
     * Kept so the analog clock button can forward the same colors to SetupTextActivity.
     */
    private var colors: IntArray? = null
    private lateinit var prefs: PrefsManager
    /**
     * Asset URLs in adapter order, so a list position indexes straight into this list. It stays
     * null if onCreate finishes early.
     */
    var clockPaths : ArrayList<String>? = null
    /**
     * Starting position from the "index" extra, or 0 when the extra is absent.
     */
    private var clockIndex = 0

    var clockPreview : GradientBorderView? =null

    override fun onDestroy() {
        // Dừng hoạt ảnh đồng hồ xem trước nếu đang chạy
        clockPreview?.let {
            // Clearing ready first means a second onDestroy pass skips this block. Removing
            // refreshTask stops a queued refresh from running after the activity is gone.
            if (it.ready) {
                it.ready = false
                it.refreshHandler?.removeCallbacks(it.refreshTask)
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Kiểm tra lại trạng thái premium
        if (prefs.isPremium) {
            // This branch only hides the banner. A non-premium result leaves its visibility
            // unchanged.
            binding.bannerViewHome.root.visibility = View.GONE
        }
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the Activity Result API requires.
     */
    private var activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback(this)
    )
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUI(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Đảm bảo giao diện tràn ra đến cả vùng tai thỏ (cutout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // API 27 and later only sets show-when-locked. The older flag path also turns the screen
        // on and keeps it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }


        binding = SettingsFactory.inflate(layoutInflater)
        limitFontScale(resources.configuration)
        setContentView(binding.root)
        prefs = PrefsManager(this)

        analytics = FirebaseAnalytics.getInstance(this)
        logAnalyticsEvent("setup_clock")

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            // On API 26 and later, the toolbar's top margin becomes the status bar height so it
            // sits below the bar, and its other margins are set to zero.
            val layoutParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0)
            binding.toolbar.layoutParams = layoutParams
        }

        // The ad image stays disabled until the trailing callback of attachNativeAd enables it
        // again.
        binding.bannerViewHome.adImage.isEnabled = false
        val nativeAdHelper = NativeAdHelper(this@SetupClockActivity)
        nativeAdHelper.attachNativeAd(
            binding.bannerViewHome.parentNativeContainer,
            binding.bannerViewHome.admobNativeContainer,
            81,
            getString(R.string.ad_mob_native_id),
            null
        ) {
            binding.bannerViewHome.adImage.isEnabled = true

        }
        InterstitialHelper
            .showAndLoadInterstitial(this,false) {}

        val receivedColors = intent.getIntArrayExtra("data_intent")
        clockIndex = intent.getIntExtra("index", 0)
        colors =  receivedColors


        // The return is needed so the code below never builds a preview without colors.
        if (receivedColors == null || receivedColors.isEmpty()) {
            finish()
            return
        }
        else {
            clockPreview = GradientBorderView(this)
            clockPreview!!.setArrColor(receivedColors)
            // The preview is a square two-thirds of the screen width, so a 1080 px wide screen
            // gives 720 x 720.
            val size = resources.displayMetrics.widthPixels * 2 / 3
            val params = LinearLayout.LayoutParams(size, size)
            binding.llPreview.addView(clockPreview, params)

            val imagePaths = ArrayList<String>().apply {
                try {
                    // An IOException is swallowed and leaves the list empty, so no faces are
                    // offered.
                    val files = assets.list("clock")
                    if (!files.isNullOrEmpty()) {
                        files.forEach { add("file:///android_asset/clock/$it") }
                    }
                } catch (_: IOException) {
                }
            }

            clockPaths = imagePaths

            val adapter = ImageAdapter(
                imagePaths,
                SetupClockFaceListener(this),
                1
            )

            adapter.selectedPosition = clockIndex
            binding.rvFace.adapter = adapter
            binding.rvFace.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding.rvFace.scrollToPosition(clockIndex)

            // Posted to the main looper, so showInitialFace runs on the UI thread after a 500 ms
            // delay.
            Handler(Looper.getMainLooper()).postDelayed({
                showInitialFace()
            }, 500)


            // The result from SetupTextActivity is handled by ActivityResultCallback, registered
            // above.
            WallpaperHelper.setDebouncedClickListener(binding.analogClock) {

                activityLauncher.launch(
                    Intent(this@SetupClockActivity, SetupTextActivity::class.java)
                        .putExtra("from_clock", "analogue")
                        .putExtra("data_intent", colors)
                )
            }

        }



    }

    /**
     * Shows the face the screen was opened with, as if it had been tapped. setFace needs the paint
     * that the preview's first draw builds; a preview not drawn yet waits for a tap instead.
     */
    private fun showInitialFace() {
        // The range check skips the replay when the asset list is empty or the "index" extra
        // points past its end.
        if (clockPreview?.strokePaint != null && clockIndex in clockPaths.orEmpty().indices) {
            SetupClockFaceListener(this).onItemSelected(clockIndex)
        }
    }

    fun onClick(view: View) {
        if (view.id == R.id. im_back) {
            // Going through the dispatcher lets any registered back callbacks run first.
            onBackPressedDispatcher.onBackPressed()
        } else {
            // The toast appears for any other view, and for the done button while nothing is
            // selected.
            if (view.id != R.id. tv_done || selectedIndex == -1) {

                Toast.makeText(this, "Please Select a Clock", Toast.LENGTH_SHORT).show()
            } else {
                var logo = ItemLogo()
                if (this.clockPaths?.get(selectedIndex) != null) {
                    logo.data =
                        this.clockPaths!![selectedIndex].replace(
                            "file:///android_asset/",
                            ""
                        )
                }
                logo.style = 1
                logo.clockIndex = selectedIndex
                val intent = Intent()
                // The logo is passed back through AppState, and the result intent carries only the
                // "itemStyle" marker.
                AppState.currentLogo = logo
                intent.putExtra("data_intent", "itemStyle")
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

}
