/*
 * Describes one ticket outlet: its name, printer, type, sort order, order filters and Integer
 * flags. It also holds lists of related dishes, tables, devices and ticket types, each entry
 * stored as one of the four relation DTOs and each carrying its own ticketOutletId. Lombok
 * generates the getters and setters.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting.ticketout;

import com.ralrolia.saas.pos.base.settings.dto.bizsetting.BaseBizSettingDTO;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * toString also includes BaseBizSettingDTO's toString output. None of the six lists, including
 * deliveryType and orderSource, has an initializer, so each is null until set, and every Integer
 * flag is likewise null rather than zero when unset.
 */
@Getter
@Setter
@ToString(callSuper = true)
public class TicketOutletSettingDTO extends BaseBizSettingDTO {
    /**
     * id
     */
    private String id;

    /**
     * 出单口名称
     */
    private String name;

    /**
     * 打印机id
     */
    private String printerId;

    /**
     * 出单口类型
     */
    private Integer type;


    /**
     * 是否打印简称
     */
    private Integer isShowShortName;

    /**
     * 商品排序方式
     */
    private Integer goodSortType;

    /**
     * 是否允许网络商品
     */
    private Integer isAllowNetworkGoods;

    /**
     * 是否关联商品
     */
    private Integer isRelatedGoods;

    /**
     * 是否关联桌台
     */
    private Integer isRelatedTables;


    /**
     * 出单口与设备关联策略
     */
    private Integer deviceRelatePolicy;

    /**
     * 外卖单类型字段
     */
    private List<Integer> deliveryType;


    /**
     * 订单来源
     */
    private List<Integer> orderSource;

    /**
     * 排序字段
     */
    private Integer sort;

    /**
     * 关联关系-关联商品
     */
    private List<TicketOutletRelatedDishDTO> relatedGoods;

    /**
     * 关联关系-关联桌台
     */
    private List<TicketOutletRelatedTableDTO> relatedTables;


    /**
     * 关联关系-关联设备
     */
    private List<TicketOutletRelatedDeviceDTO> relatedDevices;


    /**
     * 关联关系-关联单据类型
     */
    private List<TicketOutletRelatedTicketDTO> relatedTickets;

    /**
     * 门店id
     */
    private String shopId;

    /**
     * 有效标识
     */
    private Integer yn;

    /**
     * 是否默认出单口
     */
    private Integer defaultFlag;

    /**
     * Boh数据同步的版本。
     */
    private Long bohDataVersion;

}
