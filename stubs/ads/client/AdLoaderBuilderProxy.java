// Stand-in for Google Mobile Ads' internal AdLoaderBuilder2 binder proxy that ClientApiProxy builds (no version of
// play-services-ads is served here).
package ads.client;

import android.os.IBinder;

public final class AdLoaderBuilderProxy extends BinderProxy implements AdLoaderBuilder2 {
    public AdLoaderBuilderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilder", 0);
    }
}
