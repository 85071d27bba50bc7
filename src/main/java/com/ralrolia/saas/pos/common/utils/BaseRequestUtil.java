/*
 * Fills request objects with the caller's context. One method copies context and paging fields
 * from an existing request into another. The other creates a request of a given class through its
 * no-argument constructor and fills it from BaseProcessContext.getBasicContext(). The copy method
 * sets nineteen base fields, while the factory sets only seven (brand, shop, device, enterprise
 * and user info) and leaves the rest at the class's defaults. Neither method keeps state.
 */
package com.ralrolia.saas.pos.common.utils;

import com.ralrolia.saas.pos.common.base.BasePageQueryRequest;
import com.ralrolia.saas.pos.common.base.BaseRequest;
import com.ralrolia.saas.pos.common.context.BaseProcessContext;
import com.ralrolia.saas.pos.common.context.BasicContext;
import com.ralrolia.saas.pos.common.error.CommonErrorCode;
import com.ralrolia.saas.pos.common.exception.CommonBizException;

/**
 * @description: 基本请求工具
 */
public class BaseRequestUtil {

    /**
     * 构建paas基本请求
     * @param source 源请求
     * @param target 目标请求
     */
    public static void buildPaasBaseRequest(BaseRequest source, BaseRequest target) {

        // If either argument is null the call does nothing and reports nothing, so callers get no
        // signal that the copy was skipped.
        if (source != null && target != null) {

            target.setShopId(source.getShopId());
            target.setBrandId(source.getBrandId());
            target.setDeviceId(source.getDeviceId());
            target.setDeviceName(source.getDeviceName());
            target.setEnterpriseId(source.getEnterpriseId());
            target.setKryBrandId(source.getKryBrandId());
            target.setKryShopId(source.getKryShopId());
            target.setRequestId(source.getRequestId());
            target.setUserInfo(source.getUserInfo());
            target.setRequestSource(source.getRequestSource());
            target.setBusinessFormat(source.getBusinessFormat());
            target.setRequestOrigin(source.getRequestOrigin());
            target.setBaseActionType(source.getBaseActionType());
            target.setBaseBizType(source.getBaseBizType());
            target.setDateCheck(source.getDateCheck());
            target.setBusinessCategory(source.getBusinessCategory());
            target.setAppVersion(source.getAppVersion());
            target.setOpAppId(source.getOpAppId());
            target.setOpAppName(source.getOpAppName());

            // Paging fields are copied only when both sides are page requests. A page source
            // copied into a plain request loses pageIndex and pageSize without error.
            if (source instanceof BasePageQueryRequest && target instanceof BasePageQueryRequest) {

                BasePageQueryRequest targetRequest = (BasePageQueryRequest) target;
                BasePageQueryRequest sourceRequest = (BasePageQueryRequest) source;

                targetRequest.setPageIndex(sourceRequest.getPageIndex());
                targetRequest.setPageSize(sourceRequest.getPageSize());
            }
        }
    }

    /**
     * 获取paas基本请求
     * @param clazz class类
     * @param <T> T的类型是BaseRequest，超类
     * @return 具体的实例
     */
    public static <T extends BaseRequest> T getPaasRequestInstance(Class<T> clazz) {
        // A null class fails with a plain RuntimeException, not CommonBizException.
        if(clazz == null){
            throw new RuntimeException("clazz不能为空");
        }
        //根据class生成相应的实例
        T requestInstance = null;
        try {
            // Needs an accessible no-argument constructor. Any failure, including an abstract
            // class, is rethrown as a RuntimeException that keeps the cause.
            requestInstance = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("clazz实例化失败", e);
        }

        //获取basicContext
        BasicContext basicContext = BaseProcessContext.getBasicContext();
        // The instance is already built at this point, so a missing context discards it and throws
        // NO_USER_CONTEXT.
        if(basicContext == null){
            throw new CommonBizException(CommonErrorCode.NO_USER_CONTEXT);
        }

        requestInstance.setKryBrandId(basicContext.getKryBrandId());
        requestInstance.setKryShopId(basicContext.getKryShopId());
        requestInstance.setShopId(basicContext.getShopId());
        requestInstance.setBrandId(basicContext.getBrandId());
        requestInstance.setDeviceId(basicContext.getDeviceId());
        requestInstance.setEnterpriseId(basicContext.getEnterpriseId());
        requestInstance.setUserInfo(basicContext.getUserInfo());

        return requestInstance;
    }
}
