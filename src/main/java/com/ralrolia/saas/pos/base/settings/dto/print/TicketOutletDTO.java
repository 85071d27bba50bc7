package com.ralrolia.saas.pos.base.settings.dto.print;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Boolean fields named isXxx get Lombok getters such as getIsShowShortName, so their serialized
 * names keep the is prefix. The initial values below apply only when the object is built through
 * the no-arg constructor.
 */
@Getter
@Setter
@ToString(callSuper = true)
public class TicketOutletDTO {
    /**
     * 出品模式ID
     */
    private String id;
    private String printerId;
    /**
     * 名称
     */
    private String name;
    /**
     * 0 消费出品 1 叫号出品 2 扫码点餐叫号出品
     */
    private Integer type;
    /**
     * 是否显示别名
     */
    private Boolean isShowShortName = false;
    /**
     * 按菜品排序：0创建时间，1数量，2编码
     */
    private Integer goodSortType;
    /**
     * 是否超网店出品，1为超网店出品，0为网店出品
     */
    private Boolean isAllowNetworkGoods = true;
    /**
     * deliveryType 配送方式：1 自提，2 外卖，3 预订,4 店内就餐,5 扫码点餐,6 电子价签,7 快速开单
     */
    private List<Integer> deliveryType;
    /**
     * 订单来源：1 线下POS 2 微信小程序 3 外卖支付宝小程序
     */
    private List<Integer> orderSource;
    private Integer sort;
    /**
     * 是否关联菜品 1 关联 0 不关联；
     */
    private Boolean isRelatedGoods = false;
    /**
     * 是否关联台区 0 不关联 1 关联
     */
    private Boolean isRelatedTables = false;
    /**
     * 是否关联设备 1 关联 0 不关联
     */
    private Boolean isRelatedDevices = false;

    /**
     * 关联设备
     */
    private List<String> relatedDeviceIds;
    /**
     * 关联菜品
     */
    private List<String> relatedGoodIds;
    /**
     * 关联台位
     */
    private List<String> relatedTableIds;

    private List<TicketDTO> relatedTickets;

    //打印机
    private PrinterDTO printer;

    /**
     * New outlets start as non-default. Among the flags, isAllowNetworkGoods is the only one that
     * starts true.
     */
    private Boolean defaultFlag = false;
}
