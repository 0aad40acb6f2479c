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
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;


public final class MultiCallback implements OnSuccessListener {
    public final int kind;
    public final Object first;
    public final Object second;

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
                if (purchase.getPurchaseState() == 1) {
                    if (!purchase.getProducts().isEmpty()) {
                        for(int i = 0; i < purchase.getProducts().size(); i++) {
                            if (purchase.getProducts().get(i).equals("fullpremium")) {
                                Toast.makeText(context, "Purchase successfully done.\nThanks for using our app!", 1).show();
                                BillingManager.premium = true;
                                billingManager.store.setPremium(true);
                                Log.i("BillingTag", "handlePurchase: premium");
                            }
                        }

                    }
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
                    updateManager.startUpdateFlowForResult(updateInfo, 1, baseActivity, 1000);
                } catch (IntentSender.SendIntentException ignored) {
                }
            }
        }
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
