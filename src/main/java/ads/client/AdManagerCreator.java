/*
 * Bundles a binding, context, ad size, ad unit id and request for one of three ad formats chosen
 * by an integer type. It turns that bundle into an AdLoaderTask's three kinds of result: a logged
 * empty placeholder, a loader from the factory held in the binding's container, or a manager
 * created through a ClientApi. Every method switches on type the same way: 0 and 1 have their own
 * branches, and any other value, such as 2 or -1, takes the interstitial branch.
 */
package ads.client;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbdl;

import dynamic.ObjectWrapperImpl;
import app.databinding.PanelBinding;

public final class AdManagerCreator extends AdLoaderTask {
    public final PanelBinding adLoader;
    public final Context context;
    public final zzbdl adSize;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final int type; /* 0.Banner 1.AppOpen 2.Interstitial */

      /**
       * Every branch stores the same five arguments, and type is stored first so that the later
       * methods can branch on it.
       */
      public AdManagerCreator(PanelBinding adLoader, Context context, zzbdl adSize, String adUnitId, AdRequest request, int type) {
        this.type = type;
        switch (type) {
            case 0: { // Banner
                this.adLoader = adLoader;
                this.context = context;
                this.adSize = adSize;
                this.adUnitId = adUnitId;
                this.adRequest = request;
                break;
            }
            case 1: { // App Open
                this.adLoader = adLoader;
                this.context = context;
                this.adSize = adSize;
                this.adUnitId = adUnitId;
                this.adRequest = request;
                break;
            }
            default: { // Interstitial
                this.adLoader = adLoader;
                this.context = context;
                this.adSize = adSize;
                this.adUnitId = adUnitId;
                this.adRequest = request;
                break;
            }
        }
    }

    /**
     * Logs the fallback format label through PanelBinding.logNoAdsFallback and returns a new
     * AdManagerResult; type 7, for example, logs "interstitial".
     */
    @Override
    public final Object createPlaceholder() {
        switch (type) {
            case 0: {
                PanelBinding.logNoAdsFallback(context, "banner");
                return new AdManagerResult();
            }
            case 1: {
                PanelBinding.logNoAdsFallback(context, "app_open");
                return new AdManagerResult();
            }
            default: {
                PanelBinding.logNoAdsFallback(context, "interstitial");
                return new AdManagerResult();
            }
        }
    }

    /**
     * The cast requires the binding's container to be an AdLoaderFactory, or a ClassCastException
     * is thrown; the final argument is 1 for type 0, 4 for type 1 and 2 otherwise.
     */
    @Override
    public final Object loadAd() {
        switch (type) {
            case 0: {
                return ((AdLoaderFactory)this.adLoader.container).createAdLoader(context, adSize, adUnitId, adRequest, 1);
            }
            case 1: {
                return ((AdLoaderFactory)this.adLoader.container).createAdLoader(context, adSize, adUnitId, adRequest, 4);
            }
            default: {
                return ((AdLoaderFactory)this.adLoader.container).createAdLoader(context, adSize, adUnitId, adRequest, 2);
            }
        }
    }

    /**
     * Wraps the context in a new ObjectWrapperImpl and returns whatever the chosen api method
     * returns, so the caller must handle null when a ClientApiProxy gets no reply binder.
     */
    @Override
    public final Object createAdManager(ClientApi adManagerApi) {
        switch (type) {
            case 0: {
                return adManagerApi.createAdManager(new ObjectWrapperImpl<>(this.context), this.adSize, this.adUnitId,
                        this.adRequest, 213806000);
            }
            case 1: {
                return adManagerApi.createAppOpenAdManager(new ObjectWrapperImpl<>(this.context), this.adSize, this.adUnitId,
                        this.adRequest, 213806000);
            }
            default: {
                return adManagerApi.createAdManagerWithContext(new ObjectWrapperImpl<>(this.context), this.adSize, this.adUnitId,
                        this.adRequest, 213806000);
            }
        }
    }
}
