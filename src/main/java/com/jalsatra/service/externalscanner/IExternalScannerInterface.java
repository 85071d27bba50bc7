/*
 * Defines the binder contract for the external scanner service and both of its ends. Stub unpacks
 * incoming transactions on the service side and calls the abstract methods. Proxy packs a client's
 * calls into parcels and sends them to the remote binder. Each request writes the interface token
 * first, then its arguments in a fixed order that onTransact reads back in the same order. The
 * three list getters answer a string. The other methods answer nothing beyond a possible
 * exception, and scans and command replies arrive later through an IExternalScannerListener the
 * client passes in.
 */
package com.jalsatra.service.externalscanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The external scanner service of the hardware host program, bound with the action
 * com.jalsatra.action.service.external.scanner. The scanner lists are JSON strings; scans and
 * command replies come back through the listeners the client hands in.
 */
public interface IExternalScannerInterface extends IInterface {

    abstract class Stub extends Binder implements IExternalScannerInterface {
        /**
         * Proxy.begin writes this first in every request, enforceInterface checks it in
         * onTransact, and asInterface uses it as the key to find a local implementation.
         */
        private static final String DESCRIPTOR = "com.jalsatra.service.externalscanner.IExternalScannerInterface";
        /**
         * Part of the wire contract: both sides must give each method the same code.
         */
        public static final int TRANSACTION_registerClientToken = 1;
        public static final int TRANSACTION_getScannerInfoList = 2;
        public static final int TRANSACTION_getScannerOnLineList = 3;
        public static final int TRANSACTION_getScannerSupportList = 4;
        public static final int TRANSACTION_sendCommandGetResult = 5;
        public static final int TRANSACTION_setExternalScannerListener = 6;
        public static final int TRANSACTION_startExternalScanner = 7;
        public static final int TRANSACTION_stopExternalScanner = 8;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on this binder
            // returns it. That lets asInterface skip the Proxy when caller and service share a
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IExternalScannerInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process yields no local interface here, so it is wrapped in a
            // Proxy that parcels every call. A null binder returns null above instead.
            return (iInterface instanceof IExternalScannerInterface) ? (IExternalScannerInterface) iInterface : new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 8 are handled here; any other code, including the binder framework's own,
            // goes to Binder's default handling. Because of this check, the switch's default
            // branch is reached by code 8, stopExternalScanner, alone.
            if (code < TRANSACTION_registerClientToken || code > TRANSACTION_stopExternalScanner) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerClientToken: {
                    // The received binder is turned back into a Token, either the local object or
                    // a wrapper; a null binder from the client gives a null token.
                    Token token = Token.Stub.asInterface(data.readStrongBinder());
                    registerClientToken(token, data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getScannerInfoList:
                case TRANSACTION_getScannerOnLineList:
                case TRANSACTION_getScannerSupportList: {
                    // The three getters share one branch because none reads arguments, and the
                    // code picks which one runs; for example, code 3 calls getScannerOnLineList.
                    // writeNoException must come before the string, since Proxy.call reads the
                    // exception header first.
                    String list = code == TRANSACTION_getScannerInfoList ? getScannerInfoList()
                            : code == TRANSACTION_getScannerOnLineList ? getScannerOnLineList() : getScannerSupportList();
                    reply.writeNoException();
                    reply.writeString(list);
                    return true;
                }
                case TRANSACTION_sendCommandGetResult: {
                    // Arguments are read in the order Proxy.sendCommandGetResult writes them:
                    // process name, timeout, command, then listener binder. Any other order would
                    // misread the fields.
                    String processName = data.readString();
                    int timeout = data.readInt();
                    String cmd = data.readString();
                    sendCommandGetResult(processName, timeout, cmd, IExternalScannerListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setExternalScannerListener:
                case TRANSACTION_startExternalScanner: {
                    String processName = data.readString();
                    IExternalScannerListener listener = IExternalScannerListener.Stub.asInterface(data.readStrongBinder());
                    // Both codes carry the same two arguments in the same order, so they share the
                    // reading code and differ only in which method is called.
                    if (code == TRANSACTION_setExternalScannerListener) {
                        setExternalScannerListener(processName, listener);
                    } else {
                        startExternalScanner(processName, listener);
                    }
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Only code 8 reaches here, given the range check at the top.
                    stopExternalScanner(data.readString());
                    reply.writeNoException();
                    return true;
                }
            }
        }

        public static class Proxy implements IExternalScannerInterface {
            public IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every request starts with the interface token so the service side's enforceInterface
             * accepts it.
             */
            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * A blocking call that recycles both parcels; rethrows the exception the service
             * reported and gives the string it answered, when it answers one.
             */
            private String call(int code, Parcel data, boolean answers) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes this a blocking call: the thread waits until the service's
                    // onTransact has filled the reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply; on success it moves
                    // past the header so the answer string can be read.
                    reply.readException();
                    return answers ? reply.readString() : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerClientToken(Token token, String packageName) throws RemoteException {
                Parcel data = begin();
                // A null token is sent as a null binder, which the service side reads back as a
                // null Token.
                data.writeStrongBinder(token != null ? token.asBinder() : null);
                data.writeString(packageName);
                call(TRANSACTION_registerClientToken, data, false);
            }

            public String getScannerInfoList() throws RemoteException {
                return call(TRANSACTION_getScannerInfoList, begin(), true);
            }

            public String getScannerOnLineList() throws RemoteException {
                return call(TRANSACTION_getScannerOnLineList, begin(), true);
            }

            public String getScannerSupportList() throws RemoteException {
                return call(TRANSACTION_getScannerSupportList, begin(), true);
            }

            public void sendCommandGetResult(String processName, int timeout, String cmd, IExternalScannerListener listener) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                data.writeInt(timeout);
                data.writeString(cmd);
                // The listener travels as its binder, so the service can call onResponse back into
                // this process.
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(TRANSACTION_sendCommandGetResult, data, false);
            }

            public void setExternalScannerListener(String processName, IExternalScannerListener listener) throws RemoteException {
                listen(TRANSACTION_setExternalScannerListener, processName, listener);
            }

            public void startExternalScanner(String processName, IExternalScannerListener listener) throws RemoteException {
                listen(TRANSACTION_startExternalScanner, processName, listener);
            }

            /**
             * Shared body of setExternalScannerListener and startExternalScanner: the same
             * argument layout with a different transaction code.
             */
            private void listen(int code, String processName, IExternalScannerListener listener) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(code, data, false);
            }

            public void stopExternalScanner(String processName) throws RemoteException {
                Parcel data = begin();
                data.writeString(processName);
                call(TRANSACTION_stopExternalScanner, data, false);
            }
        }
    }

    void registerClientToken(Token token, String packageName) throws RemoteException;

    String getScannerInfoList() throws RemoteException;

    String getScannerOnLineList() throws RemoteException;

    String getScannerSupportList() throws RemoteException;

    void sendCommandGetResult(String processName, int timeout, String cmd, IExternalScannerListener listener) throws RemoteException;

    void setExternalScannerListener(String processName, IExternalScannerListener listener) throws RemoteException;

    void startExternalScanner(String processName, IExternalScannerListener listener) throws RemoteException;

    void stopExternalScanner(String processName) throws RemoteException;
}
