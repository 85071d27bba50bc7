/*
 * Binds to a separate printer proxy service over AIDL, forwards printer detection and firmware
 * upgrade requests to it, and turns its replies into SDK callbacks. A caller first calls init,
 * which checks that the proxy package is installed and binds to it. The serviceConnection field
 * then stores the remote interface, sets the connected flag and answers the stored init callback.
 * Detection sends one remote request per printer, collects parsed JSON replies into a per-run list
 * and fires the aggregate callback once the answer count reaches the number of printers requested.
 * Upgrade forwards a single request and relays its completion, and release unbinds and clears the
 * connection state.
 */
package com.jalsatra.hardwaresdk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.jalsatra.hardwaresdk.callback.IInitFinishCallback;
import com.jalsatra.hardwaresdk.callback.IPrinterDetectionCallback;
import com.jalsatra.hardwaresdk.callback.IPrinterUpgradeCallback;
import com.jalsatra.hardwaresdk.entity.DetectionResultType;
import com.jalsatra.hardwaresdk.entity.PrinterDetectionBean;
import com.jalsatra.hardwaresdk.entity.PrinterDetectionResult;
import com.jalsatra.hardwaresdk.entity.PrinterUpgradeBean;
import com.jalsatra.hardwaresdk.utils.UtilsKt;
import com.jalsatra.network.printerproxy.IPrinterUpgradeAIDL;
import com.jalsatra.network.printerproxy.IPrinterUpgradeAIDLCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance; its state fields are written by init,
 * release and the service connection callbacks.
 */
public class PrinterUpgradeManager {

    private static final String TAG = "HWDA.PrinterUpgradeMan";


    /**
     * Context from the latest init call, used for bindService; release and onServiceDisconnected
     * set it back to null.
     */
    private Context mContext = null;

    /**
     * Non-null only while a binding made by init is active; release checks it to decide whether
     * unbindService is needed.
     */
    private Context mBoundContext = null;

    private IPrinterUpgradeAIDL mIPrinterUpgradeAIDL;

    /**
     * Stored by init and answered from onServiceConnected; release clears it so a connection that
     * arrives later reports to nobody.
     */
    private IInitFinishCallback mIInitFinishCallback;

    /**
     * Set true only in onServiceConnected; every request checks it before touching the remote
     * interface.
     */
    private boolean mIsServiceConnected = false;

    private PrinterUpgradeManager() {

    }

    /**
     * The JVM initializes this holder class once, so the single instance is created on first use
     * of getInstance.
     */
    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final PrinterUpgradeManager instance = new PrinterUpgradeManager();

