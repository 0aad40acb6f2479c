// Stand-in for datatransport's Uploader (transport-runtime) as MultiCallback's kinds 2 and 3 reach
// into it: the real class keeps its event store and client-health-metrics store private. The stores
// are the real transport-runtime ones.
package transport;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class EventUploader {
    public final EventStore eventStore;
    public final ClientHealthMetricsStore healthMetrics;

    public EventUploader(EventStore eventStore, ClientHealthMetricsStore healthMetrics) {
        this.eventStore = eventStore;
        this.healthMetrics = healthMetrics;
    }
}
