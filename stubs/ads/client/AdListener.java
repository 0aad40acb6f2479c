// Stand-in for Google Mobile Ads' internal ad listener that PanelBinding's ad constructor stores
// (the play-services-ads build that holds it is not served; ads are stand-ins here); a type only.
package ads.client;

public interface AdListener {
}
