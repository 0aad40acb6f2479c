// Stand-in for Google Mobile Ads' internal client-API task that AdManagerCreator overrides (the
// play-services-ads build that holds it is not served; ads are stand-ins here).
package ads.client;

public abstract class AdLoaderTask {
    public abstract Object createPlaceholder();

    public abstract Object loadAd();

    public abstract Object createAdManager(ClientApi adManagerApi);
}
