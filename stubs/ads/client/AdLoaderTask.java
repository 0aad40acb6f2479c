// Stand-in for Google Mobile Ads' internal client-API task that AdManagerCreator overrides (no
// version of play-services-ads is served here).
package ads.client;

public abstract class AdLoaderTask {
    public abstract Object createPlaceholder();

    public abstract Object loadAd();

    public abstract Object createAdManager(ClientApi adManagerApi);
}
