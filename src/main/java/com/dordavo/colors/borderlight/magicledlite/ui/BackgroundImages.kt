/*
 * Shows a list of wallpaper images, lets the user set a wallpaper, and switches an overlay drawing
 * service on or off. The image list is an ImagesAdapter over WallpaperBase.driveIds, refreshed
 * when viewModel.path changes and on resume. A picked gallery image flows through
 * MainActivity.getPathFromURI into WallpaperBase.backgroundPath, then into showPreview.
 * showPreview checks the image size before navigating to the preview screen. The toggle mirrors
 * the "funsol_draw_live" flag in the "funsol_pre" preferences, reread in onResume and on each
 * UPDATE_BUTTON_STATE broadcast. The receiver for that broadcast is registered in onViewCreated
 * and unregistered in onDestroyView.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.NavHostFragment
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import adapters.ImagesAdapter
import androidx.activity.result.ActivityResultLauncher
import app.databinding.FragmentLiveWallpaperBinding
import app.overlay.AppState
import app.overlay.OverlayHelper
import app.overlay.WallpaperHelper
import app.ui.HiltBackgroundImagesFragment
import app.ui.navigateTo
import app.ui.WallpaperBase
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.service.DrawService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch


class BackgroundImages : HiltBackgroundImagesFragment() {

    lateinit var binding: FragmentLiveWallpaperBinding


    /**
     * Registered as a field initializer, because activity-result launchers must be registered
     * before the fragment is created. The callback proceeds only on RESULT_OK with a non-null URI,
     * and only when the host is a MainActivity.
     */
    var pickImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
            val photoUri = result.data?.data
            val activity = activity as? MainActivity
            if (activity != null) {
                val backgroundPath =
                    activity.getPathFromURI(photoUri!!)!!
                WallpaperBase.backgroundPath = backgroundPath
                showPreview(backgroundPath)
            }
        }
    }

    /**
     * The result is ignored; this launcher only opens the system wallpaper chooser.
     */
    @SuppressLint("MissingPermission")
    var chooseWallpaperLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * The toggle takes the stored flag, or false when the context is null or the key is missing.
     */
    val stateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == "UPDATE_BUTTON_STATE") {
                binding.toggleButton.isChecked = context?.getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
                    ?.getBoolean("funsol_draw_live", false) ?: false
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged", "MissingPermission")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        Log.i("FragmentCreated", "onCreateView: Images ")



        val wallpaperHelper = WallpaperHelper
        wallpaperHelper.setDebouncedClickListener(binding.backBtn) {
            if (tryClick()) {
                NavHostFragment.findNavController(this@BackgroundImages).navigateUp()
            }
        }

        // Tries the system ACTION_SET_WALLPAPER chooser first, after clearing the AppState
        // notification and animation flags. If launching throws and the host has storage
        // permission, the gallery picker opens instead. Without that permission, storage
        // permission is requested with a BackgroundPickHandler.
        wallpaperHelper.setDebouncedClickListener(binding.fromGallery) {

            try {
                val intentSetWallpaper = Intent(Intent.ACTION_SET_WALLPAPER)
                AppState.notificationsEnabled = false
                AppState.animate = false
                val chooser =
                    Intent.createChooser(intentSetWallpaper, "Select Wallpaper")
                chooseWallpaperLauncher.launch(chooser, null)
            } catch (e: Exception) {
                val context = activity
                if (context != null) {
                    with(context) {
                        if ((this as MainActivity).hasStoragePermissions()) {
                            val galleryIntent = Intent(Intent.ACTION_PICK)
                            galleryIntent.type = "image/*"
                            try {
                                pickImageLauncher.launch(galleryIntent, null)
                            } catch (e: ActivityNotFoundException) {
                                Toast.makeText(activity, "Activity not found", Toast.LENGTH_SHORT).show()
                            }
                            // Runs right after the picker launches, before any result arrives;
                            // showPreview later passes wallpaperType as "wallId".
                            setWallpaperType(" ")
                        } else {
                           this.requestStoragePermissions(BackgroundPickHandler(this@BackgroundImages, this))
                        }
                    }

                }

            }
        }

        viewModel.path.observe(viewLifecycleOwner) {
            binding.list.adapter?.notifyDataSetChanged()
        }
        // The adapter is kept in selectedItem as well as set on the list; item prefetch is turned
        // off first.
        selectedItem = ImagesAdapter(WallpaperBase.driveIds, this)
        binding.list.layoutManager?.isItemPrefetchEnabled = false
        binding.list.adapter = selectedItem

        // On Android 12 and above the switch is forced off and a permission dialog is shown
        // instead. Below that, turning it on starts the overlay service only when both overlay
        // permission and usage access are granted. Otherwise the host's overlay sheet is shown, if
        // the host is a MainActivity, and the switch is turned back off. Turning it off stops
        // DrawService.
        wallpaperHelper.setDebouncedCheckedChangeListener(binding.toggleButton) { isChecked: Boolean ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                binding.toggleButton.isChecked = false
                activity?.let { activity ->
                    wallpaperHelper.showPermissionDialog(activity)
                }

            } else {

                activity?.let {
                    if (isChecked) {
                        if (Settings.canDrawOverlays(activity) &&
                            wallpaperHelper.hasUsageAccess(activity!!)
                        ) {
                            OverlayHelper
                                .startOverlayService(activity!!, BackgroundSwitchHandler(this))
                        } else {
                            if (activity is MainActivity) {
                                (activity as MainActivity).showOverlaySheet()
                            }
                            binding.toggleButton.isChecked = false

                        }
                    } else {
                        activity?.stopService(
                            Intent(
                                activity,
                                DrawService::class.java
                            )
                        )
                    }
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction("UPDATE_BUTTON_STATE")
        try {
            // Registration errors are swallowed so view setup continues; onDestroyView unregisters with the
            // same guard.
            activity?.registerReceiver(stateReceiver, filter)
        } catch (e: Exception) {
        }
    }

    /**
     * Pairs with the registration in onViewCreated; an unregister failure is ignored.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            activity?.unregisterReceiver(stateReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing unless the host is a MainActivity.
     */
    fun showPreview(path: String) {
        val fromFile = Uri.fromFile(File(path))
        if (activity is MainActivity) {
            val activity: MainActivity = activity as MainActivity
            val options = BitmapFactory.Options()
            // Only the image dimensions are decoded, so no pixel memory is allocated.
            options.inJustDecodeBounds = true
            val stream = activity.contentResolver.openInputStream(fromFile)
            BitmapFactory.decodeStream(stream, null, options)
            stream?.close()
            val bounds = intArrayOf(options.outWidth, options.outHeight)
            // The limit applies to each side separately; e.g. 6000x4000 passes, but 6001x100 is
            // rejected with a toast.
            if (bounds[0] > 6000 || bounds[1] > 6000) {
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(activity, "Image resolution is too large", Toast.LENGTH_SHORT).show()
                }
            } else {
                val bundle = Bundle()
                // The preview receives the file URI string under "key" and the current
                // wallpaperType under "wallId".
                bundle.putString("key", fromFile.toString())
                bundle.putString("wallId", wallpaperType)
                navigateTo(R.id.wallpaperPreviewFragment2, R.id.action_home_screen_to_wallpaperPreviewFragment2, bundle = bundle)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // A choice dialog still showing when the fragment detaches is dismissed.
        val dialog = choiceDialog
        if (dialog != null && dialog.isShowing) {
            choiceDialog?.dismiss()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Refreshes the list each time onResume runs.
        binding.list.adapter?.notifyDataSetChanged()

        // Re-read the stored flag so the switch matches it each time onResume runs.
        binding.toggleButton.isChecked =
            requireContext().getSharedPreferences("funsol_pre", Context.MODE_PRIVATE).getBoolean("funsol_draw_live", false)
    }
}
