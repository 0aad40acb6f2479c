/*
 * Downloads a video to a file with live progress, and scales a bitmap and applies it as wallpaper,
 * doing each off the main thread and posting results back to Main. downloadVideo streams bytes
 * into a partial file and updates a progress bar and a percentage label in rootView for each
 * chunk. It then renames the file and stores its path in prefs, and the cancelled flag stops it.
 * showSetWallpaperDialog offers three targets and passes the chosen code to
 * setWallpaperBitmapAndShowLoading, which shows a shared loading dialog from DialogHolder, applies
 * the scaled bitmap and leaves the screen. onStop and onDestroy clear pending handler work, close
 * open dialogs and cancel downloadJob.
 */
package app.ui

import androidx.navigation.fragment.NavHostFragment
import adapters.ListItem
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.overlay.DialogHolder
import app.overlay.WallpaperHelper
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL

open class WallpaperBase : BaseScreen() {


    /**
     * Bound to the main looper; its queue is emptied after a finished download and again in
     * onStop.
     */
    val handler = Handler(Looper.getMainLooper())


    companion object{
        var backgroundPath: String? = null
        val driveIds = arrayOf(
            "1qqlFIBjBl5inK0mTnmDUd7cwm4_cjE6l",
            "1Io_CbDSSc5UjsakXLixIlw3U_WYz8sGp",
            "16ETI5IN7jmIusIWpLKH6Xtfv0Qnir8J2",
            "1iGG7MO678R35wJg65P4MRuvmG0FbIpR3",
            "1u6i4zG2sHebVqKap31zDwdZawnG1gdgQ",
            "1ud4cr001KV38sBvJD7XuyOG_Pt5uqf9y",
            "1l_Iwj5FD_i5sMPXgra50KsBdGiDxunyM",
            "1kNwZAyk1mPRjqVmg9TgYKpM7K5NBV58E",
            "10TzyJMERF31tb6bic5td1Cv7BWMzOWFn",
            "10E6kFVZKam79qp5u_ZwXeBLSRziw4nC2",
            "1o3wuUCWVh1UDcD_Lp4hyWXaAPpCDZKJF",
            "1WvwPfvpGqyDU7xacQivp-a8QW-_UHU5A",
            "1Pb4oZPH5cEem_PtqC_cNF5HH2tbdwdLb",
            "1FEADyDZJyhT4lC9npJHDzC7jyxGfjBe4",
            "1J5dRKHMOH_wJfAaZ2_7TfqQg6wGPVQli",
            "14Enk5-h7BPipY5vuk1Ox6ljN5CQw89NA",
            "1qSDrvuAAkH19LX79qcDCnUjAGI-7ejZ1",
            "1up0-0ovoaL34Imfpl3oQpA9wzNUPIhZD",
            "1OP_7UBEt-901Y5KeC0La8w7SVkJWq6M_",
            "1cKdM5JxI2OO_h-i26Dbr6WCpHT0yYfBJ",
            "1FBlVBnIP2Q71xbRYQBDuGrseldpKgI9i",
            "1BEwav7PZpgID2V29jD9yroK1ha66ttC1",
            "1vPd-we5uLPPDmW28l5frhqijdLGntuJP",
            "1jPOI52H3LEl5lwzUxGsdINhkcpFCbBaX",
            "1QwvHL2eF4CVvMGBYwzajdFQ1FNhjxa8a",
            "1fJVKUFDkCKgDJ5JNWkRzYPLUHkA_eWm9",
            "1-CmYTVMuD6WZoonG5HNwODok-MDRPv-A",
            "1GEsAU_02Sw-7Ex2_pgnDpOXQXSle6hIs",
            "1dg1BWjTB9o1qsAdoSG0WCrr18b9srqyo",
            "15zV5X1B_uiNcQbf95O2YcogpcsH6gAop",
            "1hm0iEsmak-4omrgnWFcvWr1dpGU-Q5Gb",
            "1M3wSyvLJI2EoTrQgGtj8nyDwaqwN5HqU",
            "1KjbH2DUK0bpclRUYZibq1PAz-tS5NhDB",
            "1pJvgiMYFUMdvQfpMtrcYdQKONIPJo_Vs",
            "1Gm3_0p4o7fVI9KpI477Y3TFueWG7RkTY",
            "1Y5O8n5xxB4irqvGbcITCT1D7hUxgb6sE",
            "1QG-FsyNvkpJEd3Cvm7rYjp87ka-HMH0L",
            "1hDW6M-wvJRBjEHcczD-v2PDBqQFaOFx2",
            "1oc3wGvHCmoI3_iwoPeHSV8FziMqOmN2x",
            "1IYgNwguaHurw-jUYaguZj9gFUTjf1Xvv",
            "1edumgBVtuJyPGBQmKcg94IEZ90b1IJeq",
            "1rHvWIZznWsn0oGXb0ZAVB1AAAugqgavI",
            "1lzP0l1AtUbggXFyfoxKJrIWVaLWVzf-1",
            "1iLZli9f6VABohwoRm3-T6RetLRRqI_oi",
            "1hWWzuJCyRfOwxcvDltCDtTxIgZg_clW_",
            "1sG1CxjTNSucuVsqx_NpGWsCKcDMs3Flj",
            "1zM3zLP8p4SMHOOwha4QveASvH17oUHBt",
            "1gNBqGJjECccvYFKEABbYeVX8PRLzs8bu",
            "1SxO9TpBCMkfioEQFZO17h-R9z_00nudk",
            "15qb9Zn54xSlXsqyoxx2v3AGwc3gjVbzB"
        )
    }
    /**
     * Registered in a field initializer, so it is in place before the fragment starts, as the
     * activity result API requires; the callback is empty, so any result is ignored.
     */
    @SuppressLint("NotifyDataSetChanged", "InflateParams")
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }
    var downloadJob: Job? = null

    var selectedItem: ListItem? = null
    var rootView: View? = null
    var cancelled = false

    /**
     * The JvmName on the setter keeps the property's generated setter from having the same JVM
     * signature as the explicit setWallpaperType below. The value is written to prefs under
     * "use_wall" once a wallpaper is applied.
     */
    @set:JvmName("assignWallpaperType")
    var wallpaperType = " "
    fun setWallpaperType(type: String) { wallpaperType = type }
    var canClick = true

    // Debounce: blocks further clicks for 500 ms
    fun tryClick(): Boolean {
        // The first call returns true and closes the gate; calls in the next 500 ms return false
        // until the background coroutine reopens it.
        if (!canClick) return false
        canClick = false
        CoroutineScope(Dispatchers.IO).launch {
            delay(500L)
            canClick = true
        }
        return true
    }

    var choiceDialog: Dialog? = null

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    suspend fun downloadVideo(driveId: String, file: File) {
        // The bytes go to a partial file that takes the wallpaper's name only once complete, so a
        // download cut off by a failure, a crash or a kill is never taken for a finished one.
        val part = File(file.path + ".part")
        val dialog = choiceDialog
        try {
            run {
                // The base URL comes from the "video_server" preference, falling back to the
                // string resource, with driveId appended directly to it.
                val url = URL(prefs.prefs.getString("video_server", getString(R.string.video_server)) + driveId)
                val connection = url.openConnection()
                connection.connect()

                // contentLength is -1 when the server sends no length, so a fixed fallback size is
                // used as the divisor for progress.
                var fileLength = connection.contentLength
                if (fileLength < 0)
                    fileLength = 3507018

                Log.e("BaseScreen", "downloadVideo: $fileLength")
                val input = BufferedInputStream(connection.getInputStream())
                // Opened anew, so bytes left by an earlier attempt are dropped.
                val output: OutputStream = FileOutputStream(part)

                val data = ByteArray(1024)

                // Checked before the loop, so a download that was cancelled before starting
                // discards the empty partial file.
                if (cancelled && part.exists()) {
                    part.delete()
                }
                var total: Long = 0
                var count: Int
                var progress = 0
                // Copies in 1024-byte chunks; read returns -1 at end of stream.
                while (input.read(data).also { count = it } != -1) {
                    // A cancel deletes the partial file and leaves the loop, and the !cancelled
                    // check below then skips the rename and the success steps.
                    if (cancelled) {

                        if (part.exists())
                            part.delete()
                        break
                    }

                    total += count

                    // calculate progress percentage
                    progress = (total * 100 / fileLength).toInt()
                    Log.d("VideoProg", "   $progress %" )

                    // Views may only be touched on the main thread, so each chunk switches to Main
                    // before the bar and the label are updated.
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        // Update the progress bar inside the Main (UI) dispatcher
                        val progressBar = rootView?.findViewById<LinearProgressIndicator>(R.id.progress_per)
                        progressBar?.progress = progress

                        val percentage = rootView?.findViewById<TextView>(R.id.percentage)
                        percentage?.text = "$progress % Completed"

                    }

                    // writing data to file
                    output.write(data, 0, count)
                }


                output.flush()

                // closing streams
                output.close()
                input.close()

                if (!cancelled) {
                    // The finished file gets the wallpaper's name only after every byte is written
                    // and the stream is closed.
                    part.renameTo(file)

                    // Runs on Main because it dismisses the dialog, shows a toast and sets
                    // viewModel.path.value, which for LiveData must be done on the main thread.
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {

                        choiceDialog?.dismiss()

                        // The final path is stored, not the partial one.
                        prefs.setMagicalBorderFromDrive(file.absolutePath)
                        Toast.makeText(
                            context,
                            "Successfully Downloaded",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        viewModel.path.value = true

                        try {

                            // Drops any callbacks still queued on the handler once the download
                            // has succeeded.
                            handler.removeCallbacksAndMessages(null)

                        } catch (e: Exception) {
                            Toast.makeText(context,"Your phone does not support Live wallpaper", Toast.LENGTH_SHORT).show()
                        }

                    }
                }
            }
        } catch (e: Exception) {

            Log.i("custom_tag", "error while downloading video: ", e)
            // Uses the dialog captured on entry, so only the dialog this download started with is
            // closed and reported on.
            withContext(Dispatchers.Main) {
                // A dialog that a cancel or a lost connection closed has told the user already.
                if (dialog?.isShowing == true) {
                    dialog.dismiss()
                    context?.let { Toast.makeText(it, "Download failed", Toast.LENGTH_SHORT).show() }
                }
            }
        }

    }



    fun setWallpaperBitmapAndShowLoading(bitmap: Bitmap, from: Int) {

        val activity = activity
        // The loading dialog is shared through DialogHolder and built only when absent; it stays
        // null when the fragment has no activity, and every later call uses safe calls.
        if (DialogHolder.dialog == null) {
            DialogHolder.dialog = if (activity == null) null else Dialog(activity)
            DialogHolder.dialog?.setContentView(R.layout.loading_progress)
            DialogHolder.dialog?.setCancelable(false)
            // ColorDrawable(0) is fully transparent, so only the layout's own background is seen.
            DialogHolder.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        }

        if (DialogHolder.dialog?.isShowing == false && DialogHolder.dialog != null)
            DialogHolder.dialog?.show()


        // Kept in downloadJob so that onDestroy can cancel the work if the screen goes away first.
        downloadJob = CoroutineScope(Dispatchers.IO).launch {
            // Scale and apply the wallpaper on a background thread
            withContext(Dispatchers.Default) {
                val source = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                val dest =
                    RectF(0f, 0f, 1000f, 1000f) // Destination rectangle (always 1000x1000)

                val matrix = Matrix().apply {
                    // ScaleToFit.CENTER scales both axes by the same factor so the longer side
                    // fills 1000; a 2000x4000 bitmap gets factor 0.25 and becomes 500x1000, since
                    // createBitmap sizes its result to the transformed bounds.
                    setRectToRect(
                        source,
                        dest,
                        Matrix.ScaleToFit.CENTER
                    ) // Scales proportionally
                }

                val scaledBitmap =
                    Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true
                    ) // Filter = true for better quality
                // The source is recycled once the scaled copy exists, to free its pixel memory
                // before the wallpaper is set.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                // The code passed in from showSetWallpaperDialog is 1 for home screen, 2 for lock
                // screen and 3 for both.
                setWallpaperBitmap(scaledBitmap, from)
            }



            withContext(Dispatchers.Main) {

                prefs.putString2("use_wall", wallpaperType)

                bitmap.recycle()
                try {
                    // Dismiss the progress dialog
                    DialogHolder.dialog?.dismiss()
                    // Cleared so the next call builds a fresh dialog bound to the current
                    // activity.
                    DialogHolder.dialog = null

                } catch (_: IllegalArgumentException) {

                }

                Toast.makeText(
                    context,
                    "Wallpaper Applied Successfully",
                    Toast.LENGTH_SHORT
                ).show()
                // Leaves this screen once the wallpaper has been applied.
                NavHostFragment.findNavController(this@WallpaperBase).popBackStack()


            }
        }

    }


    @SuppressLint("NotifyDataSetChanged")
    fun showSetWallpaperDialog(bitmap: Bitmap) {
        // Closes any earlier choice dialog first, so only one is showing at a time.
        if (choiceDialog?.isShowing == true)
            choiceDialog?.dismiss()


        val activity = activity ?: return
        // The dialog is shown only when the host is MainActivity; under any other host nothing
        // happens.
        if (activity is MainActivity) {
            val dialogView =
                LayoutInflater.from(activity).inflate(R.layout.set_wallpaper_to, null)
            val alertDialogBuilder = AlertDialog.Builder(requireContext()).setView(dialogView)
            choiceDialog = null
            choiceDialog = alertDialogBuilder.create()
            choiceDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
            choiceDialog?.show()

            // Each button closes the dialog before starting the work, so it cannot be tapped a
            // second time while the wallpaper is applied.
            WallpaperHelper.instance.setDebouncedClickListener (dialogView.findViewById(R.id.set_home_screen)) {
                choiceDialog?.dismiss()
                setWallpaperBitmapAndShowLoading(bitmap, 1)
            }

            WallpaperHelper.instance.setDebouncedClickListener (dialogView.findViewById(R.id.set_lock_screen)) {
                choiceDialog?.dismiss()
                setWallpaperBitmapAndShowLoading(bitmap, 2)
            }

            WallpaperHelper.instance.setDebouncedClickListener (dialogView.findViewById(R.id.set_both)) {
                choiceDialog?.dismiss()
                setWallpaperBitmapAndShowLoading(bitmap, 3)
            }
        }
    }

    override fun onStop() {
        // Stops queued handler work from running while the screen is not visible.
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }
    override fun onDestroy() {
        // Dialogs still showing are closed here so their windows do not outlive the activity.
        choiceDialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
        // The shared dialog is cleared only if it was showing; a hidden one stays in DialogHolder.
        DialogHolder.dialog?.let {
            if (it.isShowing) {
                it.dismiss()
                DialogHolder.dialog = null
            }
        }
        // The scope of downloadJob is not tied to the fragment's lifecycle, so it is cancelled
        // here by hand.
        downloadJob?.cancel()
        super.onDestroy()
    }
}
