package app.ads

import com.google.android.gms.ads.nativead.NativeAd

/** Keeps each loaded native ad in NativeAdHelper.cachedAd, where the AdListener that follows takes it. */
object CachingNativeAdListener : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        NativeAdHelper.cachedAd = ad
    }
}
