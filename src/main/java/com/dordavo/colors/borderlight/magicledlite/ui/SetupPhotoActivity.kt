/*
 * Lets the user pick a photo for an item logo: it shows cropped images saved earlier in an avatar
 * folder in a horizontal strip, fills title and icon lists, and handles gallery picking and
 * saving. Picking a saved photo builds an ItemLogo, places it in AppState.currentLogo and finishes
 * with RESULT_OK. Gallery and crop results come back through two launchers that share
 * SetupPhotoResultHandler and differ only by the codes 0 and 1. Done writes croppedBitmap as a PNG
 * into the avatar folder and recreates the activity. Every lateinit field is set in onCreate, so
 * the callbacks depend on it having run first.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemIcon
import com.dordavo.colors.borderlight.magicledlite.item.ItemLogo
import com.google.firebase.analytics.FirebaseAnalytics
import adapters.ImageAdapter
import adapters.ImageAdapter.ImageSelectListener
import adapters.IconListAdapter
import adapters.IconListAdapter.OnIconClickListener
import adapters.TitleListAdapter
import adapters.TitleListAdapter.OnTitleClickListener
import app.ui.BaseActivity
import app.ui.SetupPhotoItemsListener
import app.ui.SetupPhotoResultHandler
import app.overlay.AppState
import app.overlay.PrefsManager
import app.overlay.WallpaperHelper
import app.ads.InterstitialHelper
import app.ads.NativeAdHelper
import app.colorpicker.IconBitmapRunnable
import app.databinding.OverlayBinding
import dialogs.ChooserDialog
import iconloader.IconLoader
import iconloader.MessageHandler
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SetupPhotoActivity : BaseActivity(), OnTitleClickListener, OnIconClickListener,
    ImageSelectListener {
    /**
     * Inflated in onCreate before setContentView, so calling getBinding earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: OverlayBinding
    lateinit var titleList: ArrayList<ItemData>
    lateinit var titleAdapter: TitleListAdapter
    lateinit var iconList: ArrayList<ItemIcon?>
    lateinit var iconAdapter: IconListAdapter
    lateinit var photoPaths: ArrayList<String>
    lateinit var mainHandler: Handler
    lateinit var paint: Paint
    lateinit var avatarDir: String
    lateinit var prefs: PrefsManager
    /**
     * When non-null, the Done button saves it as a new avatar file. While it is null, Done only
     * shows the "Please import image" toast.
     */
    @JvmField
    var croppedBitmap: Bitmap? = null
    @JvmField
    var previewBitmap: Bitmap? = null
    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started, as the Activity Result API requires.
     */
    @SuppressLint("WrongConstant", "ShowToast")

    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SetupPhotoResultHandler(this, 0)
    )

    fun getBinding(): OverlayBinding {
        return binding
    }

    /**
     * A click on the title that is already selected does nothing, so the icon grid is not
     * reloaded. A null itemData throws at the !! check.
     */
    override fun onTitleClick(itemData: ItemData?) {
        if (titleAdapter.selectedTitle != itemData!!.name) {
            titleAdapter.setSelectedTitle(itemData.name!!)
            iconAdapter.updateIcons(false, itemData.icons)
        }
    }

    /**
     * The result intent carries only the "itemLogo" marker. The logo itself is handed over through
     * the static AppState.currentLogo, with style 3 and the strip index as photoIndex.
     */
    override fun onItemSelected(index: Int) {
        val logo = ItemLogo()
        logo.data = photoPaths[index]
        logo.style = 3
        logo.photoIndex = index

        val intent = Intent()
        AppState.currentLogo = logo;
        intent.putExtra("data_intent", "itemLogo")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun openGallery() {
        var intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        val mimeTypes = arrayOf("image/jpeg", "image/png")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)

        pickImageLauncher.launch(
            Intent.createChooser(
                intent,
                getString(R.string.app_name)
            )
        )
    }

    /**
     * Holds the icon index tapped last and is written before the worker thread starts, so the
     * runnable receives the current value.
     */
    @JvmField
    var selectedIndex = 0

    /**
     * Each tap starts its own thread running IconBitmapRunnable, so the work stays off the UI
     * thread.
     */
    override fun onItemClick(index: Int) {
        selectedIndex = index
        val iconRunnable = IconBitmapRunnable(
            this,
            selectedIndex,
        )
        val thread = Thread(iconRunnable)
        thread.start()
    }


    /**
     * Uses request code 1, which lets the shared result handler tell crop results apart from
     * gallery results (code 0).
     */
    @JvmField
    val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SetupPhotoResultHandler(this, 1)
    )


    fun onClick(v: View) {
        when (v.id) {
            R.id.change_img, R.id.im_add_photo, R.id.im_show -> {
                // Permission already granted opens the gallery at once. Otherwise the request
                // callback either opens the gallery or, when refused, shows a ChooserDialog that
                // is centred and full-width.
                if (hasStoragePermissions()) {
                    // Permissions are already granted, open the gallery directly
                    openGallery()
                } else {
                    // Request permissions
                    requestStoragePermissions { isGranted: Boolean ->
                        if (isGranted) {
                            openGallery()
                        } else {
                            // Handle the case when permissions are denied
                            val chooserDialog =
                                ChooserDialog(this, true, SetupPhotoCallback(this))
                            chooserDialog.show()
                            chooserDialog.window?.setGravity(Gravity.CENTER)
                            chooserDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                    }
                }
            }

            R.id.im_back -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.tv_done -> {
                if (croppedBitmap != null) {
                    // The name is the current time in milliseconds plus ".png". Because avatarDir
                    // always ends with "/", the path becomes "<avatarDir><millis>.png".
                    val nameAv = System.currentTimeMillis().toString() + ".png"
                    val path = avatarDir + nameAv
                    croppedBitmap?.let {
                        try {
                            // If the file cannot be opened, the outer catch logs the error, shows
                            // a toast and returns without recreating the activity.
                            val out = FileOutputStream(path)
                            try {
                                // PNG is lossless, so the quality value of 100 has no effect on
                                // the output.
                                it.compress(Bitmap.CompressFormat.PNG, 100, out)
                                try {
                                    out.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            } catch (th: Throwable) {
                                try {
                                    out.close()
                                } catch (e4: IOException) {
                                    e4.printStackTrace()
                                }
                                throw th
                            }
                        } catch (e5: Exception) {
                            e5.printStackTrace()
                            Toast.makeText(this, "Error: Can not save image", Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                    // Recreating reruns onCreate, which rescans avatarDir, so the new file appears
                    // in the photo strip. A file that could not be opened returns above with a toast.
                    recreate()
                    return
                }
                // Reached only when croppedBitmap is null.
                Toast.makeText(
                    this,
                    "Please import image",
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Premium users get the native ad container hidden. The check runs on every resume, so a
        // change in premium status takes effect without restarting the activity.
        if (prefs.isPremium) {
            binding.inner.root.visibility = View.GONE
        }
    }
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The cutout mode is set before super.onCreate and layout, so content can extend into the
        // short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

        }
        super.onCreate(savedInstanceState)
        binding = OverlayBinding.inflate(layoutInflater)
        limitFontScale(resources.configuration)
        setContentView(getBinding().panel)

        prefs = PrefsManager(this)
        analytics = FirebaseAnalytics.getInstance(this)
        logAnalyticsEvent("setup_photo")
        // From API 26, the footer gets a top margin equal to the status bar height so it is not
        // drawn underneath the status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val params =
                getBinding().footer.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, getStatusBarHeight(), 0, 0)
            getBinding().footer.layoutParams = params
        }
        (getBinding().inner.adImage).isEnabled = false
        NativeAdHelper(this).attachNativeAd(
            getBinding().inner.parentNativeContainer,
            getBinding().inner.admobNativeContainer,
            81,
            getString(R.string.ad_mob_native_id),
            null,
        ) {
            (getBinding().inner.adImage).isEnabled = true
        }

        InterstitialHelper.showAndLoadInterstitial(this, false) {}
        // Fall back to the default app data path when external files dir is unavailable
        avatarDir = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getExternalFilesDir(null)?.absolutePath
                ?: ("/storage/emulated/0/Android/data/" + packageName)
        } else {
            Environment.getExternalStorageDirectory()
                .toString() + "/Android/data/" + packageName
        }) + "/avatar/"
        titleList = ArrayList()
        titleAdapter = TitleListAdapter(titleList, this)
        (getBinding().slider as RecyclerView).adapter = titleAdapter
        (getBinding().slider as RecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        iconList = ArrayList()
        iconAdapter = IconListAdapter(iconList, true, "01", this)
        (getBinding().items as RecyclerView).adapter = iconAdapter
        (getBinding().items as RecyclerView).layoutManager =
            GridLayoutManager(this, 4, GridLayoutManager.HORIZONTAL, false)
        IconLoader.loadItems(this, SetupPhotoItemsListener(this))
        // This handler is bound to the main looper, so messages sent to it are handled by
        // MessageHandler on the UI thread.
        mainHandler = Handler(Looper.getMainLooper(), MessageHandler(this))
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // DST_IN keeps the destination only where the source is drawn (masking)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        photoPaths = ArrayList()
        val avatarDirectory = File(avatarDir)
        if (avatarDirectory.exists()) {
            // listFiles returns null on an I/O error or when the path is not a directory, so both
            // null and empty leave photoPaths empty.
            val files = avatarDirectory.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (file in files) {
                    photoPaths.add(file.path)
                }
            }
        }
        val adapter = ImageAdapter(photoPaths, this,1)
        // The value is -1 when the caller passed no "index" extra.
        val position = intent.getIntExtra("index", -1)
        adapter.selectedPosition = position
        (getBinding().grid as RecyclerView).adapter = adapter
        (getBinding().grid as RecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // For example, an index of 7 scrolls to 5, bringing the area near the selected photo into
        // view. Indexes up to 4 leave the strip at its start.
        if (position > 4) {
            (getBinding().grid as RecyclerView).scrollToPosition(position - 2)
        }
        // With no saved photos, the strip is hidden entirely.
        if (photoPaths.isEmpty()) {
            (getBinding().grid as RecyclerView).visibility = View.GONE
        }
        WallpaperHelper.setDebouncedClickListener(getBinding().icon) { v: View -> this.onClick(v) }
    }

    /**
     * System UI is hidden again each time the window regains focus, for example after a dialog or
     * the image chooser closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI(getBinding().panel)
        }
    }
}
