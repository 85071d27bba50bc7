/*
 * Every call to the device service goes over Binder. A client calls Stub.asInterface on the bound
 * IBinder. For a remote service it gets a PosDeviceServiceProxy, whose methods open a parcel with
 * begin(), write their arguments in a fixed order, and make a blocking transaction with the
 * method's code. On the service side, Stub.onTransact switches on that code, reads the arguments
 * in the same order, and calls the service's implementation of the abstract method. The numeric
 * codes and the argument order for each method form the contract, and both sides must keep them
 * identical. Callback binders and the client token travel as strong binders and are turned back
 * into interfaces on the receiving side.
 */
package com.jalsatra.service.device;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.jalsatra.service.device.monitor.entity.MonitorItem;

import java.util.List;
import java.util.Map;

/**
 * The device service of the hardware host program, bound with the action
 * com.jalsatra.action.hardwaresdk.service.device. Replies come back through the callback binders
 * as maps of return_code and return_msg; only getPosDeviceInfo answers directly.
 */
public interface IPosDeviceServiceAIDL extends IInterface {

    /**
     * The concrete device service extends Stub and supplies all 38 methods declared at the bottom;
     * there is one transaction code for each of them.
     */
    abstract class Stub extends Binder implements IPosDeviceServiceAIDL {
        /**
         * Both directions check this string: begin() writes it into every request and each case of
         * onTransact enforces it, and it is also the answer to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.jalsatra.service.device.IPosDeviceServiceAIDL";
        /**
         * Part of the wire contract: both sides must give each method the same code.
         */
        public static final int TRANSACTION_registerClientToken = 1;
        /**
         * The codes run from 1, which is Binder's first user call code, to 38 in declaration
         * order; changing any number here without changing the service side sends requests to the
         * wrong method.
         */
        public static final int TRANSACTION_getPosDeviceInfo = 2;
        public static final int TRANSACTION_changePosIp = 3;
        public static final int TRANSACTION_changePrinterIp = 4;
        public static final int TRANSACTION_isSameLan = 5;
        public static final int TRANSACTION_getPosNetworkInfo = 6;
        public static final int TRANSACTION_sendPosDeviceControlCommand = 7;
        public static final int TRANSACTION_setSystemDateTime = 8;
        public static final int TRANSACTION_cleanApplicationsCache = 9;
        public static final int TRANSACTION_cleanMemory = 10;
        public static final int TRANSACTION_cleanRubbishFile = 11;
        public static final int TRANSACTION_scanApplicationsCache = 12;
        public static final int TRANSACTION_scanMemoryInfo = 13;
        public static final int TRANSACTION_scanRubbishFile = 14;
        public static final int TRANSACTION_getApplicationSize = 15;
        public static final int TRANSACTION_startCollectionIOTInfo = 16;
        public static final int TRANSACTION_startCollectionIOT2Info = 17;
        public static final int TRANSACTION_startCollectionSystemLog = 18;
        public static final int TRANSACTION_startUSBDriverDetection = 19;
        public static final int TRANSACTION_startPosDeviceTest = 20;
        public static final int TRANSACTION_startInstallApk = 21;
        public static final int TRANSACTION_startInstallApkByAppStore = 22;
        public static final int TRANSACTION_startInstallApkByAppStoreUri = 23;
        public static final int TRANSACTION_startInstallApkByONOS = 24;
        public static final int TRANSACTION_startInstallApkByONOSUri = 25;
        public static final int TRANSACTION_startInstallApksByONOS = 26;
        public static final int TRANSACTION_startUninstallApk = 27;
        public static final int TRANSACTION_startPosDeviceMonitorByMonitorItem = 28;
        public static final int TRANSACTION_stopPosDeviceMonitor = 29;
        public static final int TRANSACTION_getPackageMD5AndCopyFile = 30;
        public static final int TRANSACTION_startUploadLog = 31;
        public static final int TRANSACTION_openPadLed = 32;
        public static final int TRANSACTION_closePadLed = 33;
        public static final int TRANSACTION_openPointerLocationOptions = 34;
        public static final int TRANSACTION_closePointerLocationOptions = 35;
        public static final int TRANSACTION_openSystemAlertWindowPermission = 36;
        public static final int TRANSACTION_startHardwareCheckByUI = 37;
        public static final int TRANSACTION_startSplitInstaller = 38;

