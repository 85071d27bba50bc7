/*
 * Reads the printer list from a system content provider, picks the built-in printer, adds the
 * matching supported-model data and uploads the result to the backend from a worker thread.
 * getAndUploadInnerPrinterInfo drives the flow. getInnerPrinterInfo calls getPrinterInfoList,
 * getPrinterModel looks up kind, brand and paper details, and uploadInnerPrinter sends the request
 * asynchronously. Each failure along the way is recorded as a tracking event, and so is a
 * successful upload, which also sets a flag in the launcher preferences. A separate static list
 * can be grown and shrunk from JSON strings through addPrinterInfo and removePrinterInfo.
 */
package com.ralrolia.device.biz.print;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.request.SaasApiEnv;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.PrinterInfo;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.ralrolia.device.http.deviceinfo.DeviceInfoApiService;
import com.ralrolia.device.http.deviceinfo.req.UploadInnerPrinterReq;
import com.ralrolia.device.http.deviceinfo.resp.UploadInnerPrinterResp;
import com.ralrolia.device.utils.ContextHelper;
import com.ralrolia.device.utils.DeviceInfoUtil;
import com.ralrolia.saas.pos.base.settings.model.PrinterModel;
import com.ralrolia.saas.pos.base.settings.model.PrinterPaperModel;
import com.ralrolia.saas.pos.base.settings.repository.query.SupportPrinterModel;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;
import com.ralrolia.saas.pos.slslog.SunfireLoggerUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class PrintBiz {

    private static final String TAG = "PrintBiz";

    public static void start(Context context){
    }
    /**
     * Process-wide list changed by addPrinterInfo and removePrinterInfo; being static, its
     * contents last as long as the process.
     */
    private static List<PrinterInfo> printerInfoList = new ArrayList<>();
    /**
     * One shared Gson instance serves every JSON parse in this class.
     */
    private static Gson sGson = new Gson();

    public static void addPrinterInfo(String printerInfoStr) {
        // Parses one JSON object into a PrinterInfo and appends it. Duplicates are kept, so adding
        // the same JSON twice stores two entries. Malformed JSON makes fromJson throw, and nothing
        // here catches it.
        PrinterInfo printerInfo = sGson.fromJson(printerInfoStr, new TypeToken<PrinterInfo>() {
        }.getType());
        printerInfoList.add(printerInfo);
        LogUtil.d(TAG, "addPrinterInfo: " + printerInfo);
    }

    public static void removePrinterInfo(String printerInfoStr) {
        PrinterInfo printerInfo = sGson.fromJson(printerInfoStr, new TypeToken<PrinterInfo>() {
        }.getType());
        // List.remove(Object) drops only the first element equal to the parsed object by
        // PrinterInfo.equals. If nothing matches, the list is unchanged and the debug line still
        // prints.
        printerInfoList.remove(printerInfo);
        LogUtil.d(TAG, "removePrinterInfo: " + printerInfo);
    }

    public static List<PrinterInfo> getPrinterInfoList(Context context) {
        // Each call re-queries the content provider rather than returning a cached list.
        return getPrinterInfoListFromRom(context);
    }

    private static List<PrinterInfo> getPrinterInfoListFromRom(Context context) {
        Uri uri = Uri.parse("content://com.jalsatra.printerproxy.provider/printers");
        List<PrinterInfo> printerInfoList = new ArrayList<PrinterInfo>();
        try {
            ContentResolver resolver = context.getContentResolver();
            // Invokes the provider method getPrinterList, whose Bundle carries the printers as a
            // JSON string under the key printers. A null Bundle or any other error lands in the
            // catch below, so the empty list built above is returned.
            Bundle bundle = resolver.call(uri, "getPrinterList", null, null);
            String json = bundle.getString("printers");
            // The provider reports its own failure with the string 0 instead of JSON, and that
            // case returns the empty list without parsing.
            if ("0".equals(json)) {
                LogUtil.w(TAG, "getPrinterInfoListFromRom printProxy error");
                return printerInfoList;
            }
            // On success the parsed JSON array replaces the empty list. If json is null, Gson
            // returns null, and getInnerPrinterInfo checks for that.
            printerInfoList = sGson.fromJson(json, new TypeToken<List<PrinterInfo>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(TAG, "getPrinterInfoListFromRom" + e.getMessage());
            e.printStackTrace();
        }
        LogUtil.d(TAG, "getPrinterInfoListFromRom: " + printerInfoList);
        return printerInfoList;
    }
    public static void getAndUploadInnerPrinterInfo(String isvBrandId){
        // A null or empty brand id stops the upload before any provider query and is reported as a
        // failure event.
        if (TextUtils.isEmpty(isvBrandId)) {
            LogUtil.e(TAG, "getAndUploadInnerPrinterInfo-> isvBrandId is isEmpty!");
            uploadInnerPrinterInfoFailLog(null, "isvBrandId is empty!");
            return;
        }
        // A null printer means either no list or no built-in printer. getInnerPrinterInfo has
        // already recorded that failure, so nothing more happens here.
        PrinterInfo printerInfo = getInnerPrinterInfo();
        if (printerInfo != null) {
            int modelId;
            ActivationInfo activationInfo = ActivationBiz.getActivationInfoFromLocal(ContextHelper.getContext());
            UploadInnerPrinterReq req = new UploadInnerPrinterReq();
            try {
                // The printer's model string must parse as an int; for example, "58" gives 58.
                // That id is sent to the server and also used to find the supported model below. A
                // non-numeric model aborts the upload.
                modelId = Integer.parseInt(printerInfo.getModel());
            } catch (Exception e) {
                LogUtil.e(TAG, "getAndUploadInnerPrinterInfo-> modelId parse error: " + e.getMessage());
                uploadInnerPrinterInfoFailLog(null, "modelId parse error!");
                return;
            }
            // A printer without its own IP is reported with the device's internal IP address
            // instead.
            if (!TextUtils.isEmpty(printerInfo.getIp())) {
                req.setIp(printerInfo.getIp());
            } else {
                req.setIp(DeviceInfoUtil.getInIpAddress());
            }
            req.setPort(printerInfo.getPort().toString());
            req.setModelId(modelId);
            req.setMacAddress(SystemUtil.getMacAddress(ContextHelper.getContext()));
            // Brand and shop ids come from the locally stored activation info, and the external
            // brand id comes from the caller. Long.valueOf throws NumberFormatException for a
            // non-numeric value, and this method does not catch it.
            req.setBrandId(Long.valueOf(activationInfo.getBrandId()));
            req.setShopId(Long.valueOf(activationInfo.getShopId()));
            req.setOutBrandId(Long.valueOf(isvBrandId));
            req.setOutShopId(Long.valueOf(activationInfo.getIsvShopId()));
            req.setDeviceId(activationInfo.getDeviceId());
            req.setModelName(SystemUtil.getRealModel());
            // When the id matches a supported model, the request also gets that model's printer
            // kind and brand. With no match, those fields and the paper fields stay unset.
            PrinterModel printerModel = getPrinterModel(modelId);
            if (printerModel != null) {
                req.setPrinterKid(printerModel.getPrinterKind());
                req.setDeviceBrandId(printerModel.getBrandId());
                req.setDeviceBrandName(printerModel.getBrandName());
                // Only the first listed paper is used. A model listing two paper sizes reports
                // just the first one's width, height and spacing.
                if (!printerModel.getSupportPapers().isEmpty()) {
                    PrinterPaperModel paperModel = printerModel.getSupportPapers().get(0);
                    if (paperModel != null) {
                        req.setPaperWidth(paperModel.getPaperWidth());
                        req.setPaperHeight(paperModel.getPaperHeight());
                        req.setPaperSpace(paperModel.getPaperSpace());
                    }
                }
            }
            // The upload runs asynchronously, so the log line below records the request before any
            // response arrives.
            uploadInnerPrinter(req);
            LogUtil.d(TAG, "getAndUploadInnerPrinterInfo-> req=" + req.toString());
        }
    }

    /**
     * Scans the supported-model list for the first entry whose model id equals modelId. Returns
     * null when the list is empty, nothing matches, or init or the lookup throws.
     */
    private static PrinterModel getPrinterModel(int modelId) {
        LogUtil.d(TAG, "getPrinterModel-> modelId=" + modelId);
        PrinterModel reModel = null;
        SupportPrinterModel printerModel = new SupportPrinterModel();
        try {
            printerModel.init();
            List<PrinterModel> printerModelList = printerModel.getSupportPrinterModelList();
            if (!printerModelList.isEmpty()) {
                for (PrinterModel model : printerModelList) {
                    if (modelId == model.getModelId()) {
                        reModel = model;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getPrinterModel-> error:" + e.getMessage());
        }
        return reModel;
    }

    private static void uploadInnerPrinter(UploadInnerPrinterReq req) {
        // The call is built on a worker thread, and Retrofit's enqueue then performs it
        // asynchronously and delivers the outcome to the callback.
        ThreadUtil.runOnWorkThread(() -> {
            Call<UploadInnerPrinterResp> call = SaasGwClient.getInstance()
                    .create(DeviceInfoApiService.class, SaasApiEnv.builder().build())
                    .uploadInnerPrinterInfo(req);
            call.enqueue(new Callback<UploadInnerPrinterResp>() {
                @Override
                public void onResponse(Call<UploadInnerPrinterResp> call, Response<UploadInnerPrinterResp> response) {
                    // A response without a body, as Retrofit gives for a non-2xx HTTP status,
                    // records no event and no log entry.
                    if (response.body() != null) {
                        if (response.body().getSuccess()) {
                            LogUtil.i(TAG, "uploadInnerPrinter-> onSuccess!");
                            uploadInnerPrinterInfoSuccessLog();
                            // After a successful upload, the innerPrinter flag in the private
                            // launcher preferences is set to true. apply writes it to disk in the
                            // background.
                            SharedPreferences sharedPreferences = ContextHelper.getContext().getSharedPreferences("launcher", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putBoolean("innerPrinter", true);
                            edit.apply();
                        } else {
                            uploadInnerPrinterInfoFailLog(response.body().getMsgCode(), "uploadInnerPrinter:" + response.body().getMsgInfo());
                            LogUtil.e(TAG, "uploadInnerPrinter-> onError: " +
                                    " errorCode=" + response.body().getMsgCode() +
                                    " errorMsg=" + response.body().getMsgInfo());
                        }
                    }
                }

                @Override
                public void onFailure(Call<UploadInnerPrinterResp> call, Throwable e) {
                    // Transport failures carry no server error code, so the failure event gets an
                    // empty code plus the exception message.
                    uploadInnerPrinterInfoFailLog("", "uploadInnerPrinter" + e.getMessage());
                    LogUtil.e(TAG, "uploadInnerPrinter-> onFailure: errorMsg=" + e.getMessage());
                }
            });
        });
    }

    private static PrinterInfo getInnerPrinterInfo(){
        List<PrinterInfo> printerInfoList = getPrinterInfoList(ContextHelper.getContext());
        if (printerInfoList == null || printerInfoList.isEmpty()) {
            uploadInnerPrinterInfoFailLog(null, "printerList is null or empty!");
            return null;
        } else {
            for (PrinterInfo printerInfo : printerInfoList) {
                LogUtil.w(TAG, "getInnerPrinterInfo-> printer=" + printerInfo.toString());
                // The first entry whose vid and pid are both -1 is taken as the built-in printer,
                // and any later match is ignored.
                if (printerInfo.getVid() == -1 && printerInfo.getPid() == -1) {
                    return printerInfo;
                }
            }
        }
        // Reached only when the list is non-empty but holds no such entry.
        uploadInnerPrinterInfoFailLog(null, "printerList not exist inner printer!");
        return null;
    }
    // 上传内置打印机成功，进行埋点
    public static void uploadInnerPrinterInfoSuccessLog() {
        // Any Throwable from building or sending the tracking event is caught and logged here
        // instead of reaching the caller.
        try {
            SunfireLog log = new SunfireLog();
            log.setBizAction("DEVICE_INFO");
            log.setBizCategory("UPLOAD_INNER_PRINTER_SUCCESS");
            // Status Y marks success, and the device model from Build.MODEL goes into the first
            // extra field.
            log.setStatus("Y");
            log.setBizExtra1(Build.MODEL);
            SunfireLoggerUtil.info(log, "");
        } catch (Throwable e) {
            LogUtil.e(TAG, "uploadInnerPrinterInfoSuccessLog#exception:" + e.getMessage());
        }
    }
    // 上传内置打印机异常，进行埋点
    public static void uploadInnerPrinterInfoFailLog(String errorCode, String errorMessage) {
        // Uses the same catch-all as the success event. errorCode may be null or empty, as when
        // the failure happens before any server reply.
        try {
            SunfireLog log = new SunfireLog();
            log.setBizAction("DEVICE_INFO");
            log.setBizCategory("UPLOAD_INNER_PRINTER_FAIL");
            log.setStatus("N");
            log.setBizExtra1(Build.MODEL);
            log.setErrorCode(errorCode);
            log.setErrorMessage(errorMessage);
            SunfireLoggerUtil.info(log, "");
        } catch (Throwable e) {
            LogUtil.e(TAG, "uploadInnerPrinterInfoFailLog#exception:" + e.getMessage());
        }
    }

}
