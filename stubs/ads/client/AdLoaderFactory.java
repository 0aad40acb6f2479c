// Stand-in for Google Mobile Ads' internal ad-loader factory that PanelBinding and AdManagerCreator
// call (the play-services-ads build that holds it is not served; ads are stand-ins here). The SDK's
// ad service is not on this machine, so it builds no loader and returns null.
package ads.client;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbdl;

public class AdLoaderFactory {
    public final Context context;
    public final AdRequest request;

    public AdLoaderFactory(Context context, AdRequest request) {
        this.context = context;
        this.request = request;
    }

    public Object create(Context context, boolean remoteOnly) {
        return null;
    }

    public Object createAdLoader(Context context, zzbdl adSize, String adUnitId, AdRequest request, int format) {
        return null;
    }
}
