// Stand-in for Google Mobile Ads' internal ad-loader-builder base that AdListenerHolder overrides
// (the play-services-ads build that holds it is not served; ads are stand-ins here).
package ads.client;

import com.google.android.gms.internal.ads.zzblv;

public abstract class AdListenerBase {
    public abstract void setAdListener(AdListener2 adListener);

    public abstract AdCallback createCallbackHandler();

    public abstract void loadAdInfo(String adInfo, AdRequestParams params, AdLoadExtras extras);

    public abstract void setVideoOptions(VideoOptions options);

    public abstract void setOptions(zzblv optionsBuilder);
}
