// Stand-in for Google Mobile Ads' internal instance that ads.client.AdInstanceHolder keeps (no version of play-services-ads is served here); a type only.
package ads.client;

public class AdInstance {
}
