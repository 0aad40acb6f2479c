/*
 * Splash fragment that pauses app ads, preloads the splash interstitial and posts a deferred task
 * on the main thread. onFirstTimeCheck either shows a start label on first run or moves on to the
 * home screen. Moving on goes through an interstitial whose callback navigates only while the
 * splash is still the current destination, and back closes the whole activity.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.AdRequest
import androidx.navigation.fragment.NavHostFragment
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import tasks.DeferredTask

import app.ads.InterstitialHelper
import app.databinding.ActivitySplashBinding
import app.ui.SplashFragmentBase
import app.ui.SplashScreenTask

import adapters.ClickForwarder

import com.dordavo.colors.borderlight.magicledlite.R

@SuppressLint("CustomSplashScreen")
class SplashScreen : SplashFragmentBase() {
    lateinit var binding: ActivitySplashBinding
    /**
     * The progress bar value is kept across onPause and onResume so the bar resumes where it
     * stopped.
     */
    private var savedProgress: Int = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts as SplashScreenTask.INSTANCE and is replaced by a DeferredTask in onViewCreated.
     */
    private var pendingRunnable: Runnable = SplashScreenTask.INSTANCE


    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        MyApp.adsPaused = true
        // Back finishes the activity instead of leaving the splash. The callback is tied to the
        // view lifecycle, so it is removed along with the view.
        this.activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            activity?.finish()
        }

        return binding.root
    }

    override fun onPause() {
        savedProgress = binding.progress.progress
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.progress.progress = savedProgress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mainActivity = activity as? MainActivity
        mainActivity?.let {
            val adUnitId = it.resources.getString(R.string.app_interstitial_id_splash)
            // A load is requested only when no interstitial is cached, and isLoading is raised
            // before the request starts.
            if (InterstitialHelper.interstitialAd == null) {
                InterstitialHelper.isLoading = true
                Log.d("InterstitialADTag", "Ad load called.")

                InterstitialAd.load(
                    it,
                    adUnitId,
                    AdRequest.Builder().build(),
                    InterstitialHelper.InterstitialLoadCallback()
                )
            }
        }

        pendingRunnable = DeferredTask(this)
        // Even with a 1 ms delay, the task runs on a later pass of the main looper, after this
        // method has finished setting up the view.
        handler.postDelayed(pendingRunnable, 1)

        binding.label.setOnClickListener(ClickForwarder(this))

    }

    @SuppressLint("SetTextI18n")
    fun onFirstTimeCheck() {
        context?.let {
            it.getSharedPreferences(
                "funsol_pre", Context.MODE_PRIVATE
            ).run {
                // The first-time flag defaults to true, so a fresh install shows "Let's Start";
                // nothing in this fragment clears it.
                if (this.getBoolean("funsol_is_first_time", true)) {
                    binding.label.text = "Let's Start"
                } else {
                    navigateToMain()
                }
            }
        }
    }

    fun navigateToMain() {
        (activity as? MainActivity)?.let { it ->
            InterstitialHelper
                .showAndLoadInterstitial(
                    it, true
                ) {
                    Log.i(
                        "ErrorLogTest", "gotoMain:${
                            NavHostFragment.findNavController(this@SplashScreen)
                                .currentDestination?.id
                        } "
                    )
                    // Navigates only while the splash is the current destination, so a callback
                    // arriving after the user has left it does not fire the action from the wrong
                    // screen.
                    if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.splashActivity
                    ) NavHostFragment.findNavController(this).navigate(
                        R.id.action_splashActivity_to_home_screen, null, null
                    )
                }
        }
    }
}