        /**
         * attachInterface registers this object under the descriptor, which is what lets
         * queryLocalInterface in asInterface find it for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPosDeviceServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process is the service object itself; a remote one is wrapped.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A fresh proxy is built on each call with a remote binder; it holds only the binder,
            // so keeping one is as good as asking again.
            return (iInterface instanceof IPosDeviceServiceAIDL) ? (IPosDeviceServiceAIDL) iInterface : new PosDeviceServiceProxy(binder);
        }

        /**
         * On the service side the binder to hand out is the Stub itself; the proxy returns its
         * remote binder instead.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * A nullable Parcelable goes as a presence flag followed by its fields.
         */
        static void writeTyped(Parcel data, Parcelable value) {
            // A null Uri writes just 0. A non-null one writes 1 and then the Uri's fields, so the
            // reader knows whether fields follow before it reads the next argument.
            if (value == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                value.writeToParcel(data, 0);
            }
        }

        /**
         * This is the reader half of writeTyped. A flag of 0 yields null and consumes nothing
         * more, so in startInstallApkByAppStoreUri the packageName string is read right after the
         * flag.
         */
        static <T> T readTyped(Parcel data, Parcelable.Creator<T> creator) {
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        /**
         * Every handled case first checks the interface token, then reads its arguments in the
         * proxy's write order, calls the service's method, and writes the no-exception header.
         * Only getPosDeviceInfo also writes a result, and returning true tells Binder that the
         * code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This standard Binder code asks for the interface name and carries no token, so it is
            // answered before any enforceInterface check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_registerClientToken: {
                    // enforceInterface throws a SecurityException when the token in the parcel is
                    // not this DESCRIPTOR, so a parcel meant for another interface never reaches
                    // the argument reads.
                    data.enforceInterface(DESCRIPTOR);
                    // The client's token arrives as a binder and is wrapped by the token type's
                    // own asInterface; a null binder gives a null token.
                    PosDeviceServiceToken token = PosDeviceServiceToken.Stub.asInterface(data.readStrongBinder());
                    String packageName = data.readString();
                    registerClientToken(token, packageName);
                    reply.writeNoException();
                    return true;
                }
                // This is the only call answered in the reply parcel itself rather than through a
                // callback.
                case TRANSACTION_getPosDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String eventType = data.readString();
                    String result = getPosDeviceInfo(eventType);
                    reply.writeNoException();
                    // The result string must follow the no-exception header, because the proxy
                    // reads the header with readException before it calls readString.
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_changePosIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String processName = data.readString();
                    String value = data.readString();
                    // A caller that passed no callback wrote a null binder, and asInterface turns
                    // that into null, so the service method must cope with a null callback.
                    IPosDeviceControlAIDLCallback callback = IPosDeviceControlAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    changePosIp(processName, value, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changePrinterIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String processName = data.readString();
                    String value = data.readString();
                    IPosDeviceControlAIDLCallback callback = IPosDeviceControlAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    changePrinterIp(processName, value, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isSameLan: {
                    data.enforceInterface(DESCRIPTOR);
                    String value = data.readString();
                    IPosDeviceControlAIDLCallback callback = IPosDeviceControlAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    isSameLan(value, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPosNetworkInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    IPosDeviceControlAIDLCallback callback = IPosDeviceControlAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    getPosNetworkInfo(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendPosDeviceControlCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    // readHashMap reads each key and value as Parcel values, so Parcelable values
                    // must have classes visible to this class loader. The map is raw, so its key
                    // and value types are not checked here.
                    Map params = data.readHashMap(getClass().getClassLoader());
                    IPosDeviceControlAIDLCallback callback = IPosDeviceControlAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    sendPosDeviceControlCommand(params, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSystemDateTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // The long and the string are read in the same order as setSystemDateTime's
                    // proxy writes them: timestamp first, then time zone.
                    long timestamp = data.readLong();
                    String timeZone = data.readString();
                    IPosDeviceControlAIDLCallback callback = IPosDeviceControlAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    setSystemDateTime(timestamp, timeZone, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cleanApplicationsCache: {
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArrayList returns null when the proxy wrote a null list and an
                    // empty list for an empty one, so the service sees the same distinction the
                    // caller made.
                    List<String> packageNames = data.createStringArrayList();
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    cleanApplicationsCache(packageNames, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cleanMemory: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> packageNames = data.createStringArrayList();
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    cleanMemory(packageNames, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cleanRubbishFile: {
                    data.enforceInterface(DESCRIPTOR);
                    // readArrayList reads elements as Parcel values, so the Integers written with
                    // writeList come back as Integers; the unchecked assignment to List<Integer>
                    // relies on the client having sent only Integers.
                    List<Integer> scanList = data.readArrayList(getClass().getClassLoader());
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    cleanRubbishFile(scanList, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scanApplicationsCache: {
                    data.enforceInterface(DESCRIPTOR);
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    scanApplicationsCache(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scanMemoryInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    scanMemoryInfo(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_scanRubbishFile: {
                    data.enforceInterface(DESCRIPTOR);
                    // A boolean has no parcel type of its own here: the proxy writes 1 or 0, and
                    // any non-zero value counts as true.
                    boolean fullScan = data.readInt() != 0;
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    scanRubbishFile(fullScan, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getApplicationSize: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    getApplicationSize(packageName, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startCollectionIOTInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startCollectionIOTInfo(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startCollectionIOT2Info: {
                    data.enforceInterface(DESCRIPTOR);
                    // The timeout is only passed through; its unit and meaning belong to the
                    // service's implementation.
                    long timeout = data.readLong();
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startCollectionIOT2Info(timeout, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startCollectionSystemLog: {
                    data.enforceInterface(DESCRIPTOR);
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startCollectionSystemLog(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startUSBDriverDetection: {
                    data.enforceInterface(DESCRIPTOR);
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startUSBDriverDetection(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPosDeviceTest: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceType = data.readString();
                    // The extra info list follows the device type string, matching the order in
                    // startPosDeviceTest's proxy.
                    List<String> extraInfo = data.createStringArrayList();
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startPosDeviceTest(deviceType, extraInfo, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startInstallApk: {
                    data.enforceInterface(DESCRIPTOR);
                    String apkPath = data.readString();
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startInstallApk(apkPath, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startInstallApkByAppStore: {
                    data.enforceInterface(DESCRIPTOR);
                    String apkPath = data.readString();
                    String packageName = data.readString();
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startInstallApkByAppStore(apkPath, packageName, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startInstallApkByAppStoreUri: {
                    data.enforceInterface(DESCRIPTOR);
                    // The Uri comes with writeTyped's presence flag, so a null Uri from the client
                    // arrives as null rather than failing in Uri.CREATOR.
                    Uri uri = readTyped(data, Uri.CREATOR);
                    String packageName = data.readString();
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startInstallApkByAppStoreUri(uri, packageName, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startInstallApkByONOS: {
                    data.enforceInterface(DESCRIPTOR);
                    String apkPath = data.readString();
                    // upgradeArgs uses the same flag scheme as the Uri, so a Bundle left out by
                    // the caller arrives as null.
                    Bundle upgradeArgs = readTyped(data, Bundle.CREATOR);
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startInstallApkByONOS(apkPath, upgradeArgs, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startInstallApkByONOSUri: {
                    data.enforceInterface(DESCRIPTOR);
                    Uri uri = readTyped(data, Uri.CREATOR);
                    Bundle upgradeArgs = readTyped(data, Bundle.CREATOR);
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startInstallApkByONOSUri(uri, upgradeArgs, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startInstallApksByONOS: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> apkPaths = data.createStringArrayList();
                    // The three lists are read back one after another in the proxy's order. Each
                    // carries its own length, and nothing on the wire ties the counts of paths,
                    // Uris and Bundles to each other.
                    List<Uri> apkUris = data.createTypedArrayList(Uri.CREATOR);
                    List<Bundle> upgradeArgs = data.createTypedArrayList(Bundle.CREATOR);
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startInstallApksByONOS(apkPaths, apkUris, upgradeArgs, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startUninstallApk: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startUninstallApk(packageName, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPosDeviceMonitorByMonitorItem: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    // MonitorItem's own CREATOR rebuilds each element, so the fields it reads must
                    // match what MonitorItem.writeToParcel writes.
                    List<MonitorItem> monitorItems = data.createTypedArrayList(MonitorItem.CREATOR);
                    IPosDeviceServiceAIDLCallback callback = IPosDeviceServiceAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    startPosDeviceMonitorByMonitorItem(packageName, monitorItems, callback);
                    reply.writeNoException();
                    return true;
                }
                // This call has no callback, so the blocking transaction and the no-exception
                // reply are the client's only sign that the stop was handled.
                case TRANSACTION_stopPosDeviceMonitor: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    List<String> monitorTypes = data.createStringArrayList();
                    stopPosDeviceMonitor(packageName, monitorTypes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPackageMD5AndCopyFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String file = data.readString();
                    String desPath = data.readString();
                    // This call takes a file transfer callback rather than the general service
                    // callback, read from the same position after the two strings.
                    IFileTransactAIDLCallback callback = IFileTransactAIDLCallback.Stub.asInterface(data.readStrongBinder());
                    getPackageMD5AndCopyFile(file, desPath, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startUploadLog: {
                    data.enforceInterface(DESCRIPTOR);
                    String serverUrl = data.readString();
                    // createIntArray mirrors writeIntArray: a null array comes back as null and an
                    // empty one as empty.
                    int[] logType = data.createIntArray();
                    IPosDeviceUploadCallback callback = IPosDeviceUploadCallback.Stub.asInterface(data.readStrongBinder());
                    startUploadLog(serverUrl, logType, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openPadLed: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is passed as it stands; PadLedColor's codes are the values meant for
                    // it.
                    int color = data.readInt();
                    openPadLed(color);
                    reply.writeNoException();
                    return true;
                }
                // There are no arguments: the parcel holds only the token, which enforceInterface
                // has already consumed.
                case TRANSACTION_closePadLed: {
                    data.enforceInterface(DESCRIPTOR);
                    closePadLed();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openPointerLocationOptions: {
                    data.enforceInterface(DESCRIPTOR);
                    openPointerLocationOptions();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_closePointerLocationOptions: {
                    data.enforceInterface(DESCRIPTOR);
                    closePointerLocationOptions();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openSystemAlertWindowPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    // The sign string is handed to the service's method unchecked.
                    String sign = data.readString();
                    openSystemAlertWindowPermission(sign);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startHardwareCheckByUI: {
                    data.enforceInterface(DESCRIPTOR);
                    String hardwareType = data.readString();
                    startHardwareCheckByUI(hardwareType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startSplitInstaller: {
                    data.enforceInterface(DESCRIPTOR);
                    // The whole request is one Bundle under writeTyped's flag, so a null Bundle
                    // reaches startSplitInstaller as null.
                    Bundle bundle = readTyped(data, Bundle.CREATOR);
                    startSplitInstaller(bundle);
                    reply.writeNoException();
                    return true;
                }
                // Codes outside 1 to 38 go to Binder's default handling, which serves framework
                // codes and returns false for unknown ones.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * This client-side implementation of every method has no logic of its own. Each method
         * writes its arguments after the token in exactly the order onTransact reads them, and
         * nearly all send through call(). getPosDeviceInfo also reads back a result, so it does
         * its own transaction.
         */
        public static class PosDeviceServiceProxy implements IPosDeviceServiceAIDL {
            /**
             * The remote binder is the only state, set once by the constructor; every method
             * transacts on it, and asBinder returns it.
             */
            public IBinder remote;

            public PosDeviceServiceProxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every request starts here, so the descriptor is always the first thing in the
             * parcel, where enforceInterface expects it.
             */
            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * A blocking call. Any exception the service reported is rethrown here, and both
             * parcels are recycled.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // readException consumes the header that onTransact wrote with
                    // writeNoException. If the service's method threw a runtime exception, Binder
                    // writes it instead, and it is rethrown here.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The token goes as a strong binder, which the service side turns back into a
             * PosDeviceServiceToken; a null token is sent as a null binder.
             */
            public void registerClientToken(PosDeviceServiceToken token, String packageName) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(token != null ? token.asBinder() : null);
                data.writeString(packageName);
                call(TRANSACTION_registerClientToken, data);
            }

            /**
             * This method repeats call() inline because it must read the string after
             * readException and before the reply is recycled; a null result from the service comes
             * back as null.
             */
            public String getPosDeviceInfo(String eventType) throws RemoteException {
                Parcel data = begin();
                data.writeString(eventType);
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(TRANSACTION_getPosDeviceInfo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void changePosIp(String processName, String value, IPosDeviceControlAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                data.writeString(value);
                // A null callback is sent as a null binder rather than failing on asBinder; every
                // callback-taking method here guards the same way.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_changePosIp, data);
            }

            public void changePrinterIp(String processName, String value, IPosDeviceControlAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                data.writeString(value);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_changePrinterIp, data);
            }

            public void isSameLan(String value, IPosDeviceControlAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(value);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_isSameLan, data);
            }

            public void getPosNetworkInfo(IPosDeviceControlAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_getPosNetworkInfo, data);
            }

