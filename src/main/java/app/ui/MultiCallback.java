/*
 * One class that serves as several unrelated callbacks. Each constructor records a kind tag and
 * stores its two arguments untyped in first and second, and each callback method casts them back
 * to the types its matching constructor took. Invoking a method that does not match the
 * constructor used fails with ClassCastException. The callbacks cover Play Billing purchase
 * results, in-app update checks, event-store and health-metric writes inside a synchronization
 * guard, chaining two deferred handlers, completing a task, and recording remote-config fetch
 * status.
 */
package app.ui;

import android.content.Context;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import app.ads.AcknowledgeListener;
import app.ads.BillingManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import callbacks.CompletionListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import components.ComponentConstants;
import config.SharedConfig;
import defaults.ConfigDefaults;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import model.ResultData;
import remoteconfig.FetchThrottledException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import transport.EventUploader;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;


public final class MultiCallback implements OnSuccessListener, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, CompletionListener, Continuation {
    /**
     * Set to 0 through 6 by the constructors; only execute reads it, choosing between kind 2 and
     * everything else.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Uses the billing-manager/context pair. Response 0 with a non-null list walks the purchases;
     * response 1 is a user cancel; anything else, including response 0 with a null list, shows the
     * generic error toast.
     */
    public void handlePurchases(BillingResult result, List list) {
        BillingManager billingManager = (BillingManager) this.first;
        Context context = (Context) this.second;
        BillingClient billingClient = BillingManager.billingClient;
        Objects.requireNonNull(billingManager);
        int responseCode = result.getResponseCode();
        if (responseCode != 0 || list == null) {
            if (responseCode == 1) {
                Toast.makeText(context, "Purchase Cancelled by User", 0).show();
                Log.i("BillingTag", "getOldPurchases: User Cancelled");
            } else {
                Toast.makeText(context, "Some error occurred. Please try again.", 0).show();
                Log.i("BillingTag", "getOldPurchases: Other Error");
            }
        } else {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                AcknowledgeListener listener = AcknowledgeListener.INSTANCE;
                // State 1 is PURCHASED; pending or other states are skipped entirely, neither
                // unlocking premium nor being acknowledged.
                if (purchase.getPurchaseState() == 1) {
                    if (!purchase.getProducts().isEmpty()) {
                        for(int i = 0; i < purchase.getProducts().size(); i++) {
                            // Only the "fullpremium" product id turns on the static premium flag
                            // and the stored premium value; other ids still get acknowledged
                            // below.
                            if (purchase.getProducts().get(i).equals("fullpremium")) {
                                Toast.makeText(context, "Purchase successfully done.\nThanks for using our app!", 1).show();
                                BillingManager.premium = true;
                                billingManager.store.setPremium(true);
                                Log.i("BillingTag", "handlePurchase: premium");
                            }
                        }

                    }
                    // Acknowledgement is sent for every purchased, unacknowledged purchase,
                    // whatever its products. A null token throws IllegalArgumentException out of
                    // the loop, so later purchases in the list are not processed.
                    if (!purchase.isAcknowledged()) {
                        String token = purchase.getPurchaseToken();
                        if (token != null) {
                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                            BillingManager.billingClient.acknowledgePurchase(params, listener);
                        } else {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the update-manager/activity pair. An update must be available (availability 2) and the
     * immediate type (1) allowed before the flow starts with request code 1000.
     */
    @Override
    public void onSuccess(Object o) {
        AppUpdateManager updateManager = (AppUpdateManager) this.first;
        BaseActivity baseActivity = (BaseActivity) this.second;
        AppUpdateInfo updateInfo = (AppUpdateInfo) o;
        Intrinsics.checkNotNullParameter(updateManager, "$appUpdateManager");
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        Intrinsics.checkNotNullParameter(updateInfo, "appUpdateInfo");
        if (updateInfo.updateAvailability() == 2) {
            if ((updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1)) ? 1 : 0) != 0) {
                try {
                    // A SendIntentException is swallowed, so a failed launch leaves the app
                    // running on its current version.
                    updateManager.startUpdateFlowForResult(updateInfo, 1, baseActivity, 1000);
                } catch (IntentSender.SendIntentException ignored) {
                }
            }
        }
    }

    // Passes the provider to both handlers in order.
    @Override
    public void handle(Provider provider) {
        Deferred.DeferredHandler firstHandler = (Deferred.DeferredHandler) this.first;
        Deferred.DeferredHandler secondHandler = (Deferred.DeferredHandler) this.second;
        int marker = ComponentConstants.DEFAULT;
        // The second handler runs only after the first returns; if the first throws, the second
        // never sees the provider.
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }

    /**
     * Exactly one of setException or setResult runs per call. TaskCompletionSource throws if the
     * task is already complete, so this callback must fire only once.
     */
    @Override
    public void onComplete(Exception exc) {
        SharedConfig sharedConfig = ConfigDefaults.config;
        if (exc != null) {
            ((TaskCompletionSource) this.first).setException(exc);
        } else {
            ((TaskCompletionSource) this.first).setResult((ResultData) this.second);
        }
    }

    /**
     * Runs inside a SynchronizationGuard critical section and always returns null. Kind 2 marks
     * the stored events as sent. Any other kind treats second as event name to count; for example
     * {"a": 3} records 3 dropped events for "a" with the invalid-payload reason.
     */
    @Override
    public Object execute() {
        switch (kind) {
            case 2:
                EventUploader uploader = (EventUploader) this.first;
                Iterable iterable = (Iterable) this.second;
                uploader.eventStore.recordSuccess(iterable);
                return null;
            default:
                EventUploader metricsUploader = (EventUploader) this.first;
                Map<String, Integer> map = (Map) this.second;
                Objects.requireNonNull(metricsUploader);
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    metricsUploader.healthMetrics.recordLogEventDropped(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    /**
     * Records the fetch outcome in remote-config metadata and returns the same task, so the chain
     * keeps the original result or failure. Success stores status -1 and the fetch time in millis;
     * FetchThrottledException stores 2; any other exception stores 1; a failed task with no
     * exception writes nothing.
     */
    @Override
    public Object then(Task task) {
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) this.first;
        Date fetchTime = (Date) this.second;
        int[] backoffDurations = ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        Objects.requireNonNull(fetchHandler);
        if (task.isSuccessful()) {
            ConfigMetadataClient metadata = fetchHandler.frcMetadata;
            // Each preference edit is made while holding frcInfoLock, so it cannot interleave with
            // other code that holds the same lock.
            synchronized (metadata.frcInfoLock) {
                metadata.frcMetadata.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                if (exception instanceof FetchThrottledException) {
                    ConfigMetadataClient metadata = fetchHandler.frcMetadata;
                    synchronized (metadata.frcInfoLock) {
                        metadata.frcMetadata.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    ConfigMetadataClient metadata = fetchHandler.frcMetadata;
                    synchronized (metadata.frcInfoLock) {
                        metadata.frcMetadata.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        return task;
    }

    /**
     * Each constructor fixes kind and the meaning of first and second, so the overload chosen
     * decides which callback method may be invoked.
     */
    public MultiCallback(ConfigFetchHandler fetchHandler, Date fetchTime) {
        this.kind = 6;
        this.first = fetchHandler;
        this.second = fetchTime;
    }

    public MultiCallback(EventUploader uploader, Iterable iterable) {
        this.kind = 2;
        this.first = uploader;
        this.second = iterable;
    }

    public MultiCallback(EventUploader uploader, Map map) {
        this.kind = 3;
        this.first = uploader;
        this.second = map;
    }

    public MultiCallback(Deferred.DeferredHandler firstHandler, Deferred.DeferredHandler secondHandler) {
        this.kind = 4;
        this.first = firstHandler;
        this.second = secondHandler;
    }

    public MultiCallback(TaskCompletionSource source, ResultData result) {
        this.kind = 5;
        this.first = source;
        this.second = result;
    }

    public MultiCallback(BillingManager billingManager, Context context) {
        this.kind = 1;
        this.first = billingManager;
        this.second = context;
    }

    public MultiCallback(AppUpdateManager updateManager, BaseActivity baseActivity) {
        this.kind = 0;
        this.first = updateManager;
        this.second = baseActivity;
    }
}
