// Stand-in for Google Mobile Ads' internal AdManager binder interface, named by the ads.client
// copies (the play-services-ads build that holds it is not served; ads are stand-ins here).
package ads.client;

import android.os.IInterface;

public interface AdManager extends IInterface {
}
