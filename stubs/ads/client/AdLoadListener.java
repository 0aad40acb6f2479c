// Stand-in for Google Mobile Ads' internal AdLoadListener, named by the ads.client copies (the
// play-services-ads build that holds it is not served; ads are stand-ins here); a type only.
package ads.client;

public interface AdLoadListener {
}
