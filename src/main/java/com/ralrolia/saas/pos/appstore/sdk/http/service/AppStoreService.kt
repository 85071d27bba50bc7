/*
 * Declares the remote calls the SDK makes through the SaaS gateway, one method per remote service
 * method. Each @SaasApi names the remote service class, the method and its argument type, and the
 * method's single parameter is that argument. The methods return in two shapes. Those typed
 * Call<ApiResponse<…>> hand the caller a Retrofit Call to execute or enqueue. The others return
 * the ApiResponse value directly, so no Call is involved. Only some methods also carry @POST("/").
 */
package com.ralrolia.saas.pos.appstore.sdk.http.service

import com.ralrolia.device.base.rpc.response.ApiResponse
import com.ralrolia.device.base.rpc.saas.annotations.SaasApi
import com.ralrolia.saas.pos.appstore.sdk.appstore.entity.AppListEntity
import com.ralrolia.saas.pos.appstore.sdk.appstore.entity.DownloadUrlEntity
import com.ralrolia.saas.pos.appstore.sdk.appstore.entity.PosTypeEntity
import com.ralrolia.saas.pos.appstore.sdk.bean.MainPosVersionEntity
import com.ralrolia.saas.pos.appstore.sdk.http.req.AppListReq
import com.ralrolia.saas.pos.appstore.sdk.http.req.CheckAppNewVersionReq
import com.ralrolia.saas.pos.appstore.sdk.http.req.CheckSilentPublishRecordReq
import com.ralrolia.saas.pos.appstore.sdk.http.req.DownloadUrlReq
import com.ralrolia.saas.pos.appstore.sdk.http.req.PosTypeReq
import com.ralrolia.saas.pos.appstore.sdk.http.req.QueryVersionForAppReq
import com.ralrolia.saas.pos.appstore.sdk.http.req.VersionUpdateReportReq
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp

import retrofit2.Call

import retrofit2.http.POST

interface AppStoreService {
    /**
     * Returns the response itself rather than a Call, unlike the market calls that follow.
     */
    @SaasApi(service = "com.ralrolia.pos.client.service.IotDeviceActivationService", method = "queryActive", argTypes = ["com.ralrolia.pos.client.request.IotActiveStatusRequest"])
    fun getPosType(req: PosTypeReq): ApiResponse<PosTypeEntity>

    /**
     * Queries MobileMarketService.listSupportApp. The caller decides between execute and enqueue
     * on the returned Call.
     */
    @SaasApi(service = "com.ralrolia.saas.pos.appstore.client.MobileMarketService", method = "listSupportApp", argTypes = ["com.ralrolia.saas.pos.appstore.client.request.AppListQueryRequest"])
    fun getAppList(req: AppListReq):Call<ApiResponse<AppListEntity>>

    /**
     * Asks MobileMarketService.getAppDownloadUrl for the download address of the app described in
     * the request.
     */
    @SaasApi(service = "com.ralrolia.saas.pos.appstore.client.MobileMarketService", method = "getAppDownloadUrl", argTypes = ["com.ralrolia.saas.pos.appstore.client.request.GetAppDownloadUrlRequest"])
    fun getAppDownloadUrl(req: DownloadUrlReq):Call<ApiResponse<DownloadUrlEntity>>

    /**
     * Reports a finished version update to MobileMarketService.newVersionUpdated. The payload type
     * is Unit, so only the envelope of the response carries information.
     */
    @SaasApi(service = "com.ralrolia.saas.pos.appstore.client.MobileMarketService", method = "newVersionUpdated", argTypes = ["com.ralrolia.saas.pos.appstore.client.request.NewVersionUpdatedRequest"])
    fun reportAppVersionUpdated(req: VersionUpdateReportReq):Call<ApiResponse<Unit>>

    /**
     * Both the request and the result are nullable, so callers must handle a null ApiResponse as
     * well as an unsuccessful one.
     */
    @POST("/")
    @SaasApi(
        service = "com.ralrolia.saas.pos.appstore.client.MobileMarketService",
        method = "queryUpdateForApp",
        argTypes = ["com.ralrolia.saas.pos.appstore.client.request.QueryUpdateForAppRequest"]
    )
    fun checkAppUpgrade(req: CheckAppNewVersionReq?): ApiResponse<CheckAppNewVersionResp>?

    @POST("/")
    @SaasApi(
        service = "com.ralrolia.saas.pos.appstore.client.MobileMarketService",
        method = "queryUpdateForApp",
        argTypes = ["com.ralrolia.saas.pos.appstore.client.request.QueryUpdateForAppRequest"]
    )
    /**
     * Same queryUpdateForApp binding as checkAppUpgrade, wrapped in a Call.
     */
    fun checkAppUpgradeCall(req: CheckAppNewVersionReq?): Call<ApiResponse<CheckAppNewVersionResp>>?

    @POST("/")
    @SaasApi(
        service = "com.ralrolia.saas.pos.appstore.client.MobileMarketService",
        method = "queryVersionForApp",
        argTypes = ["com.ralrolia.saas.pos.appstore.client.request.QueryVersionForAppRequest"]
    )
    /**
     * Targets queryVersionForApp rather than queryUpdateForApp, yet decodes into the same
     * CheckAppNewVersionResp type as checkAppUpgrade.
     */
    fun queryVersionForApp(req: QueryVersionForAppReq?): ApiResponse<CheckAppNewVersionResp>?

    @POST("/")
    @SaasApi(
        service = "com.ralrolia.pos.client.service.MasterSlaveService",
        method = "queryShopMainPosVersionCode",
        argTypes = ["java.lang.Long"]
    )
    /**
     * Goes to MasterSlaveService instead of MobileMarketService. The argument type is declared as
     * java.lang.Long, so shouId is sent as a boxed Long.
     */
    fun queryShopMainPosVersionCode(shouId: Long): ApiResponse<MainPosVersionEntity>?


    @POST("/")
    @SaasApi(
        service = "com.ralrolia.saas.pos.appstore.client.MobileMarketService",
        method = "checkSilentPublishRecord",
        argTypes = ["com.ralrolia.saas.pos.appstore.client.request.CheckSilentPublishRecordRequest"]
    )
    /**
     * The Boolean payload is the remote answer to checkSilentPublishRecord. Unlike the other
     * market calls, the request here is non-null.
     */
    fun checkSilentPublishRecord(req: CheckSilentPublishRecordReq):Call<ApiResponse<Boolean>>
}
