/*
 * Copies bound-device records between the flat database entity and a two-level DTO, which keeps
 * store fields on BindDeviceSummaryDTO and device fields on a nested BindDeviceInfoSummaryDTO. The
 * two single-item methods copy the same set of fields, one in each direction, so a field added to
 * one direction must also be added to the other. The list overloads call the single-item methods
 * once per element, keep the input order and drop null elements.
 */
package com.ralrolia.device.biz.devicelist;

import com.ralrolia.device.domain.entity.BindDevicesEntity;
import com.ralrolia.pos.client.domain.BindDeviceInfoSummaryDTO;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;

import java.util.ArrayList;
import java.util.List;

public class DataMapper {
    /**
     * Always attaches a new nested device object, even when every device field of the entity is
     * null. A null entity throws NullPointerException at the first field read.
     */
    public static BindDeviceSummaryDTO bindDevicesMapper2DTO(BindDevicesEntity bindDevices) {
        BindDeviceSummaryDTO dto = new BindDeviceSummaryDTO();
        dto.setStoreId(bindDevices.storeId);
        dto.setStoreName(bindDevices.storeName);
        dto.setOnlineState(bindDevices.onlineState);
        dto.setLastBindTime(bindDevices.lastBindTime);

        BindDeviceInfoSummaryDTO bindDeviceInfoSummaryDTO = new BindDeviceInfoSummaryDTO();
        bindDeviceInfoSummaryDTO.setDeviceId(bindDevices.deviceId);
        bindDeviceInfoSummaryDTO.setDeviceName(bindDevices.deviceName);
        bindDeviceInfoSummaryDTO.setDeviceManufacturerName(bindDevices.deviceManufacturerName);
        bindDeviceInfoSummaryDTO.setDeviceModelCode(bindDevices.deviceModelCode);
        bindDeviceInfoSummaryDTO.setDeviceModelImgUrl(bindDevices.deviceModelImgUrl);
        bindDeviceInfoSummaryDTO.setDeviceModelImgUrlWithToken(bindDevices.deviceModelImgUrlWithToken);
        bindDeviceInfoSummaryDTO.setImgRecognitionUrl(bindDevices.imgRecognitionUrl);
        bindDeviceInfoSummaryDTO.setMode(bindDevices.mode);
        bindDeviceInfoSummaryDTO.setSn(bindDevices.sn);
        bindDeviceInfoSummaryDTO.setProductName(bindDevices.productName);
        bindDeviceInfoSummaryDTO.setIpv4(bindDevices.ipv4);
        bindDeviceInfoSummaryDTO.setIpv6(bindDevices.ipv6);
        bindDeviceInfoSummaryDTO.setDeviceTypeName(bindDevices.deviceTypeName);
        bindDeviceInfoSummaryDTO.setDeviceTypeNumber(bindDevices.deviceTypeNumber);
        bindDeviceInfoSummaryDTO.setDeviceNo(bindDevices.deviceNo);
        bindDeviceInfoSummaryDTO.setGroupId(bindDevices.groupId);
        bindDeviceInfoSummaryDTO.setGroupName(bindDevices.groupName);
        bindDeviceInfoSummaryDTO.setOsType(bindDevices.osType);
        bindDeviceInfoSummaryDTO.setOsVersion(bindDevices.osVersion);
        bindDeviceInfoSummaryDTO.setMac(bindDevices.mac);
        bindDeviceInfoSummaryDTO.setCreatorId(bindDevices.creatorId);
        bindDeviceInfoSummaryDTO.setCreatorName(bindDevices.creatorName);
        bindDeviceInfoSummaryDTO.setCreatorPhone(bindDevices.creatorPhone);
        bindDeviceInfoSummaryDTO.setOutDeviceId(bindDevices.outDeviceId);
        dto.setDeviceInfo(bindDeviceInfoSummaryDTO);

        return dto;
    }

