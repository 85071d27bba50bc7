/*
 * Converts ticket outlet settings between stored entities and domain models, with MapStruct
 * generating the bodies of the abstract methods. Three hand-written helpers handle the fields
 * whose stored form differs from the model: delivery types are a bitmask integer in storage and a
 * list of 1-based codes in the model, and order sources are a comma-separated string in storage
 * and a list of integers in the model. The mapping expressions call these helpers. They turn
 * stored integer flags into booleans, where only 1 is true, and write booleans back as 1 for true
 * and 2 otherwise.
 */
package com.ralrolia.saas.pos.base.settings.repository.converter.mapstruct;

import org.mapstruct.factory.Mappers;

import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedDeviceDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedDishDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedTableDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedTicketDO;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedDeviceModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedDishModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedTableModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedTicketModel;
import com.ralrolia.saas.pos.common.util.ArrayUtil;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper
public abstract class TicketOutletConvert {

    /**
     * Shared mapper that callers use, obtained from the implementation MapStruct generates for
     * this abstract class.
     */
    public static TicketOutletConvert INSTANCE = Mappers.getMapper(TicketOutletConvert.class);

    /**
     * Packs delivery codes into a bitmask in which code n sets bit n-1. For example, [1, 3] gives
     * 1 | 4 = 5. A null or empty list gives 0, and a repeated code sets the same bit again, so it
     * changes nothing.
     */
    public Integer ticketOutletDeliveryTypeCoverToDo(List<Integer> deliveryType){
        if (CollectionUtil.isEmpty(deliveryType)){
            return 0;
        }
        Integer deTy = 0;
        for (int i = 0 ; i < deliveryType.size() ; i ++) {
            deTy |= 1 << (deliveryType.get(i) - 1);
        }
        return deTy;
    }

    /**
     * Reverses the bitmask packing but reads only bits 0 to 4, so only codes 1 to 5 come back, in
     * ascending order. For example, 5 gives [1, 3]. Zero or a negative value gives an empty list.
     * The argument must be non-null because it is unboxed for the comparison.
     */
    public List<Integer> ticketOutletDeliveryTypeCoverToModel(Integer deliveryType){
        List<Integer> deliveryTypes = new ArrayList<>();
        if (deliveryType <= 0){
            return deliveryTypes;
        }
        for (int i = 0 ; i < 5; i ++){
            if ((deliveryType & (1 << i)) > 0) {
                deliveryTypes.add(i + 1);
            }
        }
        return deliveryTypes;
    }

    /**
     * Splits the stored string on commas and parses each piece as an integer. For example, "1,3"
     * gives [1, 3]. A null or empty string gives an empty list.
     */
    public List<Integer> ticketOutletOrderSourceCoverToModel(String orderSource){
        List<Integer> orderSources = new ArrayList<>();
        if (StringUtil.isEmpty(orderSource)){
            return orderSources;
        }
        String[] s = orderSource.split(",");
        if (ArrayUtil.isEmpty(s)){
            return orderSources;
        }
        // The try wraps the whole loop, so parsing stops at the first piece that is not a number
        // and keeps the values parsed before it. For example, "1,x,3" gives [1].
        try {
            for (String s1 : s) {
                orderSources.add(Integer.parseInt(s1));
            }
        }catch (Exception e){
        }
        return orderSources;
    }

    /**
     * Generated mappings for related devices, dishes and tables copy properties between entity and
     * model. Each list variant applies the matching single-element method to every element.
     */
    public abstract TicketOutletRelatedDeviceModel relatedDeviceDoToModel(TicketOutletRelatedDeviceDO relatedDeviceDO);

    public abstract List<TicketOutletRelatedDeviceModel> relatedDeviceDoToModelList(List<TicketOutletRelatedDeviceDO> relatedDeviceDO);

    public abstract TicketOutletRelatedDeviceDO relatedDeviceModelToDo(TicketOutletRelatedDeviceModel relatedDeviceModel);

    public abstract List<TicketOutletRelatedDeviceDO> relatedDeviceModelToDoList(List<TicketOutletRelatedDeviceModel> relatedDeviceModel);

