/*
 * Declares the contract of an ad manager that can be reached through a Binder. It covers getters
 * returning bundles, a wrapped context, version info, a video controller and an app event
 * listener, along with lifecycle calls and a family of load methods for banner, interstitial,
 * native, rewarded and app-open ads. Because it extends IInterface, every implementation must also
 * supply asBinder(), the binder that carries calls to it. Context arguments travel as
 * ObjectWrapper, and requests travel as zzbdg.
 */
package ads.client;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdg;
import com.google.android.gms.internal.ads.zzbdl;
import com.google.android.gms.internal.ads.zzblv;
import com.google.android.gms.internal.ads.zzbrv;
import com.google.android.gms.internal.ads.zzbya;

import dynamic.ObjectWrapper;

import java.util.List;

public interface ClientAdManager
        extends IInterface {
    public AdapterCreator getAdapterCreator();

    public Bundle getAdMetadata();

    public ObjectWrapper getWrappedContext();

    public Bundle getExtras();

    public AdRequestInfo getAdRequestInfo();

    public zzbya getVersionInfo();

    public boolean isInitialized();

    public VideoController getVideoController();

    public AppEventListener getAppEventListener();

    public Bundle getAppSettings();

    public void setCustomData(zzbdg request, String adUnitId, String customData);

    public void initializeAds();

    public void setAdUnit(zzbdg request, String adUnitId);

    /**
     * pause and resume take a wrapped context, unlike onStop and onResume, which take no
     * arguments.
     */
    public void pause(ObjectWrapper context);

    public zzbya getSdkVersionInfo();

    public void initialize(ObjectWrapper context, NativeOptions options, List<String> adUnitIds);

    public void resume(ObjectWrapper context);

    public void showAd();

    public void loadInterstitialAd(ObjectWrapper context, zzbdg request, String adUnitId, AdLoadListener listener);

    public void showInterstitial(ObjectWrapper context);

    /**
     * Sized loaders take a zzbdl before the request; the unsized banner and native loaders add an
     * adData string, while the interstitial, app-open and rewarded loaders take only context,
     * request, ad unit id and listener.
     */
    public void loadBannerAdSized(ObjectWrapper context, zzbdl adSize, zzbdg request, String adUnitId, String adData, AdLoadListener listener);

    public void loadAdWithSize(ObjectWrapper context, zzbdl adSize, zzbdg request, String adUnitId, AdLoadListener listener);

    /**
     * Unlike loadNativeAd, this variant takes no listener, so nothing passed here receives load
     * results.
     */
    public void loadNativeAdWithOptions(ObjectWrapper context, zzbdg request, String adUnitId, NativeOptions options, String adData);

    public void loadInterstitialAdSized(ObjectWrapper context, zzbdl adSize, zzbdg request, String adUnitId, String adData, AdLoadListener listener);

    public void loadBannerAd(ObjectWrapper context, zzbdg request, String adUnitId, String adData, AdLoadListener listener);

    public void loadAppOpenAd(ObjectWrapper context, zzbdg request, String adUnitId, AdLoadListener listener);

    public void onStop();

    public void destroy();

    /**
     * Where initialize takes plain ad unit id strings, this call takes a NativeAdOptionsParcel
     * with a list of zzbrv entries.
     */
    public void setNativeAdOptions(ObjectWrapper context, NativeAdOptionsParcel options, List<zzbrv> configurations);

    public void setImmersiveMode(boolean immersive);

    public void loadRewardedAd(ObjectWrapper context, zzbdg request, String adUnitId, AdLoadListener listener);

    public void loadNativeAd(ObjectWrapper context, zzbdg request, String adUnitId, String adData, AdLoadListener listener, zzblv options, List<String> templateIds);

    public void onResume();
}
