/*
 * Lets the user compose a text logo over a color array passed in the "data_intent" extra, then
 * hands the result back to the caller. onCreate builds the OverlayBinding by hand from
 * activity_setup_text and starts the native and interstitial ads. It then fills the TextPreview
 * either from AppState.currentLogo or, in clock mode, with the current time. Taps arrive in
 * onClick: fonts come from a bottom sheet, text comes from AddTextDialog, and done stores the
 * preview's itemLogo in AppState.currentLogo before finishing with RESULT_OK. Text size, rotation
 * and bottom navigation are handled by listener classes that are given this activity.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView

import androidx.constraintlayout.widget.ConstraintLayout
import adapters.FontAdapter

import app.ads.InterstitialHelper
import app.ads.NativeAdHelper
import app.databinding.InputBinding
import app.databinding.OverlayBinding
import app.dialog.AddTextDialog
import banner.BannerBinding
import app.overlay.AppState
import app.overlay.PrefsManager
import app.ui.ActivityResultCallback
import app.ui.BaseActivity
import app.ui.BottomSheetShowListener
import app.ui.SetupTextFontCallback
import app.ui.SetupTextListener
import app.ui.TextRotateListener
import app.ui.TextSizeListener

import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar
import com.dordavo.colors.borderlight.magicledlite.custom.TextPreview
import com.dordavo.colors.borderlight.magicledlite.item.ItemLogo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

import androidx.viewbinding.ViewBindings

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SetupTextActivity : BaseActivity() {
    /**
     * Set to binding.preText only when the colors extra is present; otherwise it stays null, and
     * every use goes through ?. so those paths do nothing.
     */
    @JvmField
    var preview: TextPreview? = null
    /**
     * Logo being edited. It comes from AppState.currentLogo when "data_intent_2" is non-empty or,
     * in clock mode, when the current logo has style 5.
     */
    private  var logo: ItemLogo? = null
    /**
     * Non-empty only in clock mode; tv_done then stamps style 5 on the returned logo.
     */
    private  var fromClock: String? = null
    lateinit var binding: OverlayBinding
    /**
     * Created on the first font tap and reused afterwards; each tap replaces its content with a
     * freshly inflated font list.
     */
    val bottomSheetDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(this)
    }
    /**
     * Assigned in onCreate, which always runs before onResume reads isPremium.
     */
    private lateinit var prefs: PrefsManager
    lateinit var dialogBinding: InputBinding


    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the banner is hidden as soon as premium is active when the
        // user comes back to this screen.
        if (prefs.isPremium) {
            binding.bannerViewHome.root.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        val view = layoutInflater.inflate(R.layout.activity_setup_text, null, false)

        // The binding is assembled by hand; a missing child view fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each child lookup is cast to its expected view type. A missing id throws
        // NullPointerException naming the resource, and a view of another type throws
        // ClassCastException.
        val bannerView: View = ViewBindings.findChildViewById<View>(view, R.id.bannerViewHome) ?: missingView(R.id.bannerViewHome)
        val bannerViewHome = BannerBinding.bind(bannerView)
        val bottomView = ViewBindings.findChildViewById<View>(view, R.id.bottomView) as BottomNavigationView?
            ?: missingView(R.id.bottomView)
        val divider: View = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: missingView(R.id.divider)
        val imBack = ViewBindings.findChildViewById<View>(view, R.id.im_back) as ImageView? ?: missingView(R.id.im_back)
        val imFont = ViewBindings.findChildViewById<View>(view, R.id.im_font) as ImageView? ?: missingView(R.id.im_font)
        val l1 = ViewBindings.findChildViewById<View>(view, R.id.l1) as LinearLayout? ?: missingView(R.id.l1)
        val preText = ViewBindings.findChildViewById<View>(view, R.id.pre_text) as TextPreview? ?: missingView(R.id.pre_text)
        // The inflated layout's root must be a ConstraintLayout or this cast throws
        // ClassCastException.
        val root = view as ConstraintLayout
        val rotate = ViewBindings.findChildViewById<View>(view, R.id.rotate) as ConstraintLayout? ?: missingView(R.id.rotate)
        val rotateLeft = ViewBindings.findChildViewById<View>(view, R.id.rotate_left) as TextView? ?: missingView(R.id.rotate_left)
        val rotateRight = ViewBindings.findChildViewById<View>(view, R.id.rotate_right) as TextView? ?: missingView(R.id.rotate_right)
        val sbTextSize = ViewBindings.findChildViewById<View>(view, R.id.sb_text_size) as CustomSeekBar?
            ?: missingView(R.id.sb_text_size)
        val textView = ViewBindings.findChildViewById<View>(view, R.id.textView) as TextView? ?: missingView(R.id.textView)
        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as LinearLayout? ?: missingView(R.id.toolbar)
        val tvDone = ViewBindings.findChildViewById<View>(view, R.id.tv_done) as TextView? ?: missingView(R.id.tv_done)
        binding = OverlayBinding(
            root, bannerViewHome, bottomView, divider, imBack, imFont, l1, preText,
            root, rotate, rotateLeft, rotateRight, sbTextSize, textView, toolbar, tvDone
        )
        limitFontScale(resources.configuration)

        setContentView(binding.root)
        // The banner image stays disabled until the native ad callback below enables it again.
        binding.bannerViewHome.imageView.isEnabled = false
        NativeAdHelper(this).attachNativeAd(
            (binding.bannerViewHome.parentNativeContainer),
            (binding.bannerViewHome.admobNativeContainer), Gravity.CENTER or
                80, getString(R.string.ad_mob_native_id), null
        ){
            binding.bannerViewHome.imageView.isEnabled = true

        }
        InterstitialHelper.showAndLoadInterstitial(this, showDialog = false) {
        }

        prefs = PrefsManager(this)
        analytics = FirebaseAnalytics.getInstance(this)
        logAnalyticsEvent("setup_text")
        // Without a non-empty colors array there is nothing to preview, so the screen closes.
        val colors = intent.getIntArrayExtra("data_intent")
        if (colors != null && colors.isNotEmpty()) {
            val makeLogo = intent.getStringExtra("data_intent_2")
            // A non-empty "data_intent_2" means an existing logo is being edited, so it is loaded
            // into the preview further down.
            if (makeLogo != null && makeLogo.isNotEmpty()) {
                logo = AppState.currentLogo
            }
            val clock = intent.getStringExtra("from_clock")
            fromClock = clock
            preview = binding.preText
            // Clock mode uses the format "hh:mm:ss a", which gives a 12-hour time: 14:05:09
            // becomes "02:05:09 PM" in an English locale, and it is then upper-cased. The logo and
            // the preview both receive this text, and the preview is made non-clickable.
            if (clock != null && clock.isNotEmpty()) {
                logo?.let {
                    val sdf = SimpleDateFormat("hh:mm:ss a", Locale.getDefault())
                    val currentDateandTime = sdf.format(Date())
                    val textUpper: String = currentDateandTime.uppercase()
                    it.data = textUpper
                }
                    binding.caption.text= "Digital Clock"
                    // A current logo that already has the clock style 5 replaces any logo chosen
                    // above.
                    if (AppState.currentLogo?.style == 5){
                        logo = AppState.currentLogo
                    }
                    preview?.let {
                        val sdf = SimpleDateFormat("hh:mm:ss a", Locale.getDefault())
                        val currentDateandTime = sdf.format(Date())
                        it.setText(currentDateandTime.uppercase())
                    }
                    preview?.isClickable = false
                }

            binding.preText.setColor(colors)
            // With no logo, the preview keeps only the colors and any clock text set above.
            logo?.let {
                preview?.setData(it)
            }


            // The slider's max is 500. It starts from the itemLogo's color value, or 40 when the
            // preview or its itemLogo is null.
            binding.sbTextSize.max = 500
            binding.sbTextSize.value = preview?.itemLogo?.color ?: 40
            binding.sbTextSize.valueResult = TextSizeListener(this)
        } else {
            // finish() only schedules the close, so the margin and listener setup below still
            // runs.
            finish()
        }

        binding.footer.let {
            // On API 26 and later, the footer's top margin is set to the status bar height so it
            // sits below the bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, getStatusBarHeight(), 0, 0)
                it.layoutParams = params
            }
        }

        // Both rotate controls use TextRotateListener and differ only in the MotionEvent constant
        // passed: ACTION_DOWN for title and ACTION_UP for summary.
        binding.title.setOnClickListener(
            TextRotateListener(
                this,
                MotionEvent.ACTION_DOWN
            )
        )
        binding.summary.setOnClickListener(
            TextRotateListener(
                this,
                MotionEvent.ACTION_UP
            )
        )

        binding.bottomView.setOnItemSelectedListener(ActivityResultCallback(this))

    }

    /**
     * Handles im_back, im_font, pre_text and tv_done; any other id is ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.im_back -> {
                onBackPressedDispatcher.onBackPressed()
            }

            // The font sheet lists assets/fonts; a pick sets the preview's font and closes it.
            R.id.im_font -> {
                // The sheet_fonts root must be a RecyclerView. A new list is built on every tap,
                // and preview?.fonts is null when no preview was set.
                val fontList = layoutInflater.inflate(R.layout.sheet_fonts, null) as RecyclerView
                fontList.adapter = FontAdapter(this, preview?.fonts, SetupTextFontCallback(this))
                bottomSheetDialog.setContentView(fontList)
                bottomSheetDialog.setOnShowListener(BottomSheetShowListener(bottomSheetDialog, 2))
                bottomSheetDialog.show()
            }

            R.id.pre_text -> {
                val dialog: Dialog = AddTextDialog(this, R.string.add_text, SetupTextListener(this))
                dialog.show()
                val window = dialog.window
                // The size is set after show(), once the dialog's window exists, so the dialog
                // spans the screen width while its height fits its content.
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }


            R.id.tv_done -> {
                // Done needs an itemLogo on the preview. When the preview or its itemLogo is null,
                // a toast asks for text and the screen stays open.
                val textLogo = preview?.itemLogo
                if (textLogo != null) {
                    // Clock-mode results get style 5, the same style onCreate looks for on
                    // AppState.currentLogo.
                    if (fromClock!=null && fromClock!!.isNotEmpty()){
                        textLogo.style = 5
                    }
                    val intent = Intent()
                    AppState.currentLogo = textLogo
                    intent.putExtra("data_intent", "styleLogo")
                    // The logo travels through AppState.currentLogo, and
                    // the intent carries only "styleLogo".
                    setResult(RESULT_OK, intent)

                    finish()
                }else{
                    Toast.makeText(this, "Please enter a text", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time focus returns, for example after the text dialog or font sheet closes, the
        // system UI is hidden again.
        if (hasFocus) {
            hideSystemUI(binding.root)

        }
    }
}
