// Stand-in for Google Mobile Ads' internal class that ClientApiProxy loads before reading the
// offline-utils binder (no version of play-services-ads is served here).
package ads.client;

public final class OfflineUtilsDescriptor {
    public static int value;
}
