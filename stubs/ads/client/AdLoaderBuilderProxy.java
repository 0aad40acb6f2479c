// Stand-in for Google Mobile Ads' internal AdLoaderBuilder2 binder proxy that ClientApiProxy builds
// (the play-services-ads build that holds it is not served; ads are stand-ins here).
package ads.client;

import android.os.IBinder;

public final class AdLoaderBuilderProxy extends BinderProxy implements AdLoaderBuilder2 {
    public AdLoaderBuilderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilder", 0);
    }
}
