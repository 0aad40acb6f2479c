/*
 * Client side of a Binder interface. Each method packs its arguments into a Parcel in a fixed
 * order, sends it with a method-specific transaction code through the inherited transact, and
 * turns the strong binder in the reply into a typed object. When the reply binder is non-null,
 * queryLocalInterface is tried first, so an object living in this process is returned directly and
 * only a remote one is wrapped in a new proxy; a null binder yields null. The argument order and
 * codes must match what the receiving side reads, or it decodes the wrong fields.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbdl;

import dynamic.ObjectWrapper;

public final class ClientApiProxy
        extends BinderProxy
        implements ClientApi
{
    public ClientApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IClientApi", 0);
    }

    /**
     * Code 2: writes wrapper, size, ad unit id, request and a fixed int in that order, then reads
     * back one binder.
     */
    @Override
    public final AdManager createAdManagerWithContext(ObjectWrapper objectWrapper, zzbdl adSize, String adUnitId, AdRequest adRequest, int version) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper);
        ParcelHelper.writeTypedObject(parcel, adSize);
        parcel.writeString(adUnitId);
        ParcelHelper.writeInterface(parcel, adRequest);
        parcel.writeInt(213806000);
        Parcel reply = transact(2, parcel);
        IBinder binder = reply.readStrongBinder();
        AdManager adManager;
        if (binder == null) {
            adManager = null;
        } else {
            // queryLocalInterface returns null for a binder from another process, so instanceof
            // fails and the binder is wrapped in a new AdManagerProxy.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = local instanceof AdManager ? (AdManager) local : new AdManagerProxy(binder);
        }
        // The reply is recycled only after readStrongBinder, because a recycled Parcel must not be
        // read again.
        reply.recycle();
        return adManager;
    }

    /**
     * Same argument layout and reply handling as createAdManagerWithContext, sent with code 1
     * instead of 2.
     */
    @Override
    public final AdManager createAdManager(ObjectWrapper objectWrapper, zzbdl adSize, String adUnitId, AdRequest adRequest, int version) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper);
        ParcelHelper.writeTypedObject(parcel, adSize);
        parcel.writeString(adUnitId);
        ParcelHelper.writeInterface(parcel, adRequest);
        parcel.writeInt(213806000);
        Parcel reply = transact(1, parcel);
        IBinder binder = reply.readStrongBinder();
        AdManager adManager;
        if (binder == null) {
            adManager = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = local instanceof AdManager ? (AdManager) local : new AdManagerProxy(binder);
        }
        reply.recycle();
        return adManager;
    }

    /**
     * Code 15 writes no size or ad unit id, and the reply is matched against the IOfflineUtils
     * descriptor and wrapped in OfflineUtilsProxy when remote.
     */
    @Override
    public final AdResult createOfflineUtils(ObjectWrapper objectWrapper, AdRequest adRequest, int version) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper);
        ParcelHelper.writeInterface(parcel, adRequest);
        parcel.writeInt(213806000);
        Parcel reply = transact(15, parcel);
        IBinder binder = reply.readStrongBinder();
        AdResult offlineUtils;
        if (binder == null) {
            offlineUtils = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
            offlineUtils = local instanceof AdResult ? (AdResult) local : new OfflineUtilsProxy(binder);
        }
        reply.recycle();
        return offlineUtils;
    }

    /**
     * Code 3 writes an ad unit id but no size, and a remote reply becomes an AdLoaderBuilderProxy.
     */
    @Override
    public final AdLoaderBuilder2 createAdLoaderBuilder(ObjectWrapper objectWrapper, String adUnitId, AdRequest adRequest, int version) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper);
        parcel.writeString(adUnitId);
        ParcelHelper.writeInterface(parcel, adRequest);
        parcel.writeInt(213806000);
        Parcel reply = this.transact(3, parcel);
        IBinder binder = reply.readStrongBinder();
        AdLoaderBuilder2 builder;
        if (binder == null) {
            builder = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
            builder = local instanceof AdLoaderBuilder2 ? (AdLoaderBuilder2) local : new AdLoaderBuilderProxy(binder);
        }
        reply.recycle();
        return builder;
    }

    /**
     * Code 13, with the same argument layout as codes 1 and 2.
     */
    @Override
    public final AdManager createAppOpenAdManager(ObjectWrapper objectWrapper, zzbdl adSize, String adUnitId, AdRequest adRequest, int version) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper);
        ParcelHelper.writeTypedObject(parcel, adSize);
        parcel.writeString(adUnitId);
        ParcelHelper.writeInterface(parcel, adRequest);
        parcel.writeInt(213806000);
        Parcel reply = transact(13, parcel);
        IBinder binder = reply.readStrongBinder();
        AdManager adManager;
        if (binder == null) {
            adManager = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = local instanceof AdManager ? (AdManager) local : new AdManagerProxy(binder);
        }
        reply.recycle();
        return adManager;
    }

    /**
     * Code 5 writes only two wrapped objects and no trailing int; turning the reply binder into a
     * delegate is left to NativeAdViewDelegateProxy.asInterface.
     */
    @Override
    public final NativeAdViewDelegate createNativeAdViewDelegate(ObjectWrapper objectWrapper, ObjectWrapper objectWrapper2) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper);
        ParcelHelper.writeInterface(parcel, objectWrapper2);
        Parcel reply = transact(5, parcel);
        NativeAdViewDelegate delegate = NativeAdViewDelegateProxy.asInterface(reply.readStrongBinder());
        reply.recycle();
        return delegate;
    }

    /**
     * Code 10 matches code 1 except that no request is written between the ad unit id and the
     * trailing int.
     */
    @Override
    public final AdManager createAdManagerNoSize(ObjectWrapper objectWrapper, zzbdl adSize, String adUnitId, int version) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper);
        ParcelHelper.writeTypedObject(parcel, adSize);
        parcel.writeString(adUnitId);
        parcel.writeInt(213806000);
        Parcel reply = this.transact(10, parcel);
        IBinder binder = reply.readStrongBinder();
        AdManager adManager;
        if (binder == null) {
            adManager = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = local instanceof AdManager ? (AdManager) local : new AdManagerProxy(binder);
        }
        reply.recycle();
        return adManager;
    }

    /**
     * Code 8 writes a single wrapped object, and RewardedAdManagerProxy.asInterface converts the
     * reply binder.
     */
    @Override
    public final RewardedAdManager createRewardedAdManager(ObjectWrapper objectWrapper) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper);
        Parcel reply = transact(8, parcel);
        RewardedAdManager manager = RewardedAdManagerProxy.asInterface(reply.readStrongBinder());
        reply.recycle();
        return manager;
    }
}
