// Stand-in for Google Mobile Ads' internal AdLoadExtras, named by the ads.client copies (no version of play-services-ads is served here); a type only.
package ads.client;

public class AdLoadExtras {
}
