// Stand-in for Google Mobile Ads' internal ad handle that PanelBinding's ad constructor stores (the
// play-services-ads build that holds it is not served; ads are stand-ins here); a type only.
package common;

public class AdHandle {
}
