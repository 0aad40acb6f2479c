package app.ads

import com.google.android.gms.ads.nativead.NativeAd

/** For ad requests whose native ad is taken through other callbacks. */
object NoOpAdListener : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {}
}
