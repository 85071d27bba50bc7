/*
 * Monitors device health and reports device and app inventory to a backend gateway through
 * DeviceInfoApiService. Callers call init once to pick an IDeviceInfoManager adapter and store the
 * device parameters; after that they can start monitoring, pinging and the upload methods. The
 * monitor callback feeds CPU, memory and SD-card samples into shared queues and throttles
 * exception reports by timestamps held on the singleton. Network changes trigger a basis-info
 * upload and a ping. Basis-info and system-report uploads retry up to five times with a growing
 * delay, using separate counters. Static state (queues, lastUploadIPv4) outlives re-initialisation
 * except where init clears it.
 */
package com.ralrolia.device.biz.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils;
import com.ralrolia.device.base.rpc.utils.CheckEmptyUtil;
import com.ralrolia.device.base.common.utils.CompatServiceUtil;
import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.HttpRespCheckUtil;
import com.ralrolia.device.biz.KDSInitializer;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.deviceinfo.adapter.HardwareAppInfoManager;
import com.ralrolia.device.biz.deviceinfo.adapter.IDeviceInfoManager;
import com.ralrolia.device.biz.deviceinfo.adapter.StandardApiInfoManager;
import com.ralrolia.device.biz.deviceinfo.heartbeat.HeartBeatManager;
import com.ralrolia.device.biz.devicelist.DeviceListBiz;
import com.ralrolia.device.biz.localnetwork.LocalNetworkBiz;
import com.ralrolia.device.biz.localnetwork.localserver.LocalserverStatusProcessor;
import com.ralrolia.device.data.PackageDetail;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.http.deviceinfo.DeviceInfoApiService;
import com.ralrolia.device.http.deviceinfo.req.BasisInfoReportReq;
import com.ralrolia.device.http.deviceinfo.req.ExceptionInfoReportReq;
import com.ralrolia.device.http.deviceinfo.req.PingNetworkReportReq;
import com.ralrolia.device.http.deviceinfo.req.SystemReportReq;
import com.ralrolia.device.http.deviceinfo.req.UploadDeviceInfoReq;
import com.ralrolia.device.service.DeviceMonitorService;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;
import com.ralrolia.device.utils.DeviceInfoUtil;
import com.ralrolia.device.utils.SystemMonitorEnum;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;
import com.ralrolia.saas.pos.slslog.SunfireLoggerUtil;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Eager singleton reached through getInstance; most of its state only makes sense after one of the
 * init overloads has run.
 */
public class HeathBiz {

	private static final String TAG = "HeathBiz";

	private static HeathBiz instance = new HeathBiz();

	/**
	 * Only affects UPLOAD_INTERVAL_TIME, shortening it from three minutes to one when true.
	 */
	private static boolean isDebug = false;

	/**
	 * Percentage threshold shared by the CPU, memory and SD-card checks; a value equal to 80
	 * already counts as high.
	 */
	private static float EXCEPTION_THRESHOLD = 80;
	/**
	 * Minimum gap between CPU, memory and weak-network reports: 180,000 ms normally, 60,000 ms in
	 * debug.
	 */
	private static long UPLOAD_INTERVAL_TIME = isDebug ? 60_000L : 3 * 60_000;
	/**
	 * SD-card reports use a longer gap of 3,600,000 ms (one hour).
	 */
	private static long UPLOAD_INTERVAL_TIME_DISK = 60 * 60_000;
	
	/**
	 * The short queues hold 10 samples and decide whether to report; the long queues hold 180
	 * samples and supply the "#"-joined history sent with a report.
	 */
	private static int AVERAGE_DATA_COUNT = 10;
	private static int TOTAL_DATA_COUNT = 30 * 6;
	/**
	 * Static, so samples survive init being called again and are shared by every monitor callback.
	 */
	private static FifoQueue<Float> cpuAverageFifoQueue = new FifoQueue<>(AVERAGE_DATA_COUNT);
	private static FifoQueue<Float> memoryAverageFifoQueue = new FifoQueue<>(AVERAGE_DATA_COUNT);
	private static FifoQueue<Float> cpuTotalFifoQueue =  new FifoQueue<>(TOTAL_DATA_COUNT);
	private static FifoQueue<Float> memoryTotalFifoQueue =  new FifoQueue<>(TOTAL_DATA_COUNT);
	/**
	 * Static IPv4 of the last successful basis-info upload; null means no upload since the last
	 * init, which also suppresses the device-list fetch on the next success.
	 */
	private static String lastUploadIPv4 = null;
	
	public static int MONITOR_INTERVAL = 1;
	public static int PING_INTERVAL = 30 * 15;

	/**
	 * Chosen in init; stays null until then, and the public monitor, ping and upload methods
	 * dereference it.
	 */
	private IDeviceInfoManager deviceInfoManager;
	private boolean isHardwareAppInstalled;
	private boolean isInited;
	private DeviceParam deviceParam;
	private Context context;
	/**
	 * Retry counter for basis-info uploads; reset only on success, so once it passes 5, later
	 * failures schedule no retry until an upload succeeds.
	 */
	private int retryCount = 0;
	/**
	 * Separate retry counter for system reports, with the same reset-on-success rule.
	 */
	private int retryCountSystemInfo = 0;
	/**
	 * Last ping result that was uploaded; a new slow result equal to it is not uploaded again.
	 */
	private PingResult lastPingResult;
	/**
	 * Throttle timestamps start at 0, so the first qualifying event always reports.
	 */
	private long lastUploadTimeMemory;
	private long lastUploadTimeNetwork;
	private long lastUploadTimeCpu;
	private long lastUploadTimeDisk;
	/**
	 * Last high memory percentage logged, so a repeated identical high reading is not logged
	 * again.
	 */
	private float lastMemUsg = 0;
	/**
	 * Per-category timestamps for performance logs, each throttled independently by
	 * UPLOAD_INTERVAL.
	 */
	private long mLastUploadCpuLogTime;
	private long mLastUploadMemLogTime;
	private long mLastUploadSdcardLogTime;

