/*
 * Handles an app-open ad's full-screen lifecycle. When the ad shows, the overlay view
 * open_add_background is fetched from the manager's current activity, made visible and stored on
 * the manager, and the shared showing flag is set. On dismissal the view is hidden and released,
 * the spent ad is dropped and another load starts.
 */
package app.ads

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.utils.ads.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenCallback(val appOpenManager: AppOpenManager) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        appOpenManager.rootView?.let {
            it.visibility = View.GONE
            appOpenManager. rootView= null
        }
        appOpenManager.appOpenAd = null
        AppOpenManager.isShowingAd = false
        appOpenManager.loadAd()
    }

    override fun onAdFailedToShowFullScreenContent(
        adError: AdError,
    ) {

    }

    override fun onAdShowedFullScreenContent() {
        // currentActivity must be set by the time the ad shows, because the !! throws otherwise.
        appOpenManager. rootView=
            appOpenManager.currentActivity!!.findViewById(R.id.open_add_background)
        appOpenManager.rootView?.visibility = View.VISIBLE
        AppOpenManager.isShowingAd = true
    }
}
