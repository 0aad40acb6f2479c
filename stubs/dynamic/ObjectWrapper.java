// Stand-in for play-services' IObjectWrapper as the ads.client copies name it (the play-services-
// ads build that holds it is not served): an object handed across a binder.
package dynamic;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
}