	/**
	 * 1,800,000 ms, so each performance log category is sent at most once every 30 minutes.
	 */
	private static final long UPLOAD_INTERVAL = 30 * 60 * 1000L;

	/**
	 * Whitelist of package names; getAllInstalledApps reports only installed packages found in
	 * this set.
	 */
	private static Set<String> sDefaultAppSet = new HashSet<String>() {
		{
			add("com.ralrolia.android.launcher");
			add("com.ralrolia.saas.pos.localserver");
			add("com.ralrolia.android.appstore");

			add("com.ralrolia.saas.pos.device.assistant.android");

			add("alsc.saas.pos.android.app.catering");
			add("com.ralrolia.saas.pos.flutter.catering");

			add("com.ralrolia.pos.hardware.service");

			add("com.shishike.calm");
			add("com.shishike.print");
			add("com.jalsatra.network.printerproxy");
			add("com.jalsatra.networkprinter");
			add("com.shishike.simpleota");
			add("com.jalsatra.hardwarekeeper");
			add("com.jalsatra.usartprotocol.server");
			add("com.jalsatra.hardwareinfoupload");
			add("com.jalsatra.hardwaresdk.service");
            add("com.ralrolia.saas.pos.kds");
            add("alsc.saas.app.cds");
		}
	};

	/**
	 * Private so only the static instance exists.
	 */
	private HeathBiz() {
	}

	/**
	 * Waits 500 ms on the UI thread, then hops to a worker thread so the device-list fetch does
	 * not block the UI.
	 */
	private void fetchDeviceList() {
		ThreadUtil.runOnUiThreadDelayed(() -> {
			ThreadUtil.runOnWorkThread(() -> {
				LogUtil.i(TAG, "上报基础信息处添加拉取设备列表");
				DeviceListBiz.getInstance(AppContextUtils.getAppContext()).fetchDeviceList();
			});
		}, 500);
	}

	/**
	 * Synchronized on the class so concurrent reports do not query the package manager at the same
	 * time; returns an empty list rather than null when nothing matches or the query fails.
	 */
	public synchronized static List<PackageDetail> getAllInstalledApps(Context paramContext) {
		List<PackageDetail> appsInfo = new ArrayList<>();
		try {
			PackageManager pm = paramContext.getApplicationContext().getPackageManager();
			// Flags 0 requests basic package info only, which is enough for name, label and
			// version fields.
			List<PackageInfo> paramPackageInfos = pm.getInstalledPackages(0);
			if (paramPackageInfos == null) {
				return appsInfo;
			}
			for (PackageInfo pi : paramPackageInfos) {
				if (!isUploadApp(pi.packageName)) {
					continue;
				}
				PackageDetail paramPackageDetail = new PackageDetail();
				paramPackageDetail.packageName = pi.packageName;
				// Falls back to the package name when there is no application info or label.
				if ((pi.applicationInfo != null) && (pi.applicationInfo.loadLabel(pm) != null)) {
					paramPackageDetail.appName = pi.applicationInfo.loadLabel(pm).toString();
				} else {
					paramPackageDetail.appName = pi.packageName;
				}
				paramPackageDetail.appVersion = pi.versionName;
				// versionCode is converted to a string because PackageDetail carries it as text.
				paramPackageDetail.versionCode = pi.versionCode + "";
				appsInfo.add(paramPackageDetail);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "getAllInstalledApps#exception:" + e.getMessage());
		}


		return appsInfo;
	}

	/**
	 * Returns 0 until the queue reports full, so no report can fire before 10 samples exist.
	 * Example: ten samples summing to 850 give 850 / 10 = 85.0, which meets the threshold.
	 */
	private float getAverageValue(FifoQueue<Float> fifoQueue) {
		float average = 0;
		if (fifoQueue.isFull()) {
			for (Float idleValue : fifoQueue) {
				average += idleValue;
			}
			average /= fifoQueue.getMaxSize();
			return average;
		}
		return average;
	}

	public static HeathBiz getInstance() {
		return instance;
	}

