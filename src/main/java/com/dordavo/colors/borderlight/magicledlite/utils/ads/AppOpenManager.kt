/*
 * Loads and shows an app-open ad when the whole app returns to the foreground. Registering for
 * activity callbacks in init keeps currentActivity pointing at the last started or resumed
 * activity, and observing the process lifecycle calls onStart on each return to the foreground.
 * onStart shows the cached ad if it is fresh and no other full-screen ad is up; otherwise it
 * requests a new one. A successful load stores the ad and its load time for the next return.
 */
package com.dordavo.colors.borderlight.magicledlite.utils.ads

import ads.AdsConfig
import app.ads.AppOpenCallback
import app.ads.InterstitialHelper
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.ui.MyApp
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import java.util.Date
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenManager(val application: MyApp) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    var appOpenAd: AppOpenAd? = null

    var currentActivity: Activity? = null

    /**
     * Milliseconds since the epoch when appOpenAd was loaded; isAdAvailable compares it with the
     * current time.
     */
    var loadTime: Long = 0

    var rootView: View? = null

    companion object {
        @JvmField
        var isShowingAd = false
    }

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadAd() {
        // Skips the request when ads are off or a fresh ad is already held, so repeated onStart
        // calls do not stack loads.
        if (AdsConfig.adsDisabled || isAdAvailable()) {
            return
        }
        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.i("AppOpenTag", "onAdFailedToLoad: " + error.message)
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                Log.i("AppOpenTag", "onAdLoaded: Loaded")
                this@AppOpenManager.appOpenAd = ad
                this@AppOpenManager.loadTime = Date().time
            }
        }
        try {
            val request = AdRequest.Builder().build()
            val activity = currentActivity
            // The ad unit id is read from the current activity's resources, so it is null when
            // there is no current activity.
            AppOpenAd.load(application, activity?.resources?.getString(R.string.app_open_id), request, 1, loadCallback)
        } catch (e: Exception) {
            Log.i("AppOpenManager", "fetchAd: \$e", e)
        }
    }

    // a loaded ad counts as expired after four hours
    fun isAdAvailable(): Boolean {
        return appOpenAd != null && Date().time - loadTime < 14400000L
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (AdsConfig.adsDisabled || InterstitialHelper.isShowing) {
            return
        }
        Log.i("AppOpenTag", "onAdLoaded: STARTED")
        if (AdsConfig.adsDisabled) {
            return
        }
        Log.d("AppOpenManager", "is ad available " + isAdAvailable())
        // isShowingAd is shared through the companion object. While it is true, or the cached ad
        // is missing or expired, a new load is started instead of showing an ad.
        if (isShowingAd || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.")
            loadAd()
            return
        }
        Log.d("AppOpenManager", "Will show ad.")
        val callback = AppOpenCallback(this)
        val ad = appOpenAd!!
        // The callback is attached before show is called with the current activity.
        ad.setFullScreenContentCallback(callback)
        ad.show(currentActivity)
    }
}
