/*
 * Loads a native ad and fills an inflated native ad layout with it. The host container is hidden
 * whenever ads are off, the space is too small or no ad arrives. attachNativeAd chooses by mode
 * and height: a height of -1 hands off to NativeLayoutListener, which measures the container after
 * layout and then calls loadNativeAd. loadNativeAd either renders the ad already held in the
 * companion's cachedAd or starts an AdLoader, whose NativeAdLoadListener renders once a load
 * finishes. Both rendering paths pass cachedAd to populateNativeAdView and then set it to null, so
 * a cached ad is rendered at most once.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordavo.colors.borderlight.magicledlite.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.internal.Preconditions
import ads.AdsConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * The Activity is used to inflate layouts, to get the application context for the loader and, in
 * NativeAdLoadListener, to check whether the window is on screen.
 */
class NativeAdHelper(val activity: Activity) {

    companion object {
        /**
         * Shared by every NativeAdHelper instance. An ad held here is used by the next
         * loadNativeAd call, or by onAdLoaded while the screen is shown, and is cleared right
         * after rendering.
         */
        var cachedAd: NativeAd? = null
    }

    /**
     * The callback is passed through unchanged as the close-pressed action, which
     * populateNativeAdView invokes just before the ad view is attached.
     */
    fun attachNativeAd(
        nativeContainer: ConstraintLayout,
        adMobNativeContainer: FrameLayout,
        heightDp: Int,
        adUnitId: String,
        remoteConfigKey: String?,
        mode: Int = 1,
        callback: () -> Unit
    ) {
        // With ads disabled the container is hidden and nothing is loaded, whatever the mode.
        if (AdsConfig.adsDisabled) {
            nativeContainer.visibility = View.GONE
        } else {
            // Mode 0 hides the container and modes 1 and 3 load. Any other mode leaves the
            // container as it is and starts no load.
            when (mode) {
                0 -> {
                    nativeContainer.visibility = View.GONE
                }

                1, 3 -> {
                    if (AdsConfig.adsDisabled) {
                        nativeContainer.visibility = View.GONE
                    } else {
                        // -1: measure the container once it has been laid out
                        if (heightDp == -1) {
                            nativeContainer.viewTreeObserver.addOnGlobalLayoutListener(
                                NativeLayoutListener(nativeContainer, this, adMobNativeContainer, adUnitId, null, mode, callback))
                        } else {
                            // Heights under 49 dp count as too small, so 48 hides the container
                            // and 49 goes on to load.
                            if (heightDp < 49) {
                                nativeContainer.visibility = View.GONE
                            } else {
                                loadNativeAd(nativeContainer, adMobNativeContainer, heightDp, adUnitId, callback)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders nativeAd into a freshly inflated NativeAdView, or hides the whole container when the
     * ad is null. Each asset view is filled only if the layout provides it. Any RemoteException
     * from an asset getter is logged and treated as a missing value.
     */
    @SuppressLint("InflateParams")
    fun populateNativeAdView(
        nativeAd: NativeAd?,
        nativeContainer: ConstraintLayout,
        adMobNativeContainer: FrameLayout,
        heightDp: Int,
        adClosePressed: () -> Unit
    ) {
        if (nativeAd != null) {
            val loadingText: TextView? = nativeContainer.findViewById(R.id.loading_ad)
            loadingText?.visibility = View.GONE

            val inflater = LayoutInflater.from(activity)
            val nativeAdView = when (heightDp) {
                in 60..110 -> inflater.inflate(R.layout.admob_small_native, null) as NativeAdView
                in 111..179 -> inflater.inflate(R.layout.admob_small_native, null) as NativeAdView
                else -> inflater.inflate(R.layout.admob_small_native, null) as NativeAdView
            }

            // Runs once per rendered ad, before the new view is attached.
            adClosePressed()
            adMobNativeContainer.visibility = View.VISIBLE
            // Clearing first means the FrameLayout holds only this ad view when a container is
            // filled again.
            adMobNativeContainer.removeAllViews()
            adMobNativeContainer.addView(nativeAdView)

            // The media view is registered only if the layout has one, and the cast requires
            // R.id.ad_media to be a MediaView.
            if (nativeAdView.findViewById<View>(R.id.ad_media) != null) {
                val mediaView = nativeAdView.findViewById<View>(R.id.ad_media) as MediaView
                nativeAdView.mediaView = mediaView
            }

            nativeAdView.headlineView = nativeAdView.findViewById(R.id.ad_headline)
            nativeAdView.bodyView = nativeAdView.findViewById(R.id.ad_body)
            nativeAdView.callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action)
            nativeAdView.iconView = nativeAdView.findViewById(R.id.ad_app_icon)

            if (nativeAdView.headlineView != null) {
                (nativeAdView.headlineView as TextView).text = try {
                    nativeAd.headline
                } catch (e: RemoteException) {
                    Log.e("NativeAdHelper", "", e)
                    null
                }
                // TextView needs to be selected to run a marquee, if the layout sets one on the
                // headline.
                nativeAdView.headlineView!!.isSelected = true
            }

            if (nativeAdView.bodyView != null) {
                val body = try {
                    nativeAd.body
                } catch (e: RemoteException) {
                    Log.e("NativeAdHelper", "", e)
                    null
                }
                // A missing body makes the view INVISIBLE rather than GONE, so it still takes its
                // space in the layout.
                if (body == null) {
                    nativeAdView.bodyView!!.visibility = View.INVISIBLE
                } else {
                    nativeAdView.bodyView!!.visibility = View.VISIBLE
                    (nativeAdView.bodyView as TextView).text = try {
                        nativeAd.body
                    } catch (e: RemoteException) {
                        Log.e("NativeAdHelper", "", e)
                        null
                    }
                }
            }

            if (nativeAdView.callToActionView != null) {
                val callToAction = try {
                    nativeAd.callToAction
                } catch (e: RemoteException) {
                    Log.e("NativeAdHelper", "", e)
                    null
                }
                // Same rule as for the body: with no call-to-action text the button stays
                // invisible but keeps its space.
                if (callToAction == null) {
                    nativeAdView.callToActionView!!.visibility = View.INVISIBLE
                } else {
                    nativeAdView.callToActionView!!.visibility = View.VISIBLE
                    (nativeAdView.callToActionView as TextView).text = try {
                        nativeAd.callToAction
                    } catch (e: RemoteException) {
                        Log.e("NativeAdHelper", "", e)
                        null
                    }
                }
            }

            if (nativeAdView.iconView != null) {
                // With no icon the view is GONE, so neighbouring views can take its space.
                if (nativeAd.icon == null) {
                    nativeAdView.iconView!!.visibility = View.GONE
                } else {
                    (nativeAdView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
                    nativeAdView.iconView!!.visibility = View.VISIBLE
                }
            }

            if (nativeAdView.priceView != null) {
                val price = try {
                    nativeAd.price
                } catch (e: RemoteException) {
                    Log.e("NativeAdHelper", "", e)
                    null
                }
                if (price == null) {
                    nativeAdView.priceView!!.visibility = View.GONE
                } else {
                    nativeAdView.priceView!!.visibility = View.GONE
                    (nativeAdView.priceView as TextView).text = try {
                        nativeAd.price
                    } catch (e: RemoteException) {
                        Log.e("NativeAdHelper", "", e)
                        null
                    }
                }
            }

            if (nativeAdView.storeView != null) {
                val store = try {
                    nativeAd.store
                } catch (e: RemoteException) {
                    Log.e("NativeAdHelper", "", e)
                    null
                }
                if (store == null) {
                    nativeAdView.storeView!!.visibility = View.GONE
                } else {
                    nativeAdView.storeView!!.visibility = View.GONE
                    (nativeAdView.storeView as TextView).text = try {
                        nativeAd.store
                    } catch (e: RemoteException) {
                        Log.e("NativeAdHelper", "", e)
                        null
                    }
                }
            }

            if (nativeAdView.starRatingView != null) {
                // The rating is copied only when the ad supplies one.
                if (nativeAd.starRating != null) {
                    (nativeAdView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                }
                nativeAdView.starRatingView!!.visibility = View.GONE
            }

            if (nativeAdView.advertiserView != null) {
                val advertiser = try {
                    nativeAd.advertiser
                } catch (e: RemoteException) {
                    Log.e("NativeAdHelper", "", e)
                    null
                }
                if (advertiser != null) {
                    (nativeAdView.advertiserView as TextView).text = try {
                        nativeAd.advertiser
                    } catch (e: RemoteException) {
                        Log.e("NativeAdHelper", "", e)
                        null
                    }
                }
                nativeAdView.advertiserView!!.visibility = View.GONE
            }
            // setNativeAd is called last, after every asset view has been registered on
            // nativeAdView and filled.
            nativeAdView.setNativeAd(nativeAd)
        } else {
            // A null ad, for example an empty cachedAd at load time, hides the whole container.
            nativeContainer.visibility = View.GONE
        }
    }

    /**
     * Renders the cached ad at once if there is one. Otherwise it builds an AdLoader for adUnitId
     * and leaves rendering to NativeAdLoadListener. Nothing is shown until that load completes.
     */
    fun loadNativeAd(
        nativeContainer: ConstraintLayout,
        adMobNativeContainer: FrameLayout,
        heightDp: Int,
        adUnitId: String,
        onClosePressed: () -> Unit
    ) {
        if (cachedAd == null) {
            // No cached ad yet: build a loader and request one
            Log.i("SingleAdsStatus", "Null")
            val context = activity.applicationContext
            Preconditions.checkNotNull(context, "context cannot be null")
            val builder = AdLoader.Builder(context, adUnitId)
            // Each builder step has its own try, so a RemoteException in one step is logged and
            // the remaining steps still run.
            try {
                builder.forNativeAd(CachingNativeAdListener)
            } catch (e: RemoteException) {
                Log.w("NativeAdHelper", "Failed to add google native ad listener", e)
            }
            // The listener captures this call's containers, height and close action, so the result
            // lands in the views that asked for it.
            val adListener = NativeAdLoadListener(nativeContainer, this, adMobNativeContainer, heightDp, onClosePressed)
            try {
                builder.withAdListener(adListener)
            } catch (e: RemoteException) {
                Log.w("NativeAdHelper", "Failed to set AdListener.", e)
            }
            try {
                // The AdChoices overlay is asked to appear in the top-right corner of the ad.
                builder.withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
            } catch (e: RemoteException) {
                Log.w("NativeAdHelper", "Failed to specify native ad options", e)
            }
            val adLoader = builder.build()
            try {
                adLoader.loadAd(AdRequest.Builder().build())
            } catch (e: RemoteException) {
                Log.e("NativeAdHelper", "Failed to load ad.", e)
            }
        } else {
            Log.i("SingleAdsStatus", "not null")
            // The reference is taken before cachedAd is cleared, so this ad is rendered and the
            // next call starts a fresh load.
            val ad = cachedAd
            nativeContainer.visibility = View.VISIBLE
            adMobNativeContainer.visibility = View.VISIBLE
            populateNativeAdView(ad, nativeContainer, adMobNativeContainer, heightDp, onClosePressed)
            cachedAd = null
        }
    }


    /**
     * Receives load events for one request and renders into the views captured when that request
     * was made.
     */
    class NativeAdLoadListener(private val nativeContainer: ConstraintLayout,
                                       private val nativeAdHelper: NativeAdHelper,
                                       private val adMobNativeContainer: FrameLayout,
                                       private val heightDp: Int,
                                       private val onClosePressed: () -> Unit) :
        AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.i("SingleAdsStatus", "Failed; code: ${adError.code}, message: ${adError.message}")
            // A failed load only hides the container; no retry is made here.
            nativeContainer.visibility = View.GONE
        }

        override fun onAdLoaded() {
            Log.i("SingleAdsStatus", "Loaded")
            // Renders only while the activity's root view is shown. Otherwise cachedAd is left
            // untouched for the next loadNativeAd call.
            if (nativeAdHelper.activity.window.decorView.rootView.isShown) {
                Log.i("SingleAdsStatus", "Screen Visible")
                // The ad is read from cachedAd, not from this callback. If cachedAd is still null,
                // populateNativeAdView hides nativeContainer.
                val ad = cachedAd
                nativeContainer.visibility = View.VISIBLE
                adMobNativeContainer.visibility = View.VISIBLE
                nativeAdHelper.populateNativeAdView(ad, nativeContainer, adMobNativeContainer, heightDp, onClosePressed)
                cachedAd = null
            }
        }
    }
}
