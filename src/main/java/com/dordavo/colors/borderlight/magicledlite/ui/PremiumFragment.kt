/*
 * Shows the premium offer screen and decides what happens when the user leaves it without buying.
 * The cancel and "without ad" buttons both go through showInterstitialAd, which always ends in a
 * PremiumFragmentAction: the action runs at once when no interstitial is cached or one can't be
 * shown, or it is handed to an InterstitialTimer behind a loading dialog. The buy button records
 * InterstitialHelper.lastShownTime, pops this screen and starts the purchase on MainActivity.
 * State shared with other code lives in InterstitialHelper (interstitialAd, isLoading, isShowing,
 * countDownTimer, lastShownTime) and in DialogHolder.dialog, the single loading dialog.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ads.BillingUtilsIAP
import app.ads.InterstitialHelper
import app.ads.InterstitialTimer
import com.dordavo.colors.borderlight.magicledlite.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.databinding.ImageGridBinding
import androidx.navigation.fragment.NavHostFragment
import app.overlay.DialogHolder
import app.overlay.WallpaperHelper
import app.ui.PremiumFragmentAction
import java.util.Calendar

class PremiumFragment : Fragment() {

    lateinit var binding: ImageGridBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ImageGridBinding.inflate(layoutInflater, container, false)
        // Running inside with(WallpaperHelper) brings its setDebouncedClickListener extension into
        // scope for these buttons.
        with(WallpaperHelper) {
            binding.premiumCancelBtn.setDebouncedClickListener {
                showInterstitialAd(this@PremiumFragment)
            }
            binding.withoutAd.setDebouncedClickListener {
                showInterstitialAd(this@PremiumFragment)
            }

            // append adds the price after whatever text premiumrate already holds from the layout
            // instead of replacing it.
            binding.premiumrate.append(BillingUtilsIAP.priceText)

            binding.premiumBtn.setDebouncedClickListener {
                // Stores the current time in InterstitialHelper.lastShownTime as the purchase
                // starts.
                InterstitialHelper.lastShownTime =
                    Calendar.getInstance().timeInMillis
                val activity: FragmentActivity? = this@PremiumFragment.activity
                // Only a MainActivity host owns billingUtilsIAP, so for a detached fragment or
                // another host the click does nothing.
                if (activity != null && activity is MainActivity) {
                    // This screen is removed from the back stack before the billing flow starts.
                    NavHostFragment.findNavController(this@PremiumFragment).popBackStack()
                    activity.billingUtilsIAP.startPurchase(activity)
                }
            }
        }

        return binding.root
    }

    companion object {

        /**
         * Lives in the companion object, so the fragment is passed in explicitly rather than taken
         * from this.
         */
        fun showInterstitialAd(thisFragment: PremiumFragment) {
            val activity: FragmentActivity? = thisFragment.activity
            if (activity != null && activity is MainActivity) {
                // One action object serves every branch: it runs immediately when no ad is shown,
                // or it is given to the timer.
                val interstitialFragmentAction =
                    PremiumFragmentAction(thisFragment)
                if (InterstitialHelper.interstitialAd != null) { // Ad ready, show it
                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    val networkCapabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
                    // Counts as online only if the active network has a Wi-Fi, cellular or
                    // Ethernet transport, so no active network or capabilities gives false.
                    val isNetworkAvailable =
                        network != null && networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

                    // Any one of these conditions skips the ad: the loading dialog is closed and
                    // the action runs right away.
                    if (!isNetworkAvailable || BillingUtilsIAP.isBillingBusy || activity.isFinishing || activity.isDestroyed) {
                        // The ad cannot be shown now, dismiss the loading dialog if it's showing
                        try {
                            DialogHolder.dialog?.dismiss()
                            DialogHolder.dialog = null
                        } catch (ignored: IllegalArgumentException) {
                        }
                        interstitialFragmentAction.perform() // Perform the action
                        return
                    }
                    // Initialize the dialog only if it's not already initialized
                    if (DialogHolder.dialog == null) {
                        // The dialog is built once and kept in DialogHolder for later calls, with
                        // the loading layout, no cancel, and a transparent window.
                        val dialog = Dialog(activity)
                        DialogHolder.dialog = dialog
                        dialog.setContentView(R.layout.dialog_loading)
                        DialogHolder.dialog?.setCancelable(false)
                        DialogHolder.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    // Show the dialog
                    if (DialogHolder.dialog?.isShowing == false) {
                        DialogHolder.dialog?.show() // Show the dialog
                    }
                    // isShowing is set before the timer starts.
                    InterstitialHelper.isShowing = true

                    Log.i("myTestingTag", "showAndLoadInterstitial: showAndLoadInterstitial called")
                    // The timer gets the action to run later and is kept in
                    // InterstitialHelper.countDownTimer.
                    val interstitialTimer = InterstitialTimer(activity, interstitialFragmentAction)
                    InterstitialHelper.countDownTimer = interstitialTimer
                    interstitialTimer.start()
                } else {
                    Log.i("myTestingTag", "showAndLoadInterstitial: ad is null")
                    // No cached ad, so any leftover loading dialog is closed first.
                    try {
                        DialogHolder.dialog?.dismiss() // Dismiss the dialog
                        DialogHolder.dialog = null
                    } catch (ignored: IllegalArgumentException) {
                    }

                    // isLoading is set before InterstitialAd.load, so a second call during a load
                    // does not start another request; InterstitialLoadCallback receives the
                    // result.
                    if (!InterstitialHelper.isLoading) { // Ad not available, load a new one
                        Log.i(
                            "myTestingTag", "showAndLoadInterstitial: ad is already loading"
                        )
                        val interstitialAdId = activity.resources.getString(R.string.app_interstitial_id)
                        if (InterstitialHelper.interstitialAd == null) {
                            InterstitialHelper.isLoading = true
                            Log.d(
                                "InterstitialADTag", "Ad load called."
                            )
                            val adRequest = AdRequest.Builder().build()
                            val loadCallback =
                                InterstitialHelper.InterstitialLoadCallback()
                            InterstitialAd.load(
                                activity,
                                interstitialAdId,
                                adRequest,
                                loadCallback
                            )
                        }
                    }
                    // The action runs at once whether or not a load started; an ad loaded now only
                    // serves a later call.
                    interstitialFragmentAction.perform()
                }
            }
        }
    }
}