    public abstract TicketOutletRelatedDishModel relatedDishDoToModel(TicketOutletRelatedDishDO relatedDishDO);

    public abstract List<TicketOutletRelatedDishModel> relatedDishDoToModelList(List<TicketOutletRelatedDishDO> relatedDishDO);

    public abstract TicketOutletRelatedDishDO relatedDishModelToDo(TicketOutletRelatedDishModel relatedDishModel);

    public abstract List<TicketOutletRelatedDishDO> relatedDishModelToDoList(List<TicketOutletRelatedDishModel> relatedDishModel);

    public abstract TicketOutletRelatedTableModel relatedTableDoToModel(TicketOutletRelatedTableDO relatedTableDO);

    public abstract List<TicketOutletRelatedTableModel> relatedTableDoToModelList(List<TicketOutletRelatedTableDO> relatedTableDO);

    public abstract TicketOutletRelatedTableDO relatedTableModelToDo(TicketOutletRelatedTableModel relatedTableModel);

    public abstract List<TicketOutletRelatedTableDO> relatedTableModelToDoList(List<TicketOutletRelatedTableModel> relatedTableModel);

    /**
     * Turns stored ticket flags into booleans, where only 1 is true. A null
     * printExchangeTableTicket becomes false, while the other two flags are compared to 1 with no
     * null check.
     */
    @Mappings({
            @Mapping(target = "isPrintSubitem", expression = "java(1 == relatedTicketDO.getIsPrintSubitem())"),
            @Mapping(target = "isOnlyRepairPrint", expression = "java(1 == relatedTicketDO.getIsOnlyRepairPrint())"),
            @Mapping(target = "printExchangeTableTicket", expression = "java(relatedTicketDO.getPrintExchangeTableTicket() != null && 1 == relatedTicketDO.getPrintExchangeTableTicket())")
        })
    public abstract TicketOutletRelatedTicketModel relatedTicketDoToModel(TicketOutletRelatedTicketDO relatedTicketDO);

    public abstract List<TicketOutletRelatedTicketModel> relatedTicketDoToModelList(List<TicketOutletRelatedTicketDO> relatedTicketDO);

    /**
     * Writes each ticket flag as 1 when the model value is true, and as 2 when it is false or
     * null. A stored 0 therefore reads as false and is saved back as 2.
     */
    @Mappings({
            @Mapping(target = "isPrintSubitem", expression = "java(model.getIsPrintSubitem() != null && model.getIsPrintSubitem() ? 1 : 2)"),
            @Mapping(target = "isOnlyRepairPrint", expression = "java(model.getIsOnlyRepairPrint() != null && model.getIsOnlyRepairPrint() ? 1 : 2)"),
            @Mapping(target = "printExchangeTableTicket", expression = "java(model.getPrintExchangeTableTicket() != null && model.getPrintExchangeTableTicket() ? 1 : 2)")
    })
    public abstract TicketOutletRelatedTicketDO relatedTicketModelToDo(TicketOutletRelatedTicketModel model);

    public abstract List<TicketOutletRelatedTicketDO> relatedTicketModelToDoList(List<TicketOutletRelatedTicketModel> relatedTicketModelToDo);

    /**
     * Reads outlet flags as true only when they equal 1, except isRelatedDevices, which becomes
     * true when it is null. Order source and delivery type go through the helpers above, and a
     * null defaultFlag becomes false.
     */
    @Mappings({
        @Mapping(target = "isShowShortName", expression = "java(1 == ticketOutletDO.getIsShowShortName())"),
        @Mapping(target = "isAllowNetworkGoods", expression = "java(1 == ticketOutletDO.getIsAllowNetworkGoods())"),
        @Mapping(target = "isRelatedGoods", expression = "java(1 == ticketOutletDO.getIsRelatedGoods())"),
        @Mapping(target = "isRelatedTables", expression = "java(1 == ticketOutletDO.getIsRelatedTables())"),
        @Mapping(target = "isRelatedDevices", expression = "java(ticketOutletDO.getIsRelatedDevices() == null ? true : 1 == ticketOutletDO.getIsRelatedDevices())"),
        @Mapping(target = "orderSource", expression = "java(ticketOutletOrderSourceCoverToModel(ticketOutletDO.getOrderSource()))"),
        @Mapping(target = "deliveryType", expression = "java(ticketOutletDeliveryTypeCoverToModel(ticketOutletDO.getDeliveryType()))"),
        @Mapping(target = "defaultFlag", expression = "java(ticketOutletDO.getDefaultFlag() != null && 1 == ticketOutletDO.getDefaultFlag())")
    })
    public abstract TicketOutletModel ticketOutletDoToModel(TicketOutletDO ticketOutletDO);