        public static PrinterUpgradeManager getInstance9() {
            return instance;
        }
    }

    public static PrinterUpgradeManager getInstance() {
        return SingletonHolder.getInstance9();
    }


    /**
     * Synchronized with release. When already connected it reports success at once without
     * rebinding. Otherwise success is reported later from onServiceConnected, while a missing
     * package, a false bindService result or an exception reports failure immediately.
     */
    public synchronized void init(@NotNull Context context, IInitFinishCallback callback) {
        Log.i("HWDA.HardwareSDKManager", "PrinterUpgrade init sdkVersion:V1.3.0.10");
        mContext = context;
        if (mIsServiceConnected) {
            if (callback != null) {
                callback.initFinished(true);
            }
            return;
        }
        // Checking the package first makes a missing proxy fail at once instead of going through
        // bindService.
        boolean isServiceInstalled = UtilsKt.isServiceApkInstalled(context, "com.jalsatra.network.printerproxy");
        if (!isServiceInstalled) {
            Log.w("HWDA.HardwareSDKManager", "init: The printProxy APK is not installed");
            if (callback != null) {
                callback.initFinished(false);
            }
            return;
        }
        mIInitFinishCallback = callback;
        // The package is set because binding with an implicit service intent throws on Android 5.0
        // and later.
        Intent intent = new Intent();
        intent.setAction("com.jalsatra.action.printer.upgrade");
        intent.setPackage("com.jalsatra.network.printerproxy");

        try {
            // BIND_AUTO_CREATE starts the service if it is not running; the bound context is
            // recorded only when the system accepted the binding.
            if (mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                mBoundContext = mContext;
            } else if (callback != null) {
                callback.initFinished(false);
            }
        } catch (Exception e) {
            Log.e("HWDA.HardwareSDKManager", "init: bindService Exception = " + e.getMessage());
            if (callback != null) {
                callback.initFinished(false);
            }
        }
    }


    /**
     * Reflects only the last connection callback; the remote binder is not probed.
     */
    public boolean isServiceConnected() {
        return mIsServiceConnected;
    }


    public synchronized void release() {
        Log.i("HWDA.HardwareSDKManager", "release: ");
        mIInitFinishCallback = null;
        // Without a live connection or an active binding this returns after clearing the callback,
        // leaving the context and binding state untouched.
        if (!mIsServiceConnected && mBoundContext == null) {
            Log.w("HWDA.HardwareSDKManager", "release: service not bind yet.");
            return;
        }
        // unbindService throws IllegalArgumentException for a connection that was never bound, so
        // it is called only when a binding was recorded.
        if (mBoundContext != null) {
            mBoundContext.unbindService(serviceConnection);
            mBoundContext = null;
        }
        mContext = null;
        mIPrinterUpgradeAIDL = null;
        mIsServiceConnected = false;
    }


    /**
     * State of the latest detection run; startPrinterDetection replaces this and the next two
     * objects, and each remote callback keeps references to the objects of its own run.
     */
    private ArrayList<PrinterDetectionBean> mPrinterDetectionBeanList = new ArrayList<>();

    private ArrayList<PrinterDetectionResult> mPrinterDetectionResultList = new ArrayList<>();

    private AtomicInteger mDetectionAnsweredCount = new AtomicInteger();

    /**
     * With no connection, no remote interface or an empty printer list, the callback is answered
     * at once with the fresh empty list. Otherwise the answer comes when every per-printer request
     * has replied or thrown. Duplicate entries are sent as separate requests and count separately.
     */
    public void startPrinterDetection(@NotNull ArrayList<PrinterDetectionBean> printerList, @NotNull IPrinterDetectionCallback callback) {
        Log.i("HWDA.HardwareSDKManager", "startPrinterDetection: ");
        // Each detection run gets its own lists, so answers of an earlier run do not reach this
        // one.
        mPrinterDetectionResultList = new ArrayList<>();
        mPrinterDetectionBeanList = new ArrayList<>();
        mDetectionAnsweredCount = new AtomicInteger();

        // 服务有没有绑定
        if (!mIsServiceConnected) {
            callback.onDetectionResult(mPrinterDetectionResultList);
            return;
        }
        // 有没有被释放掉
        if (mIPrinterUpgradeAIDL == null) {
            callback.onDetectionResult(mPrinterDetectionResultList);
            return;
        }
        if (printerList.isEmpty()) {
            callback.onDetectionResult(mPrinterDetectionResultList);
            return;
        }
        // Copying into the run's list fixes the expected answer count; for three printers
        // requestCount is 3 and the callback fires after the third answer.
        mPrinterDetectionBeanList.addAll(printerList);
        for (PrinterDetectionBean printerDetectionBean : mPrinterDetectionBeanList) {
            startPrinterDetection(printerDetectionBean, callback);
        }
    }

    /**
     * Only onUpgradeComplete is relayed to the caller; the stub's detection hook does nothing for
     * upgrades.
     */
    public void startPrinterUpgrade(@NotNull PrinterUpgradeBean printerUpgradeBean, @NotNull IPrinterUpgradeCallback callback) {
        Log.i("HWDA.HardwareSDKManager", "startPrinterUpgrade: ");
        if (!mIsServiceConnected) {
            Log.i("HWDA.HardwareSDKManager", "startPrinterUpgrade: service not bind yet");
            callback.onUpgradeResult(false, "\u670d\u52a1\u6ca1\u6709\u7ed1\u5b9a");
            return;
        }
        if (mIPrinterUpgradeAIDL == null) {
            callback.onUpgradeResult(false, "\u670d\u52a1\u6ca1\u6709\u7ed1\u5b9a");
            return;
        }
        try {
            // Enum values cross the AIDL boundary as ordinals, so reordering these enums changes
            // what the service receives.
            mIPrinterUpgradeAIDL.startPrinterUpgrade(printerUpgradeBean.getPrinterUpgradeMode().ordinal(), printerUpgradeBean.getConnType().ordinal(), printerUpgradeBean.getPrinterType().ordinal(), printerUpgradeBean.getPidOrIp(), printerUpgradeBean.getVidOrPort(), new IPrinterUpgradeAIDLCallback.Stub() {
                @Override
                public void onDetectionComplete(String pidOrIpAndVidOrPort) throws RemoteException {

                }

                @Override
                public void onUpgradeComplete(boolean success, String message) throws RemoteException {
                    callback.onUpgradeResult(success, message);
                }
            });
        } catch (Exception e) {
            // A failed remote call is logged and reported to the upgrade callback.
            Log.e("HWDA.HardwareSDKManager", "startPrinterUpgrade: Exception = " + e.getMessage());
            callback.onUpgradeResult(false, e.getMessage());
        }

    }

    /**
     * The run's list, counter and expected total are captured into finals before the remote call,
     * so a reply arriving on a binder thread after a newer run started only updates its own run.
     */
    private void startPrinterDetection(@NotNull PrinterDetectionBean printerDetectionBean, @NotNull IPrinterDetectionCallback callback) {
        final ArrayList<PrinterDetectionResult> resultList = mPrinterDetectionResultList;
        final int requestCount = mPrinterDetectionBeanList.size();
        final AtomicInteger answeredCount = mDetectionAnsweredCount;
        try {
            mIPrinterUpgradeAIDL.startPrinterDetection(printerDetectionBean.getConnType().ordinal(), printerDetectionBean.getPrinterType().ordinal(), printerDetectionBean.getPidOrIp(), printerDetectionBean.getVidOrPort(), new IPrinterUpgradeAIDLCallback.Stub() {
                @Override
                public void onDetectionComplete(String result) throws RemoteException {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getJSONArray and getString throw JSONException when a key is
                            // missing, so one absent field drops the whole result, though the
                            // reply still counts as an answer.
                            JSONArray upgradeDesc = jsonObject.getJSONArray("upgradeDesc");
                            ArrayList<String> upgradeDescList = new ArrayList<>();
                            if (upgradeDesc.length() > 0) {
                                for (int i = 0; i < upgradeDesc.length(); i++) {
                                    String s = upgradeDesc.getString(i);
                                    upgradeDescList.add(s);
                                }
                            }

                            String pidOrIpAndVidOrPort = jsonObject.getString("pidOrIp");
                            String vidOrPort = jsonObject.getString("vidOrPort");
                            String upgradeVersion = jsonObject.getString("upgradeVersion");
                            String fwVersion = jsonObject.getString("fwVersion");
                            String productName = jsonObject.getString("productName");
                            String vendorName = jsonObject.getString("vendorName");
                            String detectionStatus = jsonObject.getString("detectionStatus");
                            // The status string is matched against enum constant names; for
                            // example "TYPE_DETECTION_MANUAL" gives TYPE_DETECTION_MANUAL, and any
                            // unmatched string gives TYPE_DETECTION_NOT_SUPPORTED.
                            DetectionResultType detectionResultType = DetectionResultType.TYPE_DETECTION_AUTO;
                            if (TextUtils.equals(detectionResultType.name(), detectionStatus)) {
                                detectionResultType = DetectionResultType.TYPE_DETECTION_AUTO;
                            } else if (TextUtils.equals(DetectionResultType.TYPE_DETECTION_MANUAL.name(), detectionStatus)) {
                                detectionResultType = DetectionResultType.TYPE_DETECTION_MANUAL;
                            } else if (TextUtils.equals(DetectionResultType.TYPE_DETECTION_LATEST_VERSION.name(), detectionStatus)) {
                                detectionResultType = DetectionResultType.TYPE_DETECTION_LATEST_VERSION;
                            } else {
                                detectionResultType = DetectionResultType.TYPE_DETECTION_NOT_SUPPORTED;
                            }

                            PrinterDetectionResult printerDetectionResult = new PrinterDetectionResult(pidOrIpAndVidOrPort, vidOrPort, detectionResultType, vendorName, productName, fwVersion, upgradeVersion, upgradeDescList);
                            resultList.add(printerDetectionResult);
                        } catch (JSONException e) {
                            Log.e("HWDA.HardwareSDKManager", "onDetectionComplete: JSONException" + e.getMessage());
                        }


                    }
                    // The aggregate callback fires once every requested printer has answered.
                    // An empty or unparsable reply adds no result but still counts as an
                    // answer.
                    if (answeredCount.incrementAndGet() == requestCount) {
                        callback.onDetectionResult(resultList);
                    }
                }

                @Override
                public void onUpgradeComplete(boolean success, String message) throws RemoteException {

                }
            });
        } catch (Exception e) {
            // A failed remote call also counts as an answer, so a printer whose request throws
            // does not hold back the aggregate callback; if the last request fails, the callback
            // fires here on the calling thread.
            Log.e("HWDA.HardwareSDKManager", "startPrinterDetection: Exception " + e.getMessage());
            if (answeredCount.incrementAndGet() == requestCount) {
                callback.onDetectionResult(resultList);
            }
        }
    }

    /**
     * One shared connection object, because unbindService must receive the same instance that
     * bindService was given.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.i("HWDA.HardwareSDKManager", "onServiceConnected: ");
            mIsServiceConnected = true;
            // asInterface wraps the binder in a proxy, or returns the local object when the
            // service runs in this process.
            mIPrinterUpgradeAIDL = IPrinterUpgradeAIDL.Stub.asInterface(binder);
            // The callback is not cleared after use, so if the system reconnects after the service
            // process dies, initFinished(true) is called again.
            if (mIInitFinishCallback != null) {
                mIInitFinishCallback.initFinished(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("HWDA.HardwareSDKManager", "onServiceDisconnected: ");
            // mBoundContext is kept, so the binding stays registered until release.
            mIsServiceConnected = false;
            mIPrinterUpgradeAIDL = null;
            // The connection flag is cleared here; a later release() still unbinds through the
            // context that made the binding.
            mContext = null;
        }
    };

}
