// Stand-in for Google Mobile Ads' internal AdListener2, named by the ads.client copies (no version of play-services-ads is served here); a type only.
package ads.client;

public interface AdListener2 {
}