	/**
	 * Joins samples with "#" and drops the trailing separator, e.g. 12.5 and 30.0 give
	 * "12.5#30.0". An empty queue makes substring(0, -1) throw, which is caught and yields null.
	 */
	private String getSampleValue(FifoQueue<Float> fifoQueue) {
		try {
			StringBuilder stringBuilder = new StringBuilder();
			for (Float idleValue : fifoQueue) {
				stringBuilder.append(idleValue).append("#");
			}
			return stringBuilder.substring(0,
					stringBuilder.toString().length() - 1);
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean isUploadApp(String packageName) {
		return sDefaultAppSet.contains(packageName);
	}

	/**
	 * Sends the basis info as an UploadDeviceInfoReq and, on failure, re-schedules itself with the
	 * same request object, so a retry does not rebuild it.
	 */
	private void realUploadDeviceBasisInfo(BasisInfoReportReq basisInfo) {
		final DeviceInfoApiService deviceInfoApiService = SaasGwClient.getInstance().create(DeviceInfoApiService.class);
		UploadDeviceInfoReq uploadDeviceInfoReq = new UploadDeviceInfoReq();
		uploadDeviceInfoReq.deviceId = basisInfo.deviceId;
		uploadDeviceInfoReq.shopId = basisInfo.shopId;
		uploadDeviceInfoReq.basicInfo = basisInfo;
		LogUtil.i(TAG, "realUploadDeviceBasisInfo, UploadDeviceInfoReq: "
				+ uploadDeviceInfoReq.toString());
		deviceInfoApiService.uploadDeviceInfo(uploadDeviceInfoReq).enqueue(
				new Callback<ApiResponse<Boolean>>() {
					@Override
					public void onResponse(
							Call<ApiResponse<Boolean>> call,
							Response<ApiResponse<Boolean>> response) {

						// Success requires both a successful HTTP check and a true data flag in
						// the body; anything else is treated as failure and retried.
						if (HttpRespCheckUtil.isRespOk(response) && response.body()
									.getData()) {
							LogUtil.i(TAG,
									"realUploadDeviceBasisInfo"
											+ ", 基础信息上报成功："
											+ retryCount);
							retryCount = 0;
							// Fetches the device list only when an earlier upload exists since
							// init, so a changed IP refreshes it but the first upload does not.
							if (!TextUtils.isEmpty(lastUploadIPv4)) {
								fetchDeviceList();
							}
							lastUploadIPv4 = basisInfo.ipv4;
							return;
						}
						LogUtil.e(TAG,
								"realUploadDeviceBasisInfo"
										+ "，基础信息上报失败："
										+ retryCount
										+ ", response: " + response);
						// The delay grows linearly: retries 1 to 5 wait 30, 60, 90, 120 and 150
						// seconds; the sixth failure only logs.
						retryCount++;
						if (retryCount <= 5) {
							// The delay runs on the UI thread's scheduler, and the upload itself
							// is posted back to a worker thread.
							ThreadUtil.runOnUiThreadDelayed(() -> ThreadUtil.runOnWorkThread(() -> realUploadDeviceBasisInfo(basisInfo)), retryCount * 30_000L);
						} else {
							LogUtil.e(TAG,
									"realUploadDeviceBasisInfo"
											+ "，重试超 "
											+ retryCount
											+ " 次啦");
						}

					}

					@Override
					public void onFailure(Call<ApiResponse<Boolean>> call,
										  Throwable throwable) {
						LogUtil.e(TAG,
								"realUploadDeviceBasisInfo, retryCount: " + retryCount + ", Throwable: " + throwable.getMessage(),
								throwable);
						// Network failures share the same counter and schedule as rejected
						// responses.
						retryCount++;
						if (retryCount <= 5) {
							ThreadUtil.runOnUiThreadDelayed(() -> ThreadUtil.runOnWorkThread(() -> realUploadDeviceBasisInfo(basisInfo)), retryCount * 30_000L);
						} else {
							LogUtil.e(TAG,
									"realUploadDeviceBasisInfo"
											+ "，重试超 "
											+ retryCount
											+ " 次啦");
						}

					}
				});
	}

	/**
	 * Skips unless 30 minutes have passed since the last CPU log; the timestamp is updated only
	 * after sending.
	 */
	private void uploadCpuLog(String value) {
		if (System.currentTimeMillis() - mLastUploadCpuLogTime < UPLOAD_INTERVAL) {
			return;
		}
		uploadDevicePerformanceLog("cpu","cpu_usage", value);
		mLastUploadCpuLogTime = System.currentTimeMillis();
	}

	/**
	 * One-shot report with no retry; it is skipped when activation data is missing or the gateway
	 * client is not initialised.
	 */
	private void uploadDeviceExceptionInfo(final ExceptionInfoReportReq exceptionInfo,
			final ExceptionInfoReportReq.ExceptionMessageEnum exceptionMessageEnum) {
		LogUtil.i(TAG, "uploadDeviceExceptionInfo");
		if (!hasActivation()) {
			LogUtil.e(TAG, "获取激活信息出错");
			return;
		}
		if (!SaasGwClient.getInstance().hasInited()) {
			LogUtil.e(TAG, "SaasGwClient尚未初始化");
			return;
		}
		final DeviceInfoApiService service = SaasGwClient.getInstance()
				.create(DeviceInfoApiService.class);
		service.uploadExceptionInfo(exceptionInfo).enqueue(
				new Callback<ApiResponse<Boolean>>() {
					@Override
					public void onFailure(Call<ApiResponse<Boolean>> call, Throwable throwable) {
						LogUtil.w(TAG,"异常信息上报" + "onFailure, throwable = " + throwable.getMessage());
					}

					@Override
					public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
						LogUtil.d(TAG, "onResponse, response = " + response);

						if (HttpRespCheckUtil.isRespOk(response) && response.body().getData()) {
							LogUtil.i(TAG, "异常信息上报成功:" + String.valueOf(exceptionMessageEnum) );
						} else {
							LogUtil.i(TAG, "异常信息上报失败:" + String.valueOf(exceptionMessageEnum) );
						}
					}
				});
	}

	/**
	 * Builds a performance log with action "device_performance" and status "Y"; any Throwable from
	 * logging is caught so a monitor callback is never interrupted.
	 */
	private void uploadDevicePerformanceLog(String bizCategory , String bizProperty, String sampleValue) {
		try {
			SunfireLog bizLog = new SunfireLog();
			bizLog.setBizAction("device_performance");
			bizLog.setBizCategory(bizCategory);
			bizLog.setBizProperty(bizProperty);
			bizLog.setStatus("Y");
            bizLog.setBizExtra1(sampleValue);
			SunfireLoggerUtil.info(bizLog, "");
		} catch (Throwable e) {
			LogUtil.e(TAG, "uploadDevicePerformanceLog#exception:" + e.getMessage());
		}
	}

    /**
     * Same 30-minute throttle as uploadCpuLog, with its own timestamp.
     */
    private void uploadMemLog(String value) {
        if (System.currentTimeMillis() - mLastUploadMemLogTime < UPLOAD_INTERVAL) {
            return;
        }
        uploadDevicePerformanceLog("memory","mem_usage", value);
        mLastUploadMemLogTime = System.currentTimeMillis();
    }

    /**
     * Same 30-minute throttle, tracked separately for the SD card.
     */
    private void uploadSdcardLog(String value) {
        if (System.currentTimeMillis() - mLastUploadSdcardLogTime < UPLOAD_INTERVAL) {
            return;
        }
        uploadDevicePerformanceLog("disk","disk_usage", value);
        mLastUploadSdcardLogTime = System.currentTimeMillis();
    }
	
	/**
	 * Fills in the local server's version from LocalserverStatusProcessor when the catering app is
	 * installed, editing appList in place. Any exception is logged, and the request is left as it
	 * was at that point.
	 */
	private void makeupLSVersion(SystemReportReq systemReportReq) {
		try {
			if (Utils.isAppInstalled(AppContextUtils.getAppContext(), "com.ralrolia.saas.pos.flutter.catering")) {
				String versionInfo = LocalserverStatusProcessor.getInstance().queryLsInternalVersion();
				LogUtil.i(TAG, "uploadSystemReport->makeupLSVersion() versionInfo:" + versionInfo);
				// Requires a "#" separator and more than five characters; a shorter or unseparated
				// string leaves the list unchanged.
				if (!TextUtils.isEmpty(versionInfo) && versionInfo.contains("#")&& versionInfo.length() > 5) {
					PackageDetail lsPackageDetail = null;
					if (systemReportReq.appList == null) {
						systemReportReq.appList = new ArrayList<>(1);
					}
					if (!systemReportReq.appList.isEmpty()) {
						for (PackageDetail pkgDetail : systemReportReq.appList) {
							if ("com.ralrolia.saas.pos.localserver".equals(pkgDetail.packageName)) {
								lsPackageDetail = pkgDetail;
								break;
							}
						}
					}

					// Adds an entry when the package scan did not find the local server, so its
					// version is still reported.
					if (lsPackageDetail == null) {
						lsPackageDetail = new PackageDetail();
						lsPackageDetail.appName = "示例本地服务";
						lsPackageDetail.packageName = "com.ralrolia.saas.pos.localserver";
						systemReportReq.appList.add(lsPackageDetail);
					}

					// version info is "versionCode#versionName"
					String[] vArray = versionInfo.split("#");
					// Example: "120#1.2.0" sets versionCode "120" and appVersion "1.2.0"; with
					// fewer than two parts the entry keeps its earlier values.
					if (vArray.length > 1) {
						lsPackageDetail.versionCode = vArray[0];
						lsPackageDetail.appVersion = vArray[1];
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "uploadSystemReport->makeupLSVersion() Exception:" + e.getMessage());
		}
	}

	/**
	 * Returns null only for a null context or empty deviceId; otherwise the list comes from the
	 * whitelist scan, adjusted by makeupLSVersion.
	 */
	public SystemReportReq buildSystemInfoRequest(Context context, String deviceId, Long shopId){
		if (context == null || TextUtils.isEmpty(deviceId)) {
			LogUtil.i(TAG, "buildSystemInfoRequest, context or deviceId is empty: deviceId: " + deviceId);
			return null;
		}
		final SystemReportReq systemReportReq = new SystemReportReq();
		systemReportReq.deviceId = deviceId;
		systemReportReq.shopId = shopId;
		systemReportReq.appList = getAllInstalledApps(context);
		makeupLSVersion(systemReportReq) ;
		return systemReportReq;
	}

	/**
	 * Reads activation from the context stored by init; it counts as activated only if both device
	 * id and shop id are non-empty.
	 */
	public boolean hasActivation() {
		final ActivationInfo activationInfo = ActivationBiz.getActivationInfoFromLocal(context);
		LogUtil.i(TAG, "激活信息,activationInfo = " + activationInfo);
		if (activationInfo == null || TextUtils.isEmpty(activationInfo.getDeviceId()) || TextUtils.isEmpty(activationInfo.getShopId())) {
			return false;
		}
		return true;
	}

	/**
	 * Convenience overload: derives DeviceParam from the activation info and enables both ping and
	 * exception monitoring, without setting monitorTypes. shopId must be numeric, or
	 * Long.parseLong throws NumberFormatException.
	 */
	public void init(Context context, ActivationInfo activationInfo) {

		DeviceParam deviceParam = new DeviceParam();
		deviceParam.utdid = SyncServiceManager.getInstance().getUtdId(context);
		deviceParam.deviceId = activationInfo.getDeviceId();
		deviceParam.shopId = Long.parseLong(activationInfo.getShopId());
		deviceParam.openPingNet = true;
		deviceParam.openExceptionMonitor = true;
		LogUtil.i(TAG, "init, deviceParam: " + deviceParam.toString());
		init(context, deviceParam);

	}

	/**
	 * Becomes true only at the end of init(Context, DeviceParam).
	 */
	public boolean isInited() {
		return isInited;
	}

	/**
	 * Does nothing unless init has run with openExceptionMonitor set; when no monitor types are
	 * configured, it uses the five defaults below.
	 */
	public void startDeviceMonitor() {
		LogUtil.i(TAG, "startDeviceMonitor, deviceParam: " + deviceParam);
		if (deviceParam != null && deviceParam.openExceptionMonitor) {
			if (CheckEmptyUtil.isNotEmpty(deviceParam.monitorTypes)) {
				startDeviceMonitor(deviceParam.monitorTypes);
			} else {
				List<String> monitorTypes = new ArrayList<>();
				monitorTypes.add("MONITOR_CPU_USAGE_STATUS");
				monitorTypes.add("MONITOR_MEMORY_USAGE_STATUS");
				monitorTypes.add("MONITOR_SDCARD_USAGE_STATUS");
				monitorTypes.add("MONITOR_NETWORK_CONN_STATUS");
				monitorTypes.add("MONITOR_INTRANET_IP_ADDRESS_STATUS");
				startDeviceMonitor(monitorTypes);
			}
		}

	}

	/**
	 * Starts the monitor service and registers a heartbeat for the same service class.
	 */
	public void startMonitorService(Context paramContext) {
		LogUtil.i(TAG, "startMonitorService");
		CompatServiceUtil.startService(paramContext, DeviceMonitorService.class);
		HeartBeatManager.startHeartBeat(paramContext, 110, DeviceMonitorService.class);
	}

	/**
	 * Needs init first, because deviceParam and deviceInfoManager are dereferenced. The result
	 * arrives asynchronously as a map whose fields are strings.
	 */
	public void startPing() {
		if (deviceParam.openPingNet) {
			deviceInfoManager.startPing("www.baidu.com", map -> {
				LogUtil.d(TAG, "onPingResult,map = " + map);
				try {
					// return_code must be a numeric string; only 1 counts as success, and a parse
					// error falls into the catch below.
					int returnCode = Integer.parseInt((String) map.get("return_code"));
					String returnMsg = (String) map.get("return_msg");
					LogUtil.d(TAG,
							String.format("returnCode = %s, returnMsg = %s", returnCode, returnMsg));

					if (returnCode == 1) {
						LogUtil.i(TAG, "Ping成功");
						List<PingResult> pingResults = GsonUtil.jsonToObject(returnMsg,
								new TypeToken<List<PingResult>>() {}.getType());
						// Only the first entry of the JSON list is used; an empty list throws and
						// is caught.
						PingResult result = pingResults.get(0);


						// Delay above 100 logs a weak-network warning at most once per
						// UPLOAD_INTERVAL_TIME, independently of whether the server upload below
						// happens.
						if (Double.valueOf(result.delayTime) > 100.0) {
							LogUtil.w(TAG, "网络延迟大于100");
							long now = System.currentTimeMillis();
							if (now - lastUploadTimeNetwork >= UPLOAD_INTERVAL_TIME) {
								lastUploadTimeNetwork = now;
								SystemMonitorEnum.WEAK_PING_NETWORK_WARN.log(": 丢包率" + result.packetLossRate, null);
							}
						}
						// The server upload is not time-throttled; it is deduplicated only against
						// the last uploaded result.
						if (Double.valueOf(result.delayTime) > 100.0
								&& !result.equals(lastPingResult)) {
							uploadNetworkCheckInfo(result);
							lastPingResult = result;
						} else {
							LogUtil.d(TAG, "网络延迟小于100或Ping值与上次相同,不上报");
						}
					} else {
						LogUtil.w(TAG, "Ping失败");
					}
				} catch (Exception e) {
					LogUtil.w(TAG, "Ping出现异常, e = " + e.getMessage());
				}
			});
		}
	}

	/**
	 * Requires init first, since deviceInfoManager is released without a null check.
	 */
	public void stopDeviceMonitor() {
		LogUtil.i(TAG, "stopDeviceMonitor");
		deviceInfoManager.release();
	}

	/**
	 * Each message on this topic triggers a basis-info upload; if parsing the message throws, the
	 * upload is skipped and the error logged.
	 */
	public void subscribeUpdateDeviceBasisInfo() {
		LogUtil.i(TAG, "subscribeUpdateDeviceBasisInfo, busi: UPDATE_POS_BASIC_INFO");
		SyncServiceManager.getInstance().subscribeMessage(
				"ACTION",
				"UPDATE_POS_BASIC_INFO",
				"DEVICE_MNG",
				(topic, serialNo, msg) -> {
					try {
						KMessage kMessage = JsonUtil.jsonToObject(msg, KMessage.class);
						LogUtil.i(TAG, "subscribeUpdateDeviceBasisInfo onReceivedMessage: " + msg);
						uploadDeviceBasisInfo();
					} catch (Throwable throwable) {
						LogUtil.e(TAG, "subscribeUpdateDeviceBasisInfo onReceivedMessage, Throwable: " + throwable.getMessage(), throwable);
					}
				});

	}

	/**
	 * Uses the serial number cached by KDSInitializer when present; an empty string means the
	 * manager's own sn is kept.
	 */
	public void uploadDeviceBasisInfo() {

        if (TextUtils.isEmpty(KDSInitializer.lastSN)) {
            uploadDeviceBasisInfo("");
        } else {
            uploadDeviceBasisInfo(KDSInitializer.lastSN);
        }
	}

	/**
	 * Builds the report from deviceParam and the ping result; it checks gateway readiness through
	 * getSaasConfig and makes one attempt with no retry.
	 */
	public void uploadNetworkCheckInfo(PingResult pingResult) {
		LogUtil.i(TAG, "uploadNetworkCheckInfo");
		if (!hasActivation()) {
			LogUtil.e(TAG, "获取激活信息出错");
			return;
		}
		if (SaasGwClient.getInstance().getSaasConfig() == null) {
			LogUtil.e(TAG, "SaasGwClient尚未初始化");
			return;
		}
		final DeviceInfoApiService service = SaasGwClient.getInstance()
				.create(DeviceInfoApiService.class);
		final PingNetworkReportReq req = new PingNetworkReportReq();
		req.deviceId = deviceParam.deviceId;
		req.shopId = deviceParam.shopId;
		req.ipv4 = pingResult.localIp;
		req.networkType = pingResult.type;
		req.networkDelay = pingResult.delayTime;
		req.packageLossRate = pingResult.packetLossRate;
		service.uploadPingNetworkInfo(req).enqueue(
				new Callback<ApiResponse<Boolean>>() {
					@Override
					public void onFailure(Call<ApiResponse<Boolean>>call, Throwable throwable) {
						LogUtil.w(TAG,"弱网检测" + " onFailure, throwable = " + throwable.getMessage());
					}

					@Override
					public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
						LogUtil.d(TAG, "onResponse, response = " + response);

						if (HttpRespCheckUtil.isRespOk(response) && response.body().getData()) {
							LogUtil.i(TAG, "弱网检测上报成功");
						} else {
							LogUtil.i(TAG, "弱网检测上报失败");
						}
					}
				});
	}

	/**
	 * Each retry calls this method again, so the app list is rescanned and a fresh request is
	 * built on every attempt.
	 */
	public void uploadSystemReport(Context context, String deviceId, String shopId) {
		if (context == null || TextUtils.isEmpty(deviceId)) {
			LogUtil.i(TAG, "uploadSystemReport, context or deviceId is empty: deviceId: " + deviceId);
			return;
		}
		// A null shopId is sent as 0; a non-numeric one makes Long.valueOf throw.
		final SystemReportReq systemReportReq = buildSystemInfoRequest(context, deviceId,
				Long.valueOf(shopId == null ? "0" : shopId));

            final DeviceInfoApiService service = SaasGwClient.getInstance()
                    .create(DeviceInfoApiService.class);
            final UploadDeviceInfoReq req = new UploadDeviceInfoReq();
            req.deviceId = systemReportReq.deviceId;
            req.shopId = systemReportReq.shopId;
            req.systemInfo = systemReportReq;
            final Call<ApiResponse<Boolean>> call = service
                    .uploadDeviceInfo(req);
            LogUtil.i(TAG, "uploadSystemReport, UploadDeviceInfoReq: " + req.toString());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {

                        @Override
                        public void onFailure(Call<ApiResponse<Boolean>> failedCall,
                                Throwable throwable) {
                            LogUtil.e(TAG,
                                    "uploadSystemReport" + "() onFailure:"
                                            + throwable.getMessage());
                            // After five retries (30 to 150 seconds apart), the final failure is
                            // logged as APPS_VERSION_REPORT_ERROR.
                            retryCountSystemInfo++;
                            if (retryCountSystemInfo <= 5) {
                                LogUtil.e(TAG, "uploadSystemReport-onFailure 重试: "+retryCountSystemInfo);
                                ThreadUtil.runOnUiThreadDelayed(() -> ThreadUtil.runOnWorkThread(() -> uploadSystemReport(context, deviceId, shopId)), retryCountSystemInfo * 30_000L);
                            } else {
                                LogUtil.e(TAG,
                                        "uploadSystemReport"
                                                + ", 重试超 "
                                                + retryCountSystemInfo
                                                + " 次啦");
                                SystemMonitorEnum.APPS_VERSION_REPORT_ERROR.log(throwable.getMessage(), "");
                            }

                        }

                        @Override
                        public void onResponse(
                                Call<ApiResponse<Boolean>> responseCall,
                                Response<ApiResponse<Boolean>> response) {
                            if (HttpRespCheckUtil.isRespOk(response) && response
                                        .body().getData()) {
                                LogUtil.i(TAG,
                                        "uploadSystemReport"
                                                + ", 系统应用信息上报成功: "
                                                + retryCountSystemInfo);
                                // Resetting here gives the next report a full set of five retries.
                                retryCountSystemInfo = 0;
                            } else {
                                LogUtil.e(TAG,
                                        "uploadSystemReport"
                                                + ", 系统应用信息上报失败: "
                                                + retryCountSystemInfo);
                                retryCountSystemInfo++;
                                if (retryCountSystemInfo <= 5) {
                                    LogUtil.e(TAG, "uploadSystemReport-onResponse 重试: "+retryCountSystemInfo);
                                    ThreadUtil.runOnUiThreadDelayed(() -> ThreadUtil.runOnWorkThread(() -> uploadSystemReport(context, deviceId, shopId)), retryCountSystemInfo * 30_000L);
                                } else {
                                    LogUtil.e(TAG,
                                            "uploadSystemReport"
                                                    + "#onResponse 重试超 "
                                                    + retryCountSystemInfo
                                                    + " 次啦");
                                 SystemMonitorEnum.APPS_VERSION_REPORT_ERROR.log(":" + response.message(), "");
                                }
                            }
                        }
                    });
	}

	/**
	 * The report is built asynchronously by the adapter on a worker thread. Uploads are skipped
	 * when activation or the gateway is not ready, or when the IPv4 matches the last successful
	 * upload.
	 */
	public void uploadDeviceBasisInfo(String specifiedSn) {
		LogUtil.i(TAG, "uploadDeviceBasisInfo, specifiedSn: " + specifiedSn);
		if (!hasActivation()) {
			LogUtil.e(TAG, "uploadDeviceBasisInfo, 获取激活信息出错");
			return;
		}
		if (!SaasGwClient.getInstance().hasInited()) {
			LogUtil.e(TAG, "uploadDeviceBasisInfo, SaasGwClient 尚未初始化");
			return;
		}
		ThreadUtil.runOnWorkThread(() -> deviceInfoManager.createBasisInfoReportReq(basisInfoReportReq -> {
			if (!TextUtils.isEmpty(specifiedSn)) {
				basisInfoReportReq.sn = specifiedSn;
			}
			LogUtil.i(TAG, "uploadDeviceBasisInfo, lastUploadIPv4: " + lastUploadIPv4 + ", ipv4: " + basisInfoReportReq.ipv4);
			// Deduplicates by IP only, so other changed fields are not reported while the address
			// stays the same.
			if (lastUploadIPv4 != null && lastUploadIPv4.equals(basisInfoReportReq.ipv4)) {
				LogUtil.e(TAG, "uploadDeviceBasisInfo, 本机 IP 没有变更, 不上报");
				return;
			}

			realUploadDeviceBasisInfo(basisInfoReportReq);
		}));


	}

	/**
	 * Must run before the monitor, ping and upload methods. It clears the static lastUploadIPv4,
	 * so the first basis-info upload after init is never skipped as unchanged.
	 */
	public void init(Context context, DeviceParam deviceParam) {
		this.context = context;
		this.deviceParam = deviceParam;

		lastUploadIPv4 = null;

		this.isHardwareAppInstalled = DeviceInfoUtil.isHardwareServiceAppInstalled(context);
		LogUtil.i(TAG, "isHardwareServiceAppInstalled = " + isHardwareAppInstalled);

		// Uses the hardware-service adapter when that app is installed, and the standard API
		// adapter otherwise; both receive the same context and parameters.
		if (isHardwareAppInstalled) {
			deviceInfoManager = new HardwareAppInfoManager();
		} else {
			deviceInfoManager = new StandardApiInfoManager();
		}

		deviceInfoManager.init(context, deviceParam);
		isInited = true;
	}

	/**
	 * Silently returns before init, when no adapter exists yet.
	 */
	private void startDeviceMonitor(List<String> monitorTypes) {
		LogUtil.i(TAG, "startDeviceMonitor(monitorTypes),monitorTypes = " + monitorTypes);

		if (deviceInfoManager == null) {
			return;
		}

		deviceInfoManager.startDeviceMonitor(monitorTypes, new IDeviceInfoManager.IDeviceMonitorCallback() {
			// Counters live in this callback instance, so each call to startDeviceMonitor starts
			// them at zero.
			public int cpuWarnCount;
			public int spareCount;
			public int sdcardWarnCount;

			@Override
			public void onIntranetIPChanged(String ipAddress) {
				LogUtil.w(TAG, "onIntranetIPChanged: " + ipAddress);

				uploadDeviceBasisInfo();
				startPing();

				LocalNetworkBiz.getInstance().setNetIp(ipAddress);

				SystemMonitorEnum.IP_CHANGED_WARN.log(": " + ipAddress, null);
			}

			@Override
			public void onEthernetConnChanged(boolean isConn) {
				LogUtil.d(TAG, "onEthernetConnStatusChanged: " + isConn);
				if (isConn) {
					uploadDeviceBasisInfo();
					startPing();
				}
			}

			@Override
			public void onWifiConnChanged(boolean isConn) {
				LogUtil.i(TAG, "onWifiConnStatusChanged: " + isConn);
				if (isConn) {
					uploadDeviceBasisInfo();
					startPing();
				}
			}

			@Override
			public void onMobileConnChanged(boolean isConn) {
				LogUtil.i(TAG, "onMobileConnChanged: " + isConn);
				if (isConn) {
					uploadDeviceBasisInfo();
					startPing();
				}
			}

			@Override
			public void onNetworkSpeedChanged(String upSpeed, String downSpeed) {
			}

			@Override
			public void onCpuUsageChanged(float cpuUsage) {
				// Rounds half-up to two decimals, e.g. 83.456 becomes 83.46, before it is compared
				// and queued.
				BigDecimal bigDecimal = new BigDecimal(cpuUsage);
				float average = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				if (average >= EXCEPTION_THRESHOLD) {
					cpuWarnCount++;
					// Logs only every eleventh high reading, then restarts the count.
					if (cpuWarnCount > 10) {
						LogUtil.i(TAG, "cpuUsage = " + average);
						cpuWarnCount = 0;
					}
				}
				cpuAverageFifoQueue.put(average);
				cpuTotalFifoQueue.put(average);
				// The report condition uses the 10-sample average, which stays 0 until the queue
				// is full, so single spikes do not report.
				float averageUsedRate = getAverageValue(cpuAverageFifoQueue);
				long now = System.currentTimeMillis();
				// Throttled to one report per UPLOAD_INTERVAL_TIME; the 180-sample history goes
				// into req.info.
				if (averageUsedRate >= EXCEPTION_THRESHOLD
						&& now - lastUploadTimeCpu >= UPLOAD_INTERVAL_TIME) {
					lastUploadTimeCpu = now;
					String sampleValue = getSampleValue(cpuTotalFifoQueue);
					SystemMonitorEnum.HIGH_CPU_USAGE_WARN.log(": " + averageUsedRate + "%",
							sampleValue);
					Map<String, String> map = new HashMap<>();
					map.put("cpuUsage", averageUsedRate + "%");
					ExceptionInfoReportReq req = new ExceptionInfoReportReq();
					req.deviceId = deviceParam.deviceId;
					req.shopId = deviceParam.shopId;
					ExceptionInfoReportReq.ExceptionMessageEnum code = ExceptionInfoReportReq.ExceptionMessageEnum.HIGH_CPU_USAGE;
					req.code = code;
					req.value = averageUsedRate + "%";
					req.message = "10秒内CPU占用平均超过80%";
					req.info = sampleValue;
					req.extInfo = map;
					LogUtil.i(TAG, ("上报云端:10秒内CPU占用平均超过80%->" + averageUsedRate));
					uploadDeviceExceptionInfo(req, code);
				}

				// The performance log receives the unrounded value.
				uploadCpuLog(String.valueOf(cpuUsage));
			}

			@Override
			public void onMemoryChanged(long totalSize, long availableSize, long usedSize) {
				// Integer percentage that truncates: 3,000 used of 4,000 gives 75. totalSize must
				// be nonzero, or the division throws ArithmeticException.
				long rate = usedSize * 100 / totalSize;
				BigDecimal bigDecimal = new BigDecimal(rate);
				float memUsg = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				if (memUsg >= EXCEPTION_THRESHOLD) {
					// Logs a high reading only when it differs from the last one logged.
					if (memUsg != lastMemUsg) {
						LogUtil.i(TAG, "lastMemUsg: " + lastMemUsg + ", memUsg: " + memUsg);
						lastMemUsg = memUsg;
					}
				}

				memoryAverageFifoQueue.put(memUsg);
				memoryTotalFifoQueue.put(memUsg);
				float averageUsedRate = getAverageValue(memoryAverageFifoQueue);
				long now = System.currentTimeMillis();

				if (averageUsedRate >= EXCEPTION_THRESHOLD
						&& now - lastUploadTimeMemory >= UPLOAD_INTERVAL_TIME) {
					lastUploadTimeMemory = now;

					String sampleValue = getSampleValue(memoryTotalFifoQueue);
					SystemMonitorEnum.HIGH_MEMORY_USAGE_WARN.log(": " + averageUsedRate + "%",
							sampleValue);
					Map<String, String> map = new HashMap<>();
					map.put("totalSize", totalSize + "");
					map.put("availableSize", availableSize + "");
					map.put("usedSize", usedSize + "");

					ExceptionInfoReportReq req = new ExceptionInfoReportReq();
					req.deviceId = deviceParam.deviceId;
					req.shopId = deviceParam.shopId;
					ExceptionInfoReportReq.ExceptionMessageEnum code = ExceptionInfoReportReq.ExceptionMessageEnum.HIGH_MEMORY_USAGE;
					req.code = code;
					req.value = averageUsedRate + "%";
					req.message = "10秒内内存占用平均超过80%";
					req.info = sampleValue;
					req.extInfo = map;
					LogUtil.i(TAG, "上报云端,10秒内内存占用平均超过80%" + averageUsedRate);
					uploadDeviceExceptionInfo(req, code);
				}

                // Sends a fraction rather than a percentage, e.g. 75 becomes 0.75.
                uploadMemLog(String.valueOf(rate/100f));
			}

			@Override
			public void onSDCardChanged(long totalSize, long availableSize, long usedSize) {
				// Same truncating percentage as memory, and it also needs a nonzero totalSize.
				long rate = usedSize * 100 / totalSize;
				BigDecimal bigDecimal = new BigDecimal(rate);

				float memUsg = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				if (memUsg >= EXCEPTION_THRESHOLD) {
					sdcardWarnCount++;
					if (sdcardWarnCount > 10) {
						LogUtil.w(TAG, "sdcardUsage = " + memUsg);
						sdcardWarnCount = 0;
					}
				}
                long now = System.currentTimeMillis();
                // Reports on a single high sample, with no averaging, at most once per hour;
                // unlike CPU and memory, it sends no history in info.
                if (memUsg >= EXCEPTION_THRESHOLD && now - lastUploadTimeDisk >= UPLOAD_INTERVAL_TIME_DISK) {
                    lastUploadTimeDisk = now;
                    SystemMonitorEnum.HIGH_SDCARD_USAGE_WARN.log( ": " + memUsg + "%", null);
                    Map<String, String> map = new HashMap<>();
                    map.put("totalSize", totalSize + "");
                    map.put("availableSize", availableSize + "");
                    map.put("usedSize", usedSize + "");
                    ExceptionInfoReportReq req = new ExceptionInfoReportReq();
                    req.deviceId = deviceParam.deviceId;
                    req.shopId = deviceParam.shopId;
                    ExceptionInfoReportReq.ExceptionMessageEnum code = ExceptionInfoReportReq.ExceptionMessageEnum.HIGH_DISK_USAGE;
                    req.code = code;
                    req.value = memUsg + "%";
                    req.message = "10秒内磁盘剩余平均不足20%";
                    req.extInfo = map;
                    LogUtil.i(TAG, "上报云端,10秒内内存占用平均超过80%" + memUsg);
                    uploadDeviceExceptionInfo(req, code);
                }
                // Also sent as a fraction, e.g. 92 becomes 0.92, under its own 30-minute throttle.
                uploadSdcardLog(String.valueOf(rate/100f));
			}

			@Override
			public void onErrorMsg(String msg) {
				LogUtil.e(TAG, "onErrorMsg: " + msg);
			}

			@Override
			public void onBluetoothPairChanged(boolean isPaired, String addr, String name) {
				LogUtil.d(TAG, String.format("onBluetoothPairChanged:  %s  %s  %s", isPaired, addr, name));
			}

			@Override
			public void onBluetoothConnChanged(boolean isConnected, String addr, String name) {
				LogUtil.d(TAG, String.format("onBluetoothConnChanged:  %s  %s  %s", isConnected, addr, name));
			}
		});
	}
}
