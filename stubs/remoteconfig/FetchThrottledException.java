// Stand-in for Firebase Remote Config's fetch-throttled exception, which MultiCallback's kind 6
// tells apart from other fetch failures (firebase-config is not served).
package remoteconfig;

public class FetchThrottledException extends Exception {
    public FetchThrottledException(String message) {
        super(message);
    }
}
