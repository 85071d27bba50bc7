package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.domain.DeviceOrgBindDTO;
import com.ralrolia.pos.client.request.DeviceOrgBindQueryRequest;
import com.ralrolia.pos.client.request.UnbindWorkflowRequest;
import com.ralrolia.pos.common.base.CommonBizResult;

/**
 * 设备组织（店铺）绑定
 *
 */
public interface DeviceOrgBindService {
    /**
     * 获取设备订阅消息
     * @param deviceOrgBindQueryRequest
     * @return
     */
    CommonBizResult<DeviceOrgBindDTO> queryDeviceOrgBindDetail(DeviceOrgBindQueryRequest deviceOrgBindQueryRequest);

    /**
     * 更新解绑工作流ID
     * @param unbindWorkflowRequest
     * @return
     */
    CommonBizResult<Boolean> updateUnbindWorkflow(UnbindWorkflowRequest unbindWorkflowRequest);
}
