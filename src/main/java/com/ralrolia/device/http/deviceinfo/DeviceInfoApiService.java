/*
 * Declares the Retrofit calls through which a device reports its own state to remote services:
 * system, network and printer details, exceptions and master-slave switch results. Each method
 * takes one request object and carries a SaasApi annotation naming a remote service class, a
 * method on it and that method's argument class. Each returns an unexecuted Call, so nothing is
 * sent until the caller runs execute or enqueue. Most replies wrap a Boolean in ApiResponse.
 */
package com.ralrolia.device.http.deviceinfo;

import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.saas.annotations.SaasApi;
import com.ralrolia.device.http.deviceinfo.req.BasisInfoReportReq;
import com.ralrolia.device.http.deviceinfo.req.ExceptionInfoReportReq;
import com.ralrolia.device.http.deviceinfo.req.MasterSlaveSwitchReq;
import com.ralrolia.device.http.deviceinfo.req.PingNetworkReportReq;
import com.ralrolia.device.http.deviceinfo.req.SystemReportReq;
import com.ralrolia.device.http.deviceinfo.req.UploadAppKeyReq;
import com.ralrolia.device.http.deviceinfo.req.UploadDeviceInfoReq;
import com.ralrolia.device.http.deviceinfo.req.UploadInnerPrinterReq;
import com.ralrolia.device.http.deviceinfo.resp.UploadInnerPrinterResp;

import retrofit2.Call;

public interface DeviceInfoApiService {
    // 上传APP连接accsKey
    @SaasApi(argTypes = {"com.ralrolia.pos.client.request.UploadAccsInfoRequest"},
            method = "uploadAccsInfo",
            service = "com.ralrolia.pos.client.service.IotDeviceUploadService")
    Call<ApiResponse<Boolean>> uploadAppKey(UploadAppKeyReq req);


    // 上传设备的系统信息
    @SaasApi(argTypes = {"com.ralrolia.pos.client.request.UploadSystemInfoRequest"},
            method = "uploadSystemInfo",
            service = "com.ralrolia.pos.client.service.IotDeviceUploadService")
    Call<ApiResponse<Boolean>> uploadSystemInfo(SystemReportReq req);


    /**
     * argTypes lists one class name, matching the single request parameter; the request class on
     * the remote side differs from the local Req type.
     */
    @SaasApi(argTypes = {"com.ralrolia.pos.client.request.UploadDeviceInfoRequest"},
            method = "uploadDeviceInfo",
            service = "com.ralrolia.pos.client.service.IotDeviceUploadService")
    Call<ApiResponse<Boolean>> uploadDeviceInfo(UploadDeviceInfoReq req);

    @SaasApi(argTypes = {"com.ralrolia.pos.client.request.UploadNetworkInfoRequest"},
            method = "uploadNetworkInfo",
            service = "com.ralrolia.pos.client.service.IotDeviceUploadService")
    Call<ApiResponse<Boolean>> uploadPingNetworkInfo(PingNetworkReportReq req);

    /**
     * Targets IotMasterSlaveService rather than the upload service used by most methods here; the
     * method name is used as spelled.
     */
    @SaasApi(argTypes = {"com.ralrolia.saas.iot.center.client.device.status.request.SwitchResultRequest"},
            method = "switchResult",
            service = "com.ralrolia.saas.iot.center.client.device.status.IotMasterSlaveService")
    Call<ApiResponse<Boolean>> uploadMasterSlaveSwtich(MasterSlaveSwitchReq req);


    @SaasApi(argTypes = {"com.ralrolia.pos.client.request.UploadBasicInfoRequest"},
            method = "uploadBasicInfo",
            service = "com.ralrolia.pos.client.service.IotDeviceUploadService")
    Call<ApiResponse<Boolean>> uploadBasicInfo(BasisInfoReportReq req);

    /**
     * The only call whose reply is not ApiResponse<Boolean>; the body is parsed into
     * UploadInnerPrinterResp, so callers read that type.
     */
    @SaasApi(argTypes = {"com.ralrolia.pos.client.request.UploadInnerPrinterRequest"},
            method = "uploadInnerPrinter",
            service = "com.ralrolia.pos.client.service.IotDeviceUploadService")
    Call<UploadInnerPrinterResp> uploadInnerPrinterInfo(UploadInnerPrinterReq req);

    // 上传设备异常信息
    @SaasApi(argTypes = {"com.ralrolia.pos.devicemng.iot.client.exception.request.DeviceExceptionRequest"},
            method = "reportDeviceException",
            service = "com.ralrolia.pos.devicemng.iot.client.exception.service.DeviceExceptionService")
    Call<ApiResponse<Boolean>> uploadExceptionInfo(ExceptionInfoReportReq exceptionReq);
}
