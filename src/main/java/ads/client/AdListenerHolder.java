/*
 * Keeps the last AdListener2 passed to setAdListener in a public field, and hands out callback
 * handlers built around this holder. The load and option setters leave the holder unchanged.
 */
package ads.client;

import com.google.android.gms.internal.ads.zzblv;

public final class AdListenerHolder extends AdListenerBase {
    public AdListener2 adListener;

    @Override
    public final void setAdListener(AdListener2 adListener) {
        this.adListener = adListener;
    }

    @Override
    public final AdCallback createCallbackHandler() {
        return new CallbackHandler(this);
    }

    @Override
    public final void loadAdInfo(String adInfo, AdRequestParams params, AdLoadExtras extras) {
    }

    @Override
    public final void setVideoOptions(VideoOptions options) {
    }

    @Override
    public final void setOptions(zzblv optionsBuilder) {
    }
}
