/*
 * Shows and preloads interstitial ads from a singleton whose fields are shared state: the cached
 * ad, the loading and showing flags, and the time of the last impression. showAndLoadInterstitial
 * checks for a network, a gap of more than 15 seconds since the last impression and a non-premium
 * user. If an ad is cached, it can show a loading dialog, wait, and then show the ad on the main
 * thread. If not, it starts a load and calls back at once. Load results arrive in
 * InterstitialLoadCallback, and ShowAdCallback clears the ad on impression and reloads after
 * dismissal.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.CountDownTimer
import android.util.Log
import app.overlay.DialogHolder
import app.overlay.PrefsManager
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.ui.MyApp
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

object InterstitialHelper {
    // ad throttling
    var lastShownTime = 0L
    /**
     * This is reassigned at the start of every showAndLoadInterstitial call. Reading it before the
     * first call throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefUtils: PrefsManager

    // ad state
    var interstitialAd: InterstitialAd? = null
    var isLoading: Boolean = false
    var isShowing: Boolean = false
    /**
     * When a load fails, this timer is cancelled and its onFinish is called directly.
     */
    var countDownTimer: CountDownTimer? = null

    @SuppressLint("ObsoleteSdkInt")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * This does nothing while an ad is cached. It does not test isLoading itself, so
     * showAndLoadInterstitial checks that flag before calling it.
     */
    fun loadInterstitial(activity: Activity, adUnitId: String) {
        if (interstitialAd == null) {
            isLoading = true
            Log.d("InterstitialADTag", "Ad load called.")
            InterstitialAd.load(
                activity, adUnitId, AdRequest.Builder().build(),
                InterstitialLoadCallback()
            )
        }
    }

    /**
     * Both loadInterstitial and the reload after dismissal in ShowAdCallback use this class.
     * Either outcome clears isLoading, and only a success fills interstitialAd.
     */
    class InterstitialLoadCallback : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d("InterstitialADTag", adError.message)
            Log.i("ErrorLogTest", "6")
            interstitialAd = null
            isLoading = false
            // Runs the timer's finish action now, so anything waiting on it continues without the
            // full countdown; the timer is cancelled so it does not finish a second time.
            countDownTimer?.cancel()
            countDownTimer?.onFinish()
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            Log.d("InterstitialADTag", "Ad was loaded.")
            Log.i("ErrorLogTest", "7")
            interstitialAd = ad
            isLoading = false
        }
    }

    /**
     * Show interstitial ad with delay.
     *
     * @param activity Activity
     * @param callBack  invoked when the ad flow is done or skipped
     */
    fun showAndLoadInterstitial(activity: Activity,  showDialog : Boolean, callBack: () -> Unit) {
        // A new instance is built on every call, so isPremium is read through the activity that
        // was passed in.
        sharedPrefUtils = PrefsManager(activity)
        if (isNetworkAvailable(activity)) {
            val currentTime = Calendar.getInstance().timeInMillis
            // The gap is truncated to whole seconds. For example, 15.9 s becomes 15 and the ad is
            // skipped, while 16.2 s becomes 16 and passes. Because lastShownTime starts at 0, the
            // first call passes.
            if (TimeUnit.MILLISECONDS.toSeconds(currentTime - lastShownTime).toInt() > 15) {
                if (!sharedPrefUtils.isPremium) {
                    Log.i("ErrorLogTest", "showAndLoadInterstitial: show and load called")
                    // When showDialog is false, one non-cancelable transparent loading dialog is
                    // created once and kept in DialogHolder, then shown if it is hidden. The
                    // dismissals below close it.
                    if (!showDialog) {
                        if (DialogHolder.dialog == null) {
                            DialogHolder.dialog =  Dialog(activity).apply {
                                setContentView(R.layout.dialog_loading)
                                setCancelable(false)
                            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            }
                        }
                        DialogHolder.dialog?.let {
                            if (!it.isShowing) {
                                it.show()
                            }
                        }
                    }

                    // Here callBack is not called directly. It is handed on and fires from
                    // ShowAdCallback once the ad is dismissed or fails to show.
                    if (interstitialAd != null) {
                        isShowing = true
                        CoroutineScope(Dispatchers.IO).launch {
                            ShowInterstitialCoroutine(showDialog = showDialog,activity,callBack).run()
                        }

                    } else {
                        // With no cached ad, this request only preloads for a later call, and the
                        // caller continues immediately without seeing an ad.
                        if (!isLoading) {
                            val adUnitId = activity.getString(R.string.app_interstitial_id)
                            loadInterstitial(activity, adUnitId)
                        }
                        if (!showDialog) {
                            // An IllegalArgumentException from dismiss is ignored. In that case
                            // the assignment after it is skipped and DialogHolder keeps the
                            // dialog.
                            try{
                                DialogHolder.dialog?.dismiss()
                                DialogHolder.dialog = null
                            }catch (e: IllegalArgumentException){

                            }
                        }
                        callBack()
                    }
                }
                else{
                    callBack()
                }
            } else {
                callBack()
            }
        } else {
            callBack()
        }

    }

    private class ShowInterstitialCoroutine(private val showDialog: Boolean, private var activity: Activity,
                                              private var callBack: () -> Unit) {
        suspend fun run() {
            // The 2000 ms wait happens only when the loading dialog was shown, so that dialog
            // stays up for two seconds before the ad. The code then switches to Main, because the
            // ad is shown from the UI thread.
            if (!showDialog) {
                delay(2000)
            }
            withContext(Dispatchers.Main) {
                ShowAdCoroutine(activity, showDialog, callBack).run()
            }
        }
    }


    private class ShowAdCoroutine(
        private val activity: Activity,
        private val showDialog: Boolean,
        private val callBack: () -> Unit
    ) {
        fun run() {
            // If interstitialAd was cleared during the delay, both safe calls do nothing, but the
            // flag below is still set.
            interstitialAd?.show(activity)
            // This is raised before the ad appears and lowered again in both
            // onAdDismissedFullScreenContent and onAdFailedToShowFullScreenContent.
            MyApp.lockScreenActive = true
            interstitialAd?.fullScreenContentCallback = ShowAdCallback(callBack, showDialog,activity)
            if (!showDialog) {
                try{
                    DialogHolder.dialog?.dismiss()
                    DialogHolder.dialog = null
                }catch (e: IllegalArgumentException){
                }
            }
        }
    }

    private class ShowAdCallback(
        private val callBack: () -> Unit,
        private val showDialog: Boolean,
        private val activity: Activity
    ) : FullScreenContentCallback() {

        /**
         * The caller's callback runs first. A reload starts only when onAdImpression has already
         * cleared the ad, so an ad that never recorded an impression stays cached.
         */
        override fun onAdDismissedFullScreenContent() {
            Log.i("ErrorLogTest", "2")
            isShowing = false
            MyApp.lockScreenActive = false
            callBack()
            val adUnitId = activity.getString(R.string.app_interstitial_id)
            if (interstitialAd == null) {
                isLoading = true
                Log.d("InterstitialADTag", "Ad load called.")
                InterstitialAd.load(
                    activity, adUnitId, AdRequest.Builder().build(),
                    InterstitialLoadCallback()
                )
            }
            if (!showDialog) {
                try{
                    DialogHolder.dialog?.dismiss()
                    DialogHolder.dialog = null
                }catch (e: IllegalArgumentException){

                }

            }
        }


        /**
         * Nothing is reloaded here and interstitialAd is not cleared, so the same ad is tried
         * again on the next call that passes the checks.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.i("ErrorLogTest", "3")
            isShowing = false
            MyApp.lockScreenActive = false
            callBack()
        }


        override fun onAdImpression() {
            isShowing = true
            Log.i("ErrorLogTest", "onAdImpression")
            // The impression spends the ad and starts the 15-second throttle window; the caller's
            // callback runs once, on dismissal.
            interstitialAd = null
            lastShownTime = Calendar.getInstance().timeInMillis
            if (!showDialog) {
                try{
                    DialogHolder.dialog?.dismiss()
                    DialogHolder.dialog = null
                }catch (e: IllegalArgumentException){

                }

            }
        }
    }
}
