// Stand-in for Google Mobile Ads' internal instance that ads.client.AdInstanceHolder keeps (the
// play-services-ads build that holds it is not served; ads are stand-ins here); a type only.
package ads.client;

public class AdInstance {
}