    /**
     * Store fields are always copied. Device fields are copied only when the DTO carries a nested
     * device object; otherwise they keep the entity's defaults. A null DTO throws at
     * dto.getStoreId().
     */
    public static BindDevicesEntity bindDevicesMapper2Entity(BindDeviceSummaryDTO dto) {
        BindDevicesEntity bindDevices = new BindDevicesEntity();
        bindDevices.storeId = dto.getStoreId();

        // 店铺名称
        bindDevices.storeName = dto.getStoreName();
        // 在线状态
        bindDevices.onlineState = dto.getOnlineState();

        // 最后绑定时间
        bindDevices.lastBindTime = dto.getLastBindTime();

        // Without this check a summary that lacks device info would throw. With it, the entity is
        // still returned, holding store fields only.
        if (dto.getDeviceInfo() != null) {
            BindDeviceInfoSummaryDTO bindDeviceInfoSummaryDTO = dto.getDeviceInfo();
            // 设备id
            bindDevices.deviceId = bindDeviceInfoSummaryDTO.getDeviceId();

            // 设备名
            bindDevices.deviceName = bindDeviceInfoSummaryDTO.getDeviceName();

            // 设备厂商名
            bindDevices.deviceManufacturerName = bindDeviceInfoSummaryDTO.getDeviceManufacturerName();

            // 设备型号编号
            bindDevices.deviceModelCode = bindDeviceInfoSummaryDTO.getDeviceModelCode();
            // 网络型号图片地址
            bindDevices.deviceModelImgUrl = bindDeviceInfoSummaryDTO.getDeviceModelImgUrl();

            // 带签名的设备型号图片地址
            bindDevices.deviceModelImgUrlWithToken = bindDeviceInfoSummaryDTO.getDeviceModelImgUrlWithToken();

            // 识别图片地址
            bindDevices.imgRecognitionUrl = bindDeviceInfoSummaryDTO.getImgRecognitionUrl();

            // 主从设备模式, 1 为主设备
            bindDevices.mode = bindDeviceInfoSummaryDTO.getMode();

            // sn
            bindDevices.sn = bindDeviceInfoSummaryDTO.getSn();

            // 设备分类名称
            bindDevices.productName = bindDeviceInfoSummaryDTO.getProductName();

            // ipv4
            bindDevices.ipv4 = bindDeviceInfoSummaryDTO.getIpv4();

            // ipv6
            bindDevices.ipv6 = bindDeviceInfoSummaryDTO.getIpv6();

            // 设备类型
            bindDevices.deviceTypeName = bindDeviceInfoSummaryDTO.getDeviceTypeName();

            // 设备分类编号
            bindDevices.deviceTypeNumber = bindDeviceInfoSummaryDTO.getDeviceTypeNumber();

            // 设备编号
            bindDevices.deviceNo = bindDeviceInfoSummaryDTO.getDeviceNo();

            // 设备分组id
            bindDevices.groupId = bindDeviceInfoSummaryDTO.getGroupId();

            // 设备分组名称
            bindDevices.groupName = bindDeviceInfoSummaryDTO.getGroupName();

            // 设备系统
            bindDevices.osType = bindDeviceInfoSummaryDTO.getOsType();

            // 系统版本号
            bindDevices.osVersion = bindDeviceInfoSummaryDTO.getOsVersion();

            // 设备 mac 地址
            bindDevices.mac = bindDeviceInfoSummaryDTO.getMac();

            // 登记人用户id
            bindDevices.creatorId = bindDeviceInfoSummaryDTO.getCreatorId();

            // 登记人名称
            bindDevices.creatorName = bindDeviceInfoSummaryDTO.getCreatorName();

            // 登记人手机号
            bindDevices.creatorPhone = bindDeviceInfoSummaryDTO.getCreatorPhone();

            // out_device_id
            bindDevices.outDeviceId = bindDeviceInfoSummaryDTO.getOutDeviceId();
        }

        return bindDevices;
    }

    /**
     * Null elements are skipped, so the result can be shorter than the input: [a, null, b] maps to
     * two DTOs. A null list throws at size().
     */
    public static List<BindDeviceSummaryDTO> bindDevicesMapper2DTO(List<BindDevicesEntity> bindDevicesEntities) {
        List<BindDeviceSummaryDTO> list = new ArrayList<>();
        for (int i = 0; i < bindDevicesEntities.size(); i++) {
            if (bindDevicesEntities.get(i) != null) {
                list.add(bindDevicesMapper2DTO(bindDevicesEntities.get(i)));
            }
        }
        return list;
    }

    /**
     * Same null filtering and order as the entity-to-DTO list overload, in the opposite direction.
     */
    public static List<BindDevicesEntity> bindDevicesMapper2Entity(List<BindDeviceSummaryDTO> bindDeviceSummaries) {
        List<BindDevicesEntity> list = new ArrayList<>();
        for (int i = 0; i < bindDeviceSummaries.size(); i++) {
            if (bindDeviceSummaries.get(i) != null) {
                list.add(bindDevicesMapper2Entity(bindDeviceSummaries.get(i)));
            }
        }
        return list;
    }
}
