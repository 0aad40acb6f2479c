// Stand-in for Google Mobile Ads' internal ad-loader part that PanelBinding's ad constructor stores (no version of play-services-ads is served here); a type only.
package ads.client;

public class AdLoaderBuilder {
}
