// Stand-in for Google Mobile Ads' internal AdManager binder proxy that ClientApiProxy builds (the
// play-services-ads build that holds it is not served; ads are stand-ins here).
package ads.client;

import android.os.IBinder;

public final class AdManagerProxy extends BinderProxy implements AdManager {
    public AdManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdManager", 0);
    }
}
