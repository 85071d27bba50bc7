/*
 * Two printer calls go over Binder. A client gets an object through Stub.asInterface and calls it:
 * in another process Proxy.call writes the arguments into a Parcel and makes a blocking transact.
 * On the service side, Stub.onTransact reads the arguments back in the same order and passes them
 * to the service's own startPrinterDetection or startPrinterUpgrade. The two methods share one
 * parcel layout. The upgrade differs only by a leading mode int, so the writer and the reader must
 * agree on when that int is present.
 */
package com.jalsatra.network.printerproxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The printer proxy's upgrade service, bound with the action com.jalsatra.action.printer.upgrade.
 * A printer is named by the ordinals of its connection and printer type and by its pid and vid
 * (USB) or IP and port (network); the answer comes through the callback.
 */
public interface IPrinterUpgradeAIDL extends IInterface {

    /**
     * A service subclasses Stub and implements the two methods; attaching the descriptor in the
     * constructor lets asInterface return the object itself to callers in the same process.
     */
    abstract class Stub extends Binder implements IPrinterUpgradeAIDL {
        private static final String DESCRIPTOR = "com.jalsatra.network.printerproxy.IPrinterUpgradeAIDL";
        public static final int TRANSACTION_startPrinterDetection = 1;
        public static final int TRANSACTION_startPrinterUpgrade = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterUpgradeAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A new Proxy is made on each call with a remote binder, so callers usually keep the
            // result rather than calling asInterface again.
            return (iInterface instanceof IPrinterUpgradeAIDL) ? (IPrinterUpgradeAIDL) iInterface : new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes other than the two calls go to Binder's own handling, which returns false for
            // codes it does not know.
            if (code != TRANSACTION_startPrinterDetection && code != TRANSACTION_startPrinterUpgrade) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // The mode int is present only for an upgrade, matching Proxy.call, which writes it
            // only when mode is non-null. For example, an upgrade parcel holds the token, mode,
            // connType, printerType, pidOrIp, vidOrPort and the binder, while a detection parcel
            // holds the same fields without mode. Detection passes 0 here, and that value is never
            // used.
            int mode = code == TRANSACTION_startPrinterUpgrade ? data.readInt() : 0;
            int connType = data.readInt();
            int printerType = data.readInt();
            String pidOrIp = data.readString();
            String vidOrPort = data.readString();
            // A caller that passed no callback wrote a null binder, so the service method receives
            // a null callback.
            IPrinterUpgradeAIDLCallback callback = IPrinterUpgradeAIDLCallback.Stub.asInterface(data.readStrongBinder());
            if (code == TRANSACTION_startPrinterDetection) {
                startPrinterDetection(connType, printerType, pidOrIp, vidOrPort, callback);
            } else {
                startPrinterUpgrade(mode, connType, printerType, pidOrIp, vidOrPort, callback);
            }
            // The no-exception header written here is what Proxy.call's readException consumes.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IPrinterUpgradeAIDL {
            public IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            /**
             * Detection passes a null mode, so no mode int goes on the wire.
             */
            public void startPrinterDetection(int connType, int printerType, String pidOrIp, String vidOrPort, IPrinterUpgradeAIDLCallback callback) throws RemoteException {
                call(TRANSACTION_startPrinterDetection, null, connType, printerType, pidOrIp, vidOrPort, callback);
            }

            public void startPrinterUpgrade(int mode, int connType, int printerType, String pidOrIp, String vidOrPort, IPrinterUpgradeAIDLCallback callback) throws RemoteException {
                call(TRANSACTION_startPrinterUpgrade, mode, connType, printerType, pidOrIp, vidOrPort, callback);
            }

            /**
             * Both calls carry the same printer fields; the upgrade puts its mode first.
             */
            private void call(int code, Integer mode, int connType, int printerType, String pidOrIp, String vidOrPort, IPrinterUpgradeAIDLCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The Integer is used so that null can mean "no mode"; an upgrade's int is
                    // unboxed here.
                    if (mode != null) {
                        data.writeInt(mode);
                    }
                    data.writeInt(connType);
                    data.writeInt(printerType);
                    data.writeString(pidOrIp);
                    data.writeString(vidOrPort);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 make this a two-way call: the caller blocks until the service method
                    // returns, even though the answer itself comes later through the callback.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void startPrinterDetection(int connType, int printerType, String pidOrIp, String vidOrPort, IPrinterUpgradeAIDLCallback callback) throws RemoteException;

    void startPrinterUpgrade(int mode, int connType, int printerType, String pidOrIp, String vidOrPort, IPrinterUpgradeAIDLCallback callback) throws RemoteException;
}
