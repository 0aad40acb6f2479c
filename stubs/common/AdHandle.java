// Stand-in for Google Mobile Ads' internal ad handle that PanelBinding's ad constructor stores (no version of play-services-ads is served here); a type only.
package common;

public class AdHandle {
}
