/*
 * Declares the device model operations: paged summary queries, detail lookups, format checks,
 * adding, editing and logical deletion, plus reads of the device type list, the functional unit
 * list and the OSS configuration. Every method wraps its data in CommonBizResult. The add and
 * update methods mark their request @Valid, so Bean Validation constraints on those request
 * classes can be checked before the call when method validation is enabled.
 */
package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.domain.DeviceModelDetailDTO;
import com.ralrolia.pos.client.domain.DeviceModelSummaryDTO;
import com.ralrolia.pos.client.domain.OssConfigDTO;
import com.ralrolia.pos.client.domain.SubDeviceTypeDTO;
import com.ralrolia.pos.client.domain.SubDeviceUnitDTO;
import com.ralrolia.pos.client.request.AddDeviceModelRequest;
import com.ralrolia.pos.client.request.CheckDeviceModelRequest;
import com.ralrolia.pos.client.request.DeleteDeviceModelRequest;
import com.ralrolia.pos.client.request.DeviceModelQueryRequest;
import com.ralrolia.pos.client.request.UpdateDeviceModelRequest;
import com.ralrolia.pos.common.base.CommonBizResult;
import com.ralrolia.pos.common.base.Pagination;

import java.util.List;

import javax.validation.Valid;

/**
 * @Description:
 * @Title: DeviceModelService
 */
public interface DeviceModelService {

    /**
     * 根据SaasId查询设备型号简要信息
     *
     * @param deviceModelQueryRequest SaasId查询包装对象
     * @return 设备型号简要信息
     */
    CommonBizResult<Pagination<DeviceModelSummaryDTO>> queryPageModelSummaryByCondition(DeviceModelQueryRequest deviceModelQueryRequest);

    /**
     * 根据modelId查询设备型号详情信息
     *
     * @param modelId  设备型号自增id
     * @return 设备型号简要信息
     */
    CommonBizResult<DeviceModelDetailDTO> queryDeviceModelDetailById(String modelId);

    /**
     * Overload of the String-id lookup above that takes the same DeviceModelQueryRequest as the
     * paged summary query but returns a plain List of details with no Pagination wrapper.
     */
    CommonBizResult<List<DeviceModelDetailDTO>> queryDeviceModelDetailById(DeviceModelQueryRequest deviceModelQueryRequest);

    /**
     * 同步ISV厂商及设备分类型号格式信息
     *
     * @param CheckDeviceModelRequest 厂商对象
     * @return result
     */
    CommonBizResult<Boolean> checkDeviceModel(CheckDeviceModelRequest CheckDeviceModelRequest);

    /**
     * 新增设备型号并绑定对应设备分类信息
     *
     * @param addDeviceModelRequest 设备型号及分类的新增请求对象
     * @return result
     */
    CommonBizResult<Boolean> addDeviceModel(@Valid AddDeviceModelRequest addDeviceModelRequest);

    /**
     * 同步设备分类列表信息
     *
     * @return 子设备分类列表
     */
    CommonBizResult<SubDeviceTypeDTO> getSubDeviceTypeList();

    /**
     * 同步设备功能分区列表信息
     *
     * @return 设备功能分区列表
     */
    CommonBizResult<SubDeviceUnitDTO> getSubDeviceUnitList();

    /**
     * 逻辑删除设备型号
     *
     * @param deleteDeviceModelRequest 设备型号请求类
     * @return CommonBizResult<Boolean>
     */
    CommonBizResult<Boolean> deleteDeviceModel(DeleteDeviceModelRequest deleteDeviceModelRequest);

    /**
     * 编辑设备型号及功能分区
     *
     *
     * @param updateDeviceModelRequest 设备型号请求类
     * @return CommonBizResult<Boolean>
     */
    CommonBizResult<Boolean> updateDeviceModel(@Valid UpdateDeviceModelRequest updateDeviceModelRequest);

    /**
     * Takes no arguments, and the OssConfigDTO it returns comes wrapped in CommonBizResult like
     * the other methods here.
     */
    CommonBizResult<OssConfigDTO> getOssConfig();
}