            public void sendPosDeviceControlCommand(Map params, IPosDeviceControlAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                // writeMap writes each entry as a Parcel value, so entries must be of types Parcel
                // supports; otherwise writing throws before any transaction.
                data.writeMap(params);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_sendPosDeviceControlCommand, data);
            }

            public void setSystemDateTime(long timestamp, String timeZone, IPosDeviceControlAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                // The timestamp goes as a long ahead of the zone string, matching the reads in
                // onTransact.
                data.writeLong(timestamp);
                data.writeString(timeZone);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_setSystemDateTime, data);
            }

            public void cleanApplicationsCache(List<String> packageNames, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStringList(packageNames);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_cleanApplicationsCache, data);
            }

            public void cleanMemory(List<String> packageNames, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStringList(packageNames);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_cleanMemory, data);
            }

            public void cleanRubbishFile(List<Integer> scanList, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                // writeList writes each element with its type tag, which is what lets
                // readArrayList on the service side rebuild the Integers.
                data.writeList(scanList);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_cleanRubbishFile, data);
            }

            public void scanApplicationsCache(IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_scanApplicationsCache, data);
            }

            public void scanMemoryInfo(IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_scanMemoryInfo, data);
            }

            public void scanRubbishFile(boolean fullScan, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                // The boolean is sent as 1 or 0 because the service side reads it as an int
                // compared against 0.
                data.writeInt(fullScan ? 1 : 0);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_scanRubbishFile, data);
            }

            public void getApplicationSize(String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(packageName);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_getApplicationSize, data);
            }

            public void startCollectionIOTInfo(IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startCollectionIOTInfo, data);
            }

            public void startCollectionIOT2Info(long timeout, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeLong(timeout);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startCollectionIOT2Info, data);
            }

            public void startCollectionSystemLog(IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startCollectionSystemLog, data);
            }

            public void startUSBDriverDetection(IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startUSBDriverDetection, data);
            }

            public void startPosDeviceTest(String deviceType, List<String> extraInfo, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(deviceType);
                // The extra info list goes after the device type and before the callback;
                // reordering these would shift every later read on the service side.
                data.writeStringList(extraInfo);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startPosDeviceTest, data);
            }

            public void startInstallApk(String apkPath, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(apkPath);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startInstallApk, data);
            }

            public void startInstallApkByAppStore(String apkPath, String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(apkPath);
                data.writeString(packageName);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startInstallApkByAppStore, data);
            }

            public void startInstallApkByAppStoreUri(Uri uri, String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                // writeTyped puts the presence flag before the Uri, so passing a null Uri is
                // allowed and arrives as null.
                writeTyped(data, uri);
                data.writeString(packageName);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startInstallApkByAppStoreUri, data);
            }

            public void startInstallApkByONOS(String apkPath, Bundle upgradeArgs, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(apkPath);
                // The Bundle may be null; writeTyped writes just the flag 0 in that case.
                writeTyped(data, upgradeArgs);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startInstallApkByONOS, data);
            }

            public void startInstallApkByONOSUri(Uri uri, Bundle upgradeArgs, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                writeTyped(data, uri);
                writeTyped(data, upgradeArgs);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startInstallApkByONOSUri, data);
            }

            public void startInstallApksByONOS(List<String> apkPaths, List<Uri> apkUris, List<Bundle> upgradeArgs, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeStringList(apkPaths);
                // writeTypedList writes a length and then each element's fields, using -1 for a
                // null list, so each list reaches the service side as null, empty or full, just as
                // it was passed.
                data.writeTypedList(apkUris);
                data.writeTypedList(upgradeArgs);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startInstallApksByONOS, data);
            }

            public void startUninstallApk(String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(packageName);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startUninstallApk, data);
            }

            public void startPosDeviceMonitorByMonitorItem(String packageName, List<MonitorItem> monitorItems, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(packageName);
                // Each MonitorItem is flattened with its own writeToParcel, which must stay in
                // step with MonitorItem.CREATOR on the service side.
                data.writeTypedList(monitorItems);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startPosDeviceMonitorByMonitorItem, data);
            }

            /**
             * Unlike the start call, stopping takes no callback and writes only the package name
             * and the monitor types.
             */
            public void stopPosDeviceMonitor(String packageName, List<String> monitorTypes) throws RemoteException {
                Parcel data = begin();
                data.writeString(packageName);
                data.writeStringList(monitorTypes);
                call(TRANSACTION_stopPosDeviceMonitor, data);
            }

            public void getPackageMD5AndCopyFile(String file, String desPath, IFileTransactAIDLCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(file);
                data.writeString(desPath);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_getPackageMD5AndCopyFile, data);
            }

            public void startUploadLog(String serverUrl, int[] logType, IPosDeviceUploadCallback callback) throws RemoteException {
                Parcel data = begin();
                data.writeString(serverUrl);
                // The log types go as an int array, which arrives as null when null is passed.
                data.writeIntArray(logType);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_startUploadLog, data);
            }

            /**
             * The colour is sent as given, with no range check here; PadLedColor.color supplies
             * the codes the service takes.
             */
            public void openPadLed(int color) throws RemoteException {
                Parcel data = begin();
                data.writeInt(color);
                call(TRANSACTION_openPadLed, data);
            }

            /**
             * Even a call without arguments sends a parcel holding the interface token, because
             * onTransact enforces it for every code.
             */
            public void closePadLed() throws RemoteException {
                Parcel data = begin();
                call(TRANSACTION_closePadLed, data);
            }

            public void openPointerLocationOptions() throws RemoteException {
                Parcel data = begin();
                call(TRANSACTION_openPointerLocationOptions, data);
            }

            public void closePointerLocationOptions() throws RemoteException {
                Parcel data = begin();
                call(TRANSACTION_closePointerLocationOptions, data);
            }

            /**
             * The sign string goes through unchanged; what it must contain is up to the service.
             */
            public void openSystemAlertWindowPermission(String sign) throws RemoteException {
                Parcel data = begin();
                data.writeString(sign);
                call(TRANSACTION_openSystemAlertWindowPermission, data);
            }

            public void startHardwareCheckByUI(String hardwareType) throws RemoteException {
                Parcel data = begin();
                data.writeString(hardwareType);
                call(TRANSACTION_startHardwareCheckByUI, data);
            }

            public void startSplitInstaller(Bundle bundle) throws RemoteException {
                Parcel data = begin();
                // The only argument is the Bundle, sent with writeTyped's presence flag.
                writeTyped(data, bundle);
                call(TRANSACTION_startSplitInstaller, data);
            }
        }
    }

    /**
     * A binder from the client that the service receives once; the package name travels with it in
     * the same transaction.
     */
    void registerClientToken(PosDeviceServiceToken token, String packageName) throws RemoteException;

    /**
     * This is the one method with a return value. It blocks until the service's implementation
     * returns a string, which may be null.
     */
    String getPosDeviceInfo(String eventType) throws RemoteException;

    void changePosIp(String processName, String value, IPosDeviceControlAIDLCallback callback) throws RemoteException;

    void changePrinterIp(String processName, String value, IPosDeviceControlAIDLCallback callback) throws RemoteException;

    void isSameLan(String value, IPosDeviceControlAIDLCallback callback) throws RemoteException;

    void getPosNetworkInfo(IPosDeviceControlAIDLCallback callback) throws RemoteException;

    /**
     * The raw Map means its keys and values are not type-checked at compile time; they only have
     * to be Parcel values.
     */
    void sendPosDeviceControlCommand(Map params, IPosDeviceControlAIDLCallback callback) throws RemoteException;

    void setSystemDateTime(long timestamp, String timeZone, IPosDeviceControlAIDLCallback callback) throws RemoteException;

    void cleanApplicationsCache(List<String> packageNames, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void cleanMemory(List<String> packageNames, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void cleanRubbishFile(List<Integer> scanList, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void scanApplicationsCache(IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void scanMemoryInfo(IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void scanRubbishFile(boolean fullScan, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void getApplicationSize(String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startCollectionIOTInfo(IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    /**
     * The timeout travels as a long ahead of the callback binder.
     */
    void startCollectionIOT2Info(long timeout, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startCollectionSystemLog(IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startUSBDriverDetection(IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startPosDeviceTest(String deviceType, List<String> extraInfo, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startInstallApk(String apkPath, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startInstallApkByAppStore(String apkPath, String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startInstallApkByAppStoreUri(Uri uri, String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startInstallApkByONOS(String apkPath, Bundle upgradeArgs, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startInstallApkByONOSUri(Uri uri, Bundle upgradeArgs, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startInstallApksByONOS(List<String> apkPaths, List<Uri> apkUris, List<Bundle> upgradeArgs, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startUninstallApk(String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    void startPosDeviceMonitorByMonitorItem(String packageName, List<MonitorItem> monitorItems, IPosDeviceServiceAIDLCallback callback) throws RemoteException;

    /**
     * The only monitor call without a callback; it pairs with startPosDeviceMonitorByMonitorItem
     * by package name.
     */
    void stopPosDeviceMonitor(String packageName, List<String> monitorTypes) throws RemoteException;

    void getPackageMD5AndCopyFile(String file, String desPath, IFileTransactAIDLCallback callback) throws RemoteException;

    void startUploadLog(String serverUrl, int[] logType, IPosDeviceUploadCallback callback) throws RemoteException;

    /**
     * The colour is one of the codes in PadLedColor; turning the LED off is the separate
     * closePadLed.
     */
    void openPadLed(int color) throws RemoteException;

    void closePadLed() throws RemoteException;

    void openPointerLocationOptions() throws RemoteException;

    void closePointerLocationOptions() throws RemoteException;

    void openSystemAlertWindowPermission(String sign) throws RemoteException;

    void startHardwareCheckByUI(String hardwareType) throws RemoteException;

    /**
     * The Bundle may be null, because it travels with the presence flag.
     */
    void startSplitInstaller(Bundle bundle) throws RemoteException;
}
