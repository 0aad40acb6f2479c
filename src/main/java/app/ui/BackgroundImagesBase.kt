package app.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.dordavo.colors.borderlight.magicledlite.R
import adapters.ItemClickListener
import app.overlay.WallpaperHelper
import com.dordavo.colors.borderlight.magicledlite.dialogs.DialogDismissListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.net.Uri
import java.io.File

/**
 * Base for the wallpaper list. A tap opens the preview if the video is already on disk, or shows a
 * progress dialog and starts downloading it.
 */
open class BackgroundImagesBase : WallpaperBase(), ItemClickListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(wallpaperId: String, isChecked: Boolean) {
        // Videos are kept in the app's external Movies folder, one file per wallpaper id. context
        // is null once the fragment is detached, and then dir is null too.
        val dir = context?.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        Dispatchers.IO.let {
            CoroutineScope(it).launch {
                val myFile = File(dir, wallpaperId)
                // Any existing file with this name counts as a finished download and goes straight
                // to the preview.
                if (myFile.exists()) {
                    setWallpaperType(wallpaperId)
                    // Navigation has to run on the main thread, so only this block switches to
                    // Dispatchers.Main.
                    withContext(Dispatchers.Main) {
                        try {
                            // Update the UI
                            val bundle = Bundle()
                            val uri = Uri.fromFile(myFile)
                            val url = uri.toString()
                            bundle.putString("key", url)
                            bundle.putString("wallId", wallpaperType)
                            navigateTo(
                                R.id.wallpaperPreviewFragment2,
                                R.id.action_home_screen_to_wallpaperPreviewFragment2,
                                false,
                                bundle
                            )
                        } catch (e: Exception) {
                            Log.e("BaseScreen", "onItemClick: crashed")
                        }
                    }
                } else {
                    var connected = true
                    try {
                        // The dialog is shown on the main thread before the download starts, so
                        // the cancel button and the connection check are ready while downloadVideo
                        // runs.
                        withContext(Dispatchers.Main) {
                            connected = showDownloadDialog(myFile)
                        }
                    } catch (e: Exception) {
                        Log.e("BaseScreen", "onItemClick: crashed")
                    }
                    // This still runs if showing the dialog threw, because that exception is
                    // caught above; with no connection there is nothing to download.
                    if (connected) downloadVideo(wallpaperId, myFile)
                }
            }
        }

    }

    /**
     * The progress dialog is shown only when there is a connection, which is returned. After that,
     * the connection is checked again while that dialog stays open.
     */
    private fun showDownloadDialog(myFile: File): Boolean {
        return context?.let { currentContext ->
            val CHECK_INTERVAL = 3000L // 3 seconds in milliseconds

            val appContext = currentContext.applicationContext

            val connectivityManager =
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }

            // Only Wi-Fi, cellular and Ethernet count as connected. No active network, or no
            // capabilities for it, gives false.
            val isConnected = capabilities?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false

            if (isConnected) {
                rootView = LayoutInflater.from(currentContext).inflate(R.layout.download_progress, null)
                // Create a dialog builder
                val builder = AlertDialog.Builder(currentContext)
// show the download progress view
                builder.setView(rootView)
                // Create and show the dialog
                choiceDialog = null
                choiceDialog = builder.create()
                choiceDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Back presses and outside taps cannot close the dialog. Only the cancel button or
                // a lost connection dismisses it.
                choiceDialog?.setCancelable(false)
                choiceDialog?.show()
                // Reset for this download. The cancel button sets it back to true.
                cancelled = false
                choiceDialog?.setOnDismissListener(DialogDismissListener(currentContext))

                rootView?.findViewById<TextView>(R.id.cancel)?.let { cancelButton ->
                    WallpaperHelper.instance.setDebouncedClickListener(cancelButton) {
                        choiceDialog?.let {
                            if (it.isShowing) {
                                it.dismiss()
                                // The download drops its partial file once it sees the cancel; a
                                // file under the id is removed here.
                                if (myFile.exists()) {
                                    myFile.delete()
                                }
                                selectedItem?.clearSelection()
                                cancelled = true

                            }
                        }
                    }
                }

                // Check the connection now and again every 3 seconds while it stays up
                val dialog = choiceDialog
                handler.postDelayed(object : Runnable {
                    // The first check runs at once (delay 0), then every CHECK_INTERVAL ms. It
                    // re-posts itself only while connected and this download's dialog is open, so
                    // the loop ends at a lost connection, a cancel or the download's end.
                    override fun run() {
                        val connectivityManager =
                            currentContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val network = connectivityManager.activeNetwork
                        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }

                        val isConnected = capabilities?.let {
                            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        } ?: false

                        // Is the device still connected?
                        if (isConnected) {
                            // Keep checking
                            if (dialog?.isShowing == true) handler.postDelayed(this, CHECK_INTERVAL)
                        } else {
                            // The connection was lost; close the dialog (the cut-off download's
                            // partial file never counts as finished)
                            dialog?.let {
                                // The isShowing check keeps it from showing a toast or deleting a
                                // file for a dialog that is already closed.
                                if (it.isShowing) {
                                    it.dismiss()
                                    val toast = Toast.makeText(currentContext, "Internet Connection Lost", Toast.LENGTH_SHORT)
                                    toast.show()

                                    if (myFile.exists()) {
                                        myFile.delete()
                                    }
                                }
                            }
                        }
                    }
                }, 0)
            } else {
                // No connection
                val toast = Toast.makeText(
                    currentContext,
                    "Please Check Your Internet Connection",
                    Toast.LENGTH_SHORT
                )
                toast.show()
            }
            isConnected
        } ?: false
    }

}