    /**
     * Same flag and helper mappings as the single-argument version, except that a null
     * isRelatedDevices becomes false here instead of true. The related lists are passed to the
     * generated code as extra source parameters.
     */
    @Mappings({
            @Mapping(target = "isShowShortName", expression = "java(1 == ticketOutletDO.getIsShowShortName())"),
            @Mapping(target = "isAllowNetworkGoods", expression = "java(1 == ticketOutletDO.getIsAllowNetworkGoods())"),
            @Mapping(target = "isRelatedGoods", expression = "java(1 == ticketOutletDO.getIsRelatedGoods())"),
            @Mapping(target = "isRelatedTables", expression = "java(1 == ticketOutletDO.getIsRelatedTables())"),
            @Mapping(target = "isRelatedDevices", expression = "java(ticketOutletDO.getIsRelatedDevices() != null && 1 == ticketOutletDO.getIsRelatedDevices())"),
            @Mapping(target = "orderSource", expression = "java(ticketOutletOrderSourceCoverToModel(ticketOutletDO.getOrderSource()))"),
            @Mapping(target = "deliveryType", expression = "java(ticketOutletDeliveryTypeCoverToModel(ticketOutletDO.getDeliveryType()))"),
            @Mapping(target = "defaultFlag", expression = "java(ticketOutletDO.getDefaultFlag() != null && 1 == ticketOutletDO.getDefaultFlag())")
    })
    public abstract TicketOutletModel ticketOutletDoToModel(TicketOutletDO ticketOutletDO, List<TicketOutletRelatedDishDO> relatedDishModelList
            ,List<TicketOutletRelatedTableDO> relatedTableToDoList
            ,List<TicketOutletRelatedDeviceDO> relatedDeviceToDoList
            ,List<TicketOutletRelatedTicketDO> ticketOutletRelatedTicketDOList);

    /**
     * Converts each entity with the single-argument mapping, so a null isRelatedDevices becomes
     * true in every element.
     */
    public abstract List<TicketOutletModel> ticketOutletDoToModelList(List<TicketOutletDO> ticketOutletDO);

    /**
     * Always stores isRelatedGoods as 1, whatever the model holds. The other boolean flags are
     * unboxed directly, so they must be non-null, and so must the order source list. Order sources
     * are joined with commas, so [1, 3] becomes "1,3", which the string helper reads back.
     * Delivery types are packed into a bitmask by the list helper.
     */
    @Mappings({
            @Mapping(target = "isShowShortName", expression = "java(model.getIsShowShortName() ? 1 : 2)"),
            @Mapping(target = "isAllowNetworkGoods", expression = "java(model.getIsAllowNetworkGoods() ? 1 : 2)"),
            @Mapping(target = "isRelatedGoods", expression = "java(1)"),
            @Mapping(target = "isRelatedTables", expression = "java(model.getIsRelatedTables() ? 1 : 2)"),
            @Mapping(target = "isRelatedDevices", expression = "java(model.getIsRelatedDevices() ? 1 : 2)"),
            @Mapping(target = "orderSource", expression = "java(com.ralrolia.saas.pos.common.util.StringUtil.join(model.getOrderSource().iterator(),\",\"))"),
            @Mapping(target = "deliveryType", expression = "java(ticketOutletDeliveryTypeCoverToDo(model.getDeliveryType()))"),
            @Mapping(target = "defaultFlag", expression = "java(model.getDefaultFlag() ? 1 : 2)")
        })
    public abstract TicketOutletDO ticketOutletModelToDo(TicketOutletModel model);
}
