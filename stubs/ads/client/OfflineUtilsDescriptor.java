// Stand-in for Google Mobile Ads' internal class that ClientApiProxy loads before reading the
// offline-utils binder (the play-services-ads build that holds it is not served; ads are stand-ins
// here).
package ads.client;

public final class OfflineUtilsDescriptor {
    public static int value;
}
