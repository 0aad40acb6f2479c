/*
 * Shows a list of videos and an overlay toggle for the border effect. Tapping a list item either
 * downloads that video into the app's external movies folder or, when the file is already there,
 * applies it through VideoLiveWallpaper. The binding is injected, and onCreateView only returns
 * its root. onViewCreated wires the back button, the adapter, the applied-wallpaper observer, the
 * toggle and the UPDATE_BUTTON_STATE receiver. Both onResume and that receiver reload the toggle
 * from the funsol_draw_live preference. onItemClick starts on an IO coroutine and switches to the
 * main thread for the connectivity check, the dialog and its toasts.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import adapters.ItemClickListener
import adapters.WallpaperAdapter
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.service.DrawService
import com.dordavo.colors.borderlight.magicledlite.service.VideoLiveWallpaper
import app.databinding.ActivityMagicalBorderBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.navigation.fragment.NavHostFragment
import app.ui.ActivityResultCallback
import app.ui.HiltMagicalBorderFragment
import app.overlay.WallpaperHelper.hasUsageAccess
import app.overlay.WallpaperHelper.setDebouncedClickListener
import app.overlay.WallpaperHelper.setToggleListener
import app.overlay.WallpaperHelper.showPermissionDialog
import app.overlay.OverlayHelper
import java.io.File
import javax.inject.Inject

class MagicalBorderScreen : HiltMagicalBorderFragment(), ItemClickListener {

    /**
     * Reads the same preference that onResume reads, so an UPDATE_BUTTON_STATE broadcast resyncs
     * the toggle without waiting for a resume. It listens from the point onViewCreated registers
     * it until onDestroy unregisters it. Broadcasts with any other action leave the toggle alone.
     */
    @JvmField
    val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == "UPDATE_BUTTON_STATE") {
                val sharedPreferences =
                    requireContext().getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
                // An absent key reads as false, so the toggle shows off until something writes
                // true.
                binding.toggleButton.isChecked = sharedPreferences.getBoolean(
                    "funsol_draw_live",
                    false
                )
            }
        }
    }

    /**
     * Supplied by injection rather than inflated in onCreateView, so every method here works on
     * this one binding instance.
     */
    @Inject
    lateinit var binding: ActivityMagicalBorderBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Unregisters the receiver that onViewCreated registers. Any exception from the call is
     * swallowed, for example the one Android throws for a receiver that is not registered, so
     * teardown still finishes.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            context?.unregisterReceiver(updateReceiver)
        } catch (e: Exception) {

        }
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Forces the adapter to rebind all rows in case their state changed while the fragment was
        // paused.
        binding.list.adapter?.notifyDataSetChanged()
        // Re-read on every resume because the preference can change while the fragment is not in
        // front. A missing key shows the toggle as off.
        val sharedPreferences =
            requireContext().getSharedPreferences("funsol_pre", Context.MODE_PRIVATE)
        binding.toggleButton.isChecked = sharedPreferences.getBoolean(
            "funsol_draw_live",
            false
        )
    }
    companion object {
        /**
         * Fixed data for WallpaperAdapter in onViewCreated. onItemClick uses the id it receives as
         * a file name under the movies directory.
         */
        @JvmField
        val videoIds = arrayOf(
            "1-FfQx3U7fTSrFhRkxI63ywul1zz23cES",
            "12mMA5rtF8aVNBTLPWJHsjYDil1YEDOfU",
            "16iFmfKC5tJA4EpIp7vlLVJ-reADhW1yj",
            "17HqbBHf-J4UnNj0zGQ9UyN95VjOpL3YH",
            "19irggRtz0cZ_OzDsqhNTHXQmbIc7nH7D",
            "19lmdKMS8R_Mtv8_K9flt0fVd4TUuKO5s",
            "1BouxOCGozHtIxWtebsFHG4lFe_fpRaNC",
            "1EBCTKfWT4mIe0aImbH6nRK1LEsW-2FlR",
            "1FLWdQST6n6SShqUxN0X0lpg30t_8_2WL",
            "1H9cy4O0Wuyp70e0NNG6-SzTYSu3Kxw-S",
            "1HHmsWgqEDtdxj1dI4LoxRmo8GaPC_ERK",
            "1IfxHDuIqCPg_U6Vv8S1n59Rx8rmU_HWf",
            "1IvMeBzCtLD1xuCbgjRVSUaNjE6uNLphG",
            "1JilTtIXVdDYCCPLZoXrQb4IbH_PEjJAk",
            "1Mhq0XuNqf-XC5pZMx8MdN1aGSBTTHhUr",
            "1MxrVWgm6_f0TenpvQ1zXCA85hF2pvjb0",
            "1Nkxh6gHssGX1IC8xJ6vl0vSIwBmH0s7z",
            "1OkosPaa9AHqzUZQADHCtGcKcMQ7Twbzi",
            "1QLcobEjtQIfyn2cqzpBJu6pQFw78lW6N",
            "1Q_kTlt9ukJbE-xmOFQG0vGJaQJ-43GY0",
            "1TwE34g1TpRGkcI7BWhkGtcZrUDdeiBfp",
            "1WWJNW9VI-UtmqriICn5jVBETejRZ-dFc",
            "1YJCtuySeW-rNtyCDVGChkxmDfiDd1cwL",
            "1Ym0VY4xC_Bjehf4VlE960VZAlopRYemn",
            "1YqEhoRelxo9Q0dxv8mILF1ytbrfDoJiN",
            "1cdLj4i-TfE45Luxr8MCJXK-R_sE0pIrG",
            "1dVUTFQ5FYd5DUylPEA5Pl5AHYfQhTqBQ",
            "1ddz08XPq5geKzL0qejVVwNRBAe7Kl6RW",
            "1hMob2OEbjyjEHdHy5eumhG7-Gv0rH9-M",
            "1hxHv2V2KMOAIQ3WvD1Q2pIO1VWj1VWLO",
            "1ijIkq3GLTXuCpZOiBJsEscgmQAQgEo0i",
            "1j4QS5T5C9fHQxfsCm9cODRS3AtSm4g4C",
            "1ltyDH_wJJA4TqBWiafIPObGdeUC6RakR",
            "1m0sDvsfWWv-XA8KMy_ECxUEk9W_k6vPI",
            "1mKfBcklOjFZUBj1X6psvyq9obB5DqS6_",
            "1mUZQMB4WKTXGZkis9ryxe2ykt_vB-b96",
            "1mw8QKhMh9WorBc6NGc8A6HKRl_wq1sld",
            "1mxoHMshuMMIie1ar_krazwhIHr-AdIsk",
            "1my9bdXhLrkDXgqADvJex0hHtrWEHIBaL",
            "1nBxnsyqqj5gEZ9MjV_a-gcMWl_jN4U8P",
            "1pUVhf_cfIPYUuYMTfuoIcFbfaZWjmilj",
            "1qnM97WRN8otk6SjS_80NgR-2aXmdClWo",
            "1toB7sP2QBDQGjWsStj1U8mdNRPfXbvLF",
            "1wI4DQxWDZQ9pK6_ypa4mnCWQcIM0Zm1T",
            "1yjfZ1w2GE5t6x_3Xd1LxuccLBYUzkoD7",
            "1zI2tgeILjlZlA3MT_A0QHe-8qjdUn5gj"
        )
    }
    /**
     * Splits on whether a file named wallpaperId already exists in the app's external movies
     * directory. A missing file goes through a connectivity check and a progress dialog before
     * downloadVideo runs. An existing file is applied as the wallpaper. For example, tapping an
     * item with no cached file and no network shows a toast and sets online to false, so no
     * download starts.
     */
    override fun onItemClick(wallpaperId: String, isSelected: Boolean) {
            // A false tryClick drops the tap before any coroutine starts; only a true result
            // reaches the file check.
            if (!tryClick()) {
                Log.i("BaseScreen", "onItemClick: false")
                return
            }
            Log.i("BaseScreen", "onItemClick: true")

            // A new scope is made for each tap and is not bound to the fragment's lifecycle, so
            // its work is not cancelled when the view goes away.
            CoroutineScope(Dispatchers.IO).launch {
        // The path is derived only from wallpaperId, so the same id always maps to the same cached
        // file.
        val videoPath = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES), wallpaperId)
                if (!videoPath.exists()) {
                    // Starts true and is cleared only in the offline branch of the main-thread
                    // block. After withContext returns, its value decides whether downloadVideo
                    // runs.
                    var online = true
                    withContext(Dispatchers.Main) {
                        // If the host is not MainActivity (or is gone), both the check and the
                        // dialog are skipped while online stays true, so the download still
                        // starts.
                        val activity = (activity as? MainActivity)

                        if (activity != null) {
                            val connectivityManager =
                                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val network = connectivityManager.activeNetwork
                            val capabilities =
                                connectivityManager.getNetworkCapabilities(network)
                            // Counts as online only when the active network has a Wi-Fi, cellular
                            // or Ethernet transport. With no active network the capabilities are
                            // null, which gives false.
                            val isOnline = capabilities?.run {
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            } ?: false
                            if (!isOnline) {

                                Toast.makeText(
                                    context,
                                    "Please Check Your Internet Connection",
                                    Toast.LENGTH_SHORT
                                ).show()
                                online = false
                                // Leaves only the main-thread block; the coroutine resumes on IO
                                // and sees online as false.
                                return@withContext
                            } else {
                                // A fresh progress view and dialog are built for each download and
                                // stored in the shared fields, replacing any earlier dialog
                                // reference.
                                rootView = LayoutInflater.from(requireContext())
                                    .inflate(R.layout.download_progress, null)
                                val dialogBuilder =
                                    AlertDialog.Builder(requireContext()).setView(rootView)
                                choiceDialog = null
                                choiceDialog = dialogBuilder.create()
                                choiceDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                // Not cancelable, so back presses and outside taps do not close
                                // it. It closes only through dismiss calls, such as the cancel
                                // button's or the connection watcher's.
                                choiceDialog?.setCancelable(false)
                                choiceDialog?.show()
                                // Reset for this download. The cancel button below sets it back to
                                // true.
                                cancelled = false
                                choiceDialog?.setOnDismissListener(
                                    DialogInterface.OnDismissListener {
                                    }
                                )


                                val cancelButton =
                                    rootView?.findViewById<TextView>(R.id.cancel)
                                // Cancel acts only while the dialog is still showing. A tap after
                                // the dialog has closed sets no flag and leaves the adapter's
                                // selection alone.
                                cancelButton?.setDebouncedClickListener {
                                    if (choiceDialog?.isShowing == true) {
                                        choiceDialog?.dismiss()
                                        cancelled = true
                                        selectedItem?.clearSelection()
                                    }
                                }

                                // Checks the connection right away and then every 3000 ms while
                                // online and this download's dialog is open. The first offline
                                // check, a cancel or the download's end stops the polling.
                                val dialog = choiceDialog
                                // The runnable uses the local dialog and videoPath, not the shared
                                // fields. A later tap that replaces choiceDialog therefore does
                                // not redirect this watcher, and a lost connection deletes only
                                // this download's file.
                                handler.postDelayed(object : Runnable {
                                    override fun run() {
                                        val connectivityManager =
                                            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                        val network =
                                            connectivityManager.activeNetwork  // Get the active network
                                        val capabilities =
                                            connectivityManager.getNetworkCapabilities(network)
                                        val isOnline = capabilities?.run {
                                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                        } ?: false
                                        if (isOnline) {
                                            if (dialog?.isShowing == true) handler.postDelayed(this, 3000) // Check every 3 seconds
                                        } else {
                                            // A poll that runs after a cancel or after the dialog
                                            // has closed finds it not showing, so it neither
                                            // toasts nor deletes the file.
                                            if (dialog?.isShowing == true) {
                                                dialog.dismiss()
                                                Toast.makeText(
                                                    activity,
                                                    "Internet Connection Lost",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                                // The cut-off download's partial file never counts
                                                // as finished.
                                                if (videoPath.exists()) {
                                                    videoPath.delete()
                                                }
                                            }
                                        }
                                    }
                                }, 0)
                            }
                        }
                    }
                    // Download video if not already downloaded and online
                    if (online) downloadVideo(wallpaperId, videoPath)
                } else {
                    try {
                        val wallpaperManager = (requireContext().applicationContext as MyApp).wallpaperManager
                        // Applies directly when VideoLiveWallpaper is already the active live
                        // wallpaper: it stores the path, starts the service with action
                        // data_intent and reports the wallpaper as applied. Otherwise it stores
                        // the path and opens the system live-wallpaper chooser for that component
                        // through resultLauncher.
                        if (wallpaperManager.wallpaperInfo?.component == ComponentName(
                                requireContext(),
                                VideoLiveWallpaper::class.java
                            )) {
                            prefs.setMagicalBorderFromDrive(videoPath.absolutePath)
                            setWallpaperType(wallpaperId)
                            prefs.putString2("use_wall", wallpaperType)
                            val serviceIntent = Intent(activity, VideoLiveWallpaper::class.java).apply { action = "data_intent" }
                            activity?.startService(serviceIntent)
                            withContext(Dispatchers.Main) {
                                Toast.makeText(context, "Wallpaper Applied", Toast.LENGTH_SHORT).show()

                            }
                            // postValue is used because this runs off the main thread, and the
                            // ActivityResultCallback observer from onViewCreated gets true on the
                            // main thread. If wallpaperApplied is null, nothing is posted.
                            viewModel.wallpaperApplied?.postValue(true)
                        }
                        else {
                            prefs.setMagicalBorderFromDrive(videoPath.absolutePath)
                            // The chooser is preselected to VideoLiveWallpaper, and its outcome
                            // returns through resultLauncher, not through this coroutine.
                            val wallpaperIntent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                                putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(requireActivity(), VideoLiveWallpaper::class.java))
                            }
                            setWallpaperType(wallpaperId)
                            resultLauncher.launch(wallpaperIntent)
                        }
                    } catch (e: Exception) {
                        // An exception from either apply path ends here with a toast on the main
                        // thread and a log line, and nothing is retried.
                        withContext(Dispatchers.Main){
                            Toast.makeText(requireContext().applicationContext,"Your phone does not support Live wallpaper",
                                Toast.LENGTH_SHORT).show()
                            Log.e("BaseScreen", "onItemClick: ${e.message}")
                        }
                    }
                }
            }

    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        Log.i("FragmentCreated", "onCreateView: Magical Border ")

        // Back navigation goes through the same tryClick gate as list taps.
        binding.backBtn.setDebouncedClickListener {
            if (!tryClick()){
                return@setDebouncedClickListener
            }
            NavHostFragment.findNavController(this).navigateUp()
        }


        // The adapter is kept in selectedItem so the download dialog's cancel button can clear its
        // selection. This fragment passes itself as the click listener.
        selectedItem= WallpaperAdapter(videoIds,this,true)
        binding.list.adapter=selectedItem

        // Tied to viewLifecycleOwner, so the observer is removed with this view. If
        // wallpaperApplied is null, nothing is observed.
        viewModel.wallpaperApplied?.observe(viewLifecycleOwner, ActivityResultCallback(this))
        // On Android 12 (API 31) and newer the toggle never turns on here: it is forced back off
        // and a permission dialog is shown instead.
        binding.toggleButton.setToggleListener() { isChecked ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                binding.toggleButton.isChecked = false
                activity?.let { showPermissionDialog(it) }
            } else {
                activity?.let {
                    if (isChecked) {
                        // Below Android 12, turning on needs both overlay permission and usage
                        // access. If either is missing, the overlay sheet opens when the host is
                        // MainActivity, and the toggle is flipped back off.
                        if ((Settings.canDrawOverlays(it)) && hasUsageAccess(it)) {
                            OverlayHelper.startOverlayService(
                                requireContext(), MagicalBorderSwitchHandler(this)
                            )
                        } else {

                            if (it is MainActivity) {
                                it.showOverlaySheet()
                            }
                            binding.toggleButton.isChecked = false
                        }
                    } else if (context != null) {
                        // Turning off stops DrawService directly; this handler never writes the
                        // preference the toggle is later read from.
                        it.stopService(Intent(context, DrawService::class.java))
                    }
                }
            }
        }

        // Registered on every view creation, so the toggle follows UPDATE_BUTTON_STATE broadcasts
        // sent from this point on.
        val intentFilter = IntentFilter().apply {
            addAction("UPDATE_BUTTON_STATE")
        }
        activity?.registerReceiver(updateReceiver, intentFilter)

    }
}
