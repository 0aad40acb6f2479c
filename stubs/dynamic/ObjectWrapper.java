// Stand-in for play-services' IObjectWrapper as the ads.client copies name it (play-services-ads is
// not served here): an object handed across a binder.
package dynamic;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
}
