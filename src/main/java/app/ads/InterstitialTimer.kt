package app.ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdError
import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import app.overlay.DialogHolder
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Checks once a second, for up to 15 seconds, whether a loaded interstitial can be shown
class InterstitialTimer(private val activity: Activity,
                        private val callback: () -> Unit) : CountDownTimer(15000L, 1000L) {

    /**
     * Runs only if no tick reached the cancel below within 15 s. It clears the dialog and still
     * calls the callback so the caller always continues; an ended timer is no longer stored, so a
     * later failed load cannot finish it again.
     */
    override fun onFinish() {
        if (InterstitialHelper.countDownTimer === this) InterstitialHelper.countDownTimer = null
        try {
            if (DialogHolder.dialog != null) DialogHolder.dialog!!.dismiss()
            DialogHolder.dialog = null
        } catch (ignore: IllegalArgumentException) {
        }
        InterstitialHelper.isShowing = false
        callback()
    }

    override fun onTick(millisUntilFinished: Long) {
        // The last partial second is left to onFinish. With 15000/1000 the ticks fall at about
        // 14000 down to 1000 ms left; each one waits until an ad is loaded.
        if (millisUntilFinished < 1000 || InterstitialHelper.interstitialAd == null) return
        CoroutineScope(Dispatchers.IO).launch {
            delay(500)
            // Showing the ad and dismissing the dialog touch views, so this block runs on the main
            // thread after the half-second pause.
            withContext(Dispatchers.Main) {
                Log.i("myTestingTag", "showAndLoadInterstitial: adShown called")
                // Shown only while MainActivity reports resumed; otherwise the timer goes on, and
                // a later tick or onFinish runs the callback. The cast throws if the timer was
                // built with any other Activity.
                if (!(activity as MainActivity).resumed) return@withContext
                InterstitialHelper.interstitialAd?.show(activity)
                // Dismissal and a failed show end in callback(), so the caller moves on once however
                // the show attempt ends.
                InterstitialHelper.interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        InterstitialHelper.isShowing = false
                        val interstitialAdUnit = activity.resources.getString(R.string.app_interstitial_id)
                        // A new request starts only if nothing was loaded in the meantime, and
                        // isLoading is raised before it is sent.
                        if (InterstitialHelper.interstitialAd == null) {
                            InterstitialHelper.isLoading = true
                            Log.d("InterstitialADTag", "Ad load called.")
                            val adRequest = AdRequest.Builder().build()
                            InterstitialAd.load(activity, interstitialAdUnit, adRequest, InterstitialHelper.InterstitialLoadCallback())
                        }
                        callback()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        InterstitialHelper.isShowing = false
                        callback()
                    }

                    override fun onAdImpression() {
                        InterstitialHelper.isShowing = true
                        // Clearing the ad makes later ticks return early, so the same ad is never
                        // shown twice. lastShownTime is in epoch milliseconds.
                        InterstitialHelper.interstitialAd = null
                        InterstitialHelper.lastShownTime = Calendar.getInstance().timeInMillis
                    }
                })
                // An IllegalArgumentException from dismiss is swallowed so the timer is still
                // cancelled.
                try {
                    if (DialogHolder.dialog != null) DialogHolder.dialog!!.dismiss()
                    DialogHolder.dialog = null
                } catch (ignore: IllegalArgumentException) {
                }
                // When the stored timer is this instance, no further ticks or onFinish follow.
                InterstitialHelper.countDownTimer?.cancel()
                if (InterstitialHelper.countDownTimer === this@InterstitialTimer) InterstitialHelper.countDownTimer = null
            }
        }
    }


}
