/*
 * Converts ticket-outlet settings between persistence entities (DO) and domain models, in both
 * directions, for the outlet itself and for its four kinds of related rows: devices, dishes,
 * tables and ticket types. Each single-object mapper copies properties one by one and returns null
 * for null input. Each list mapper walks its input and hands every element to the matching single
 * mapper. The five-argument outlet mapper combines an outlet row with its four relation lists into
 * one model, while the one-argument overload and the model-to-entity mapper handle the outlet row
 * alone. Integer flag columns become Booleans when read and 1/2 codes when written, and
 * order-source and delivery-type values go through helpers inherited from TicketOutletConvert.
 */
package com.ralrolia.saas.pos.base.settings.repository.converter.mapstruct;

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
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete subclass of the abstract TicketOutletConvert; it declares no fields, so an instance
 * keeps no state between calls and one instance can be reused for any number of conversions.
 */
public class TicketOutletConvertImpl
  extends TicketOutletConvert
{
  /**
   * Field-for-field copy with no conversion; the id, status flag and both timestamps pass through
   * unchanged, so the model reflects exactly what the row holds.
   */
  @Override
  public TicketOutletRelatedDeviceModel relatedDeviceDoToModel(TicketOutletRelatedDeviceDO torddo)
  {
    if (torddo == null) {
      return null;
    }
    TicketOutletRelatedDeviceModel ticketOutletRelatedDeviceModel = new TicketOutletRelatedDeviceModel();
    
    ticketOutletRelatedDeviceModel.setId(torddo.getId());
    ticketOutletRelatedDeviceModel.setTicketOutletId(torddo.getTicketOutletId());
    ticketOutletRelatedDeviceModel.setDeviceId(torddo.getDeviceId());
    ticketOutletRelatedDeviceModel.setShopId(torddo.getShopId());
    ticketOutletRelatedDeviceModel.setStatusFlag(torddo.getStatusFlag());
    ticketOutletRelatedDeviceModel.setGmtCreate(torddo.getGmtCreate());
    ticketOutletRelatedDeviceModel.setGmtModified(torddo.getGmtModified());
    
    return ticketOutletRelatedDeviceModel;
  }
  
  /**
   * A null list yields null rather than an empty list, and an empty list yields an empty
   * ArrayList. A null element becomes a null entry because relatedDeviceDoToModel returns null for
   * it, so the output always has the same size and order as the input.
   */
  @Override
  public List<TicketOutletRelatedDeviceModel> relatedDeviceDoToModelList(List<TicketOutletRelatedDeviceDO> list)
  {
    if (list == null) {
      return null;
    }
    List<TicketOutletRelatedDeviceModel> list1 = new ArrayList<>(list.size());
    for (TicketOutletRelatedDeviceDO ticketOutletRelatedDeviceDO : list) {
      list1.add(relatedDeviceDoToModel(ticketOutletRelatedDeviceDO));
    }
    return list1;
  }
  
  /**
   * Inverse of relatedDeviceDoToModel over the same seven properties; the id and timestamps come
   * from the model, so a model without an id produces an entity without one.
   */
  @Override
  public TicketOutletRelatedDeviceDO relatedDeviceModelToDo(TicketOutletRelatedDeviceModel ticketOutletRelatedDeviceModel)
  {
    if (ticketOutletRelatedDeviceModel == null) {
      return null;
    }
    TicketOutletRelatedDeviceDO ticketOutletRelatedDeviceDO = new TicketOutletRelatedDeviceDO();
    
    ticketOutletRelatedDeviceDO.setId(ticketOutletRelatedDeviceModel.getId());
    ticketOutletRelatedDeviceDO.setGmtCreate(ticketOutletRelatedDeviceModel.getGmtCreate());
    ticketOutletRelatedDeviceDO.setGmtModified(ticketOutletRelatedDeviceModel.getGmtModified());
    ticketOutletRelatedDeviceDO.setShopId(ticketOutletRelatedDeviceModel.getShopId());
    ticketOutletRelatedDeviceDO.setTicketOutletId(ticketOutletRelatedDeviceModel.getTicketOutletId());
    ticketOutletRelatedDeviceDO.setDeviceId(ticketOutletRelatedDeviceModel.getDeviceId());
    ticketOutletRelatedDeviceDO.setStatusFlag(ticketOutletRelatedDeviceModel.getStatusFlag());
    
    return ticketOutletRelatedDeviceDO;
  }
  
  /**
   * Same null, empty and null-element rules as relatedDeviceDoToModelList, delegating each element
   * to relatedDeviceModelToDo.
   */
  @Override
  public List<TicketOutletRelatedDeviceDO> relatedDeviceModelToDoList(List<TicketOutletRelatedDeviceModel> list)
  {
    if (list == null) {
      return null;
    }
    List<TicketOutletRelatedDeviceDO> list1 = new ArrayList<>(list.size());
    for (TicketOutletRelatedDeviceModel ticketOutletRelatedDeviceModel : list) {
      list1.add(relatedDeviceModelToDo(ticketOutletRelatedDeviceModel));
    }
    return list1;
  }
  
  /**
   * Same shape as the device mapper, with dishId in place of deviceId; no value is converted.
   */
  @Override
  public TicketOutletRelatedDishModel relatedDishDoToModel(TicketOutletRelatedDishDO torddo)
  {
    if (torddo == null) {
      return null;
    }
    TicketOutletRelatedDishModel ticketOutletRelatedDishModel = new TicketOutletRelatedDishModel();
    
    ticketOutletRelatedDishModel.setId(torddo.getId());
    ticketOutletRelatedDishModel.setTicketOutletId(torddo.getTicketOutletId());
    ticketOutletRelatedDishModel.setDishId(torddo.getDishId());
    ticketOutletRelatedDishModel.setShopId(torddo.getShopId());
    ticketOutletRelatedDishModel.setStatusFlag(torddo.getStatusFlag());
    ticketOutletRelatedDishModel.setGmtCreate(torddo.getGmtCreate());
    ticketOutletRelatedDishModel.setGmtModified(torddo.getGmtModified());
    
    return ticketOutletRelatedDishModel;
  }
  
  /**
   * A null list gives null and null elements stay null entries, as in the device list mapper.
   */
  @Override
  public List<TicketOutletRelatedDishModel> relatedDishDoToModelList(List<TicketOutletRelatedDishDO> list)
  {
    if (list == null) {
      return null;
    }
    List<TicketOutletRelatedDishModel> list1 = new ArrayList<>(list.size());
    for (TicketOutletRelatedDishDO ticketOutletRelatedDishDO : list) {
      list1.add(relatedDishDoToModel(ticketOutletRelatedDishDO));
    }
    return list1;
  }
  
  /**
   * Inverse of relatedDishDoToModel; the id and timestamps are taken from the model as they stand.
   */
  @Override
  public TicketOutletRelatedDishDO relatedDishModelToDo(TicketOutletRelatedDishModel ticketOutletRelatedDishModel)
  {
    if (ticketOutletRelatedDishModel == null) {
      return null;
    }
    TicketOutletRelatedDishDO ticketOutletRelatedDishDO = new TicketOutletRelatedDishDO();
    
    ticketOutletRelatedDishDO.setId(ticketOutletRelatedDishModel.getId());
    ticketOutletRelatedDishDO.setGmtCreate(ticketOutletRelatedDishModel.getGmtCreate());
    ticketOutletRelatedDishDO.setGmtModified(ticketOutletRelatedDishModel.getGmtModified());
    ticketOutletRelatedDishDO.setShopId(ticketOutletRelatedDishModel.getShopId());
    ticketOutletRelatedDishDO.setTicketOutletId(ticketOutletRelatedDishModel.getTicketOutletId());
    ticketOutletRelatedDishDO.setDishId(ticketOutletRelatedDishModel.getDishId());
    ticketOutletRelatedDishDO.setStatusFlag(ticketOutletRelatedDishModel.getStatusFlag());
    
    return ticketOutletRelatedDishDO;
  }
  
  /**
   * Delegates each element to relatedDishModelToDo, keeping size and order; a null list gives
   * null.
   */
  @Override
  public List<TicketOutletRelatedDishDO> relatedDishModelToDoList(List<TicketOutletRelatedDishModel> list)
  {
    if (list == null) {
      return null;
    }
    List<TicketOutletRelatedDishDO> list1 = new ArrayList<>(list.size());
    for (TicketOutletRelatedDishModel ticketOutletRelatedDishModel : list) {
      list1.add(relatedDishModelToDo(ticketOutletRelatedDishModel));
    }
    return list1;
  }
  
  /**
   * Same shape as the device mapper, with tableId in place of deviceId.
   */
  @Override
  public TicketOutletRelatedTableModel relatedTableDoToModel(TicketOutletRelatedTableDO tortdo)
  {
    if (tortdo == null) {
      return null;
    }
    TicketOutletRelatedTableModel ticketOutletRelatedTableModel = new TicketOutletRelatedTableModel();
    
    ticketOutletRelatedTableModel.setId(tortdo.getId());
    ticketOutletRelatedTableModel.setTicketOutletId(tortdo.getTicketOutletId());
    ticketOutletRelatedTableModel.setTableId(tortdo.getTableId());
    ticketOutletRelatedTableModel.setShopId(tortdo.getShopId());
    ticketOutletRelatedTableModel.setStatusFlag(tortdo.getStatusFlag());
    ticketOutletRelatedTableModel.setGmtCreate(tortdo.getGmtCreate());
    ticketOutletRelatedTableModel.setGmtModified(tortdo.getGmtModified());
    
    return ticketOutletRelatedTableModel;
  }
  
  /**
   * A null list gives null; otherwise each row maps through relatedTableDoToModel in order.
   */
  @Override
  public List<TicketOutletRelatedTableModel> relatedTableDoToModelList(List<TicketOutletRelatedTableDO> list)
  {
    if (list == null) {
      return null;
    }
    List<TicketOutletRelatedTableModel> list1 = new ArrayList<>(list.size());
    for (TicketOutletRelatedTableDO ticketOutletRelatedTableDO : list) {
      list1.add(relatedTableDoToModel(ticketOutletRelatedTableDO));
    }
    return list1;
  }
  
  /**
   * Inverse of relatedTableDoToModel, copying the same seven properties back.
   */
  @Override
  public TicketOutletRelatedTableDO relatedTableModelToDo(TicketOutletRelatedTableModel ticketOutletRelatedTableModel)
  {
    if (ticketOutletRelatedTableModel == null) {
      return null;
    }
    TicketOutletRelatedTableDO ticketOutletRelatedTableDO = new TicketOutletRelatedTableDO();
    
    ticketOutletRelatedTableDO.setId(ticketOutletRelatedTableModel.getId());
    ticketOutletRelatedTableDO.setGmtCreate(ticketOutletRelatedTableModel.getGmtCreate());
    ticketOutletRelatedTableDO.setGmtModified(ticketOutletRelatedTableModel.getGmtModified());
    ticketOutletRelatedTableDO.setShopId(ticketOutletRelatedTableModel.getShopId());
    ticketOutletRelatedTableDO.setTicketOutletId(ticketOutletRelatedTableModel.getTicketOutletId());
    ticketOutletRelatedTableDO.setTableId(ticketOutletRelatedTableModel.getTableId());
    ticketOutletRelatedTableDO.setStatusFlag(ticketOutletRelatedTableModel.getStatusFlag());
    
    return ticketOutletRelatedTableDO;
  }
  
  /**
   * Delegates each element to relatedTableModelToDo; a null list gives null.
   */
  @Override
  public List<TicketOutletRelatedTableDO> relatedTableModelToDoList(List<TicketOutletRelatedTableModel> list)
  {
    if (list == null) {
      return null;
    }
    List<TicketOutletRelatedTableDO> list1 = new ArrayList<>(list.size());
    for (TicketOutletRelatedTableModel ticketOutletRelatedTableModel : list) {
      list1.add(relatedTableModelToDo(ticketOutletRelatedTableModel));
    }
    return list1;
  }
  
  /**
   * Copies the plain ticket settings unchanged, then turns three integer flag columns into
   * Booleans. Only the value 1 means true, so 2, 0 or any other number all give false.
   */
  @Override
  public TicketOutletRelatedTicketModel relatedTicketDoToModel(TicketOutletRelatedTicketDO tortdo)
  {
    if (tortdo == null) {
      return null;
    }
    TicketOutletRelatedTicketModel ticketOutletRelatedTicketModel = new TicketOutletRelatedTicketModel();
    
    ticketOutletRelatedTicketModel.setId(tortdo.getId());
    ticketOutletRelatedTicketModel.setTicketOutletId(tortdo.getTicketOutletId());
    ticketOutletRelatedTicketModel.setType(tortdo.getType());
    ticketOutletRelatedTicketModel.setPrintCount(tortdo.getPrintCount());
    ticketOutletRelatedTicketModel.setIsSingleDish(tortdo.getIsSingleDish());
    ticketOutletRelatedTicketModel.setCombinePolicy(tortdo.getCombinePolicy());
    ticketOutletRelatedTicketModel.setSubitemCombinePolicy(tortdo.getSubitemCombinePolicy());
    ticketOutletRelatedTicketModel.setShopId(tortdo.getShopId());
    ticketOutletRelatedTicketModel.setStatusFlag(tortdo.getStatusFlag());
    ticketOutletRelatedTicketModel.setGmtCreate(tortdo.getGmtCreate());
    ticketOutletRelatedTicketModel.setGmtModified(tortdo.getGmtModified());
    // Unboxed with no null check, so an entity whose isPrintSubitem is null throws
    // NullPointerException here; isOnlyRepairPrint two lines below behaves the same way.
    ticketOutletRelatedTicketModel.setIsPrintSubitem(1 == tortdo.getIsPrintSubitem().intValue());
    // Guarded against null: a missing printExchangeTableTicket maps to false instead of throwing.
    ticketOutletRelatedTicketModel.setPrintExchangeTableTicket((tortdo.getPrintExchangeTableTicket() != null) && (1 == tortdo.getPrintExchangeTableTicket().intValue()));
    ticketOutletRelatedTicketModel.setIsOnlyRepairPrint(1 == tortdo.getIsOnlyRepairPrint().intValue());
    
    return ticketOutletRelatedTicketModel;
  }
  
  /**
   * Each row goes through relatedTicketDoToModel, so any row with a null isPrintSubitem or
   * isOnlyRepairPrint makes the whole list conversion throw.
   */
  @Override
  public List<TicketOutletRelatedTicketModel> relatedTicketDoToModelList(List<TicketOutletRelatedTicketDO> list)
  {
    if (list == null) {
      return null;
    }
    List<TicketOutletRelatedTicketModel> list1 = new ArrayList<>(list.size());
    for (TicketOutletRelatedTicketDO ticketOutletRelatedTicketDO : list) {
      list1.add(relatedTicketDoToModel(ticketOutletRelatedTicketDO));
    }
    return list1;
  }
  
  /**
   * Inverse of relatedTicketDoToModel; the plain settings are copied, and the three Boolean flags
   * are encoded after them.
   */
  @Override
  public TicketOutletRelatedTicketDO relatedTicketModelToDo(TicketOutletRelatedTicketModel ticketOutletRelatedTicketModel)
  {
    if (ticketOutletRelatedTicketModel == null) {
      return null;
    }
    TicketOutletRelatedTicketDO ticketOutletRelatedTicketDO = new TicketOutletRelatedTicketDO();
    
    ticketOutletRelatedTicketDO.setId(ticketOutletRelatedTicketModel.getId());
    ticketOutletRelatedTicketDO.setGmtCreate(ticketOutletRelatedTicketModel.getGmtCreate());
    ticketOutletRelatedTicketDO.setGmtModified(ticketOutletRelatedTicketModel.getGmtModified());
    ticketOutletRelatedTicketDO.setShopId(ticketOutletRelatedTicketModel.getShopId());
    ticketOutletRelatedTicketDO.setTicketOutletId(ticketOutletRelatedTicketModel.getTicketOutletId());
    ticketOutletRelatedTicketDO.setType(ticketOutletRelatedTicketModel.getType());
    ticketOutletRelatedTicketDO.setPrintCount(ticketOutletRelatedTicketModel.getPrintCount());
    ticketOutletRelatedTicketDO.setIsSingleDish(ticketOutletRelatedTicketModel.getIsSingleDish());
    ticketOutletRelatedTicketDO.setCombinePolicy(ticketOutletRelatedTicketModel.getCombinePolicy());
    ticketOutletRelatedTicketDO.setSubitemCombinePolicy(ticketOutletRelatedTicketModel.getSubitemCombinePolicy());
    ticketOutletRelatedTicketDO.setStatusFlag(ticketOutletRelatedTicketModel.getStatusFlag());
    // boolean flags are stored as 1 (true) / 2 (false)
    ticketOutletRelatedTicketDO.setIsPrintSubitem((ticketOutletRelatedTicketModel.getIsPrintSubitem() != null) && (ticketOutletRelatedTicketModel.getIsPrintSubitem().booleanValue()) ? 1 : 2);
    ticketOutletRelatedTicketDO.setPrintExchangeTableTicket((ticketOutletRelatedTicketModel.getPrintExchangeTableTicket() != null) && (ticketOutletRelatedTicketModel.getPrintExchangeTableTicket().booleanValue()) ? 1 : 2);
    ticketOutletRelatedTicketDO.setIsOnlyRepairPrint((ticketOutletRelatedTicketModel.getIsOnlyRepairPrint() != null) && (ticketOutletRelatedTicketModel.getIsOnlyRepairPrint().booleanValue()) ? 1 : 2);
    
    return ticketOutletRelatedTicketDO;
  }
  
  /**
   * Delegates each element to relatedTicketModelToDo; a null list gives null and null elements
   * stay null.
   */
  @Override
  public List<TicketOutletRelatedTicketDO> relatedTicketModelToDoList(List<TicketOutletRelatedTicketModel> list)
  {
    if (list == null) {
      return null;
    }
    List<TicketOutletRelatedTicketDO> list1 = new ArrayList<>(list.size());
    for (TicketOutletRelatedTicketModel ticketOutletRelatedTicketModel : list) {
      list1.add(relatedTicketModelToDo(ticketOutletRelatedTicketModel));
    }
    return list1;
  }
  
  /**
   * Builds a full outlet model from the outlet row plus its four relation lists. Any argument may
   * be null, and only the parts that are present are filled in.
   */
  @Override
  public TicketOutletModel ticketOutletDoToModel(TicketOutletDO todo, List<TicketOutletRelatedDishDO> relatedDishes, List<TicketOutletRelatedTableDO> relatedTables, List<TicketOutletRelatedDeviceDO> relatedDevices, List<TicketOutletRelatedTicketDO> relatedTickets)
  {
    if ((todo == null) && (relatedDishes == null) && (relatedTables == null) && (relatedDevices == null) && (relatedTickets == null)) {
      return null;
    }
    TicketOutletModel ticketOutletModel = new TicketOutletModel();
    
    if (todo != null)
    {
      ticketOutletModel.setId(todo.getId());
      ticketOutletModel.setName(todo.getName());
      ticketOutletModel.setPrinterId(todo.getPrinterId());
      ticketOutletModel.setType(todo.getType());
      ticketOutletModel.setGoodSortType(todo.getGoodSortType());
      ticketOutletModel.setSort(todo.getSort());
      ticketOutletModel.setShopId(todo.getShopId());
      ticketOutletModel.setStatusFlag(todo.getStatusFlag());
      ticketOutletModel.setGmtCreate(todo.getGmtCreate());
      ticketOutletModel.setGmtModified(todo.getGmtModified());
      ticketOutletModel.setVersion(todo.getVersion());
    }
    // The dish links go into relatedGoodIds. Each list setter receives full link models built by
    // the list mappers, and a null list leaves that property unset rather than empty.
    if (relatedDishes != null) {
      ticketOutletModel.setRelatedGoodIds(relatedDishDoToModelList(relatedDishes));
    }
    if (relatedTables != null) {
      ticketOutletModel.setRelatedTableIds(relatedTableDoToModelList(relatedTables));
    }
    if (relatedDevices != null) {
      ticketOutletModel.setRelatedDeviceIds(relatedDeviceDoToModelList(relatedDevices));
    }
    if (relatedTickets != null) {
      ticketOutletModel.setRelatedTickets(relatedTicketDoToModelList(relatedTickets));
    }
    if (todo != null)
    {
      // isShowShortName, isAllowNetworkGoods, isRelatedTables and isRelatedGoods are unboxed
      // without null checks and throw NullPointerException on null. defaultFlag and
      // isRelatedDevices treat null as false instead.
      ticketOutletModel.setIsShowShortName(1 == todo.getIsShowShortName().intValue());
      ticketOutletModel.setIsAllowNetworkGoods(1 == todo.getIsAllowNetworkGoods().intValue());
      // Order source and delivery type are converted by helpers inherited from
      // TicketOutletConvert, not copied directly.
      ticketOutletModel.setOrderSource(ticketOutletOrderSourceCoverToModel(todo.getOrderSource()));
      ticketOutletModel.setDefaultFlag((todo.getDefaultFlag() != null) && (1 == todo.getDefaultFlag().intValue()));
      ticketOutletModel.setIsRelatedTables(1 == todo.getIsRelatedTables().intValue());
      ticketOutletModel.setIsRelatedDevices((todo.getIsRelatedDevices() != null) && (1 == todo.getIsRelatedDevices().intValue()));
      ticketOutletModel.setIsRelatedGoods(1 == todo.getIsRelatedGoods().intValue());
      ticketOutletModel.setDeliveryType(ticketOutletDeliveryTypeCoverToModel(todo.getDeliveryType()));
    }
    
    return ticketOutletModel;
  }
  
  /**
   * Uses the one-argument ticketOutletDoToModel for each row, so the resulting models carry no
   * related dishes, tables, devices or tickets. A null list gives null.
   */
  @Override
  public List<TicketOutletModel> ticketOutletDoToModelList(List<TicketOutletDO> list)
  {
    if (list == null) {
      return null;
    }
    List<TicketOutletModel> list1 = new ArrayList<>(list.size());
    for (TicketOutletDO ticketOutletDO : list) {
      list1.add(ticketOutletDoToModel(ticketOutletDO));
    }
    return list1;
  }
  
  /**
   * Maps only the outlet row; the relation lists on the model are not read here and must be
   * converted through the related-row mappers.
   */
  @Override
  public TicketOutletDO ticketOutletModelToDo(TicketOutletModel ticketOutletModel)
  {
    if (ticketOutletModel == null) {
      return null;
    }
    TicketOutletDO ticketOutletDO = new TicketOutletDO();
    
    ticketOutletDO.setId(ticketOutletModel.getId());
    ticketOutletDO.setGmtCreate(ticketOutletModel.getGmtCreate());
    ticketOutletDO.setGmtModified(ticketOutletModel.getGmtModified());
    ticketOutletDO.setShopId(ticketOutletModel.getShopId());
    ticketOutletDO.setName(ticketOutletModel.getName());
    ticketOutletDO.setPrinterId(ticketOutletModel.getPrinterId());
    ticketOutletDO.setType(ticketOutletModel.getType());
    ticketOutletDO.setGoodSortType(ticketOutletModel.getGoodSortType());
    ticketOutletDO.setSort(ticketOutletModel.getSort());
    ticketOutletDO.setStatusFlag(ticketOutletModel.getStatusFlag());
    ticketOutletDO.setVersion(ticketOutletModel.getVersion());
    // Each Boolean flag is unboxed directly, so a null isShowShortName, isAllowNetworkGoods,
    // defaultFlag, isRelatedTables or isRelatedDevices throws NullPointerException. True becomes 1
    // and false becomes 2.
    ticketOutletDO.setIsShowShortName(ticketOutletModel.getIsShowShortName().booleanValue() ? 1 : 2);
    ticketOutletDO.setIsAllowNetworkGoods(ticketOutletModel.getIsAllowNetworkGoods().booleanValue() ? 1 : 2);
    // getOrderSource() must not be null, because its iterator is taken directly; the elements are
    // joined with commas into the single string column.
    ticketOutletDO.setOrderSource(StringUtil.join(ticketOutletModel.getOrderSource().iterator(), ","));
    ticketOutletDO.setDefaultFlag(ticketOutletModel.getDefaultFlag().booleanValue() ? 1 : 2);
    ticketOutletDO.setIsRelatedTables(ticketOutletModel.getIsRelatedTables().booleanValue() ? 1 : 2);
    ticketOutletDO.setIsRelatedDevices(ticketOutletModel.getIsRelatedDevices().booleanValue() ? 1 : 2);
    // isRelatedGoods is written as 1 whatever the model holds, so after a round trip through
    // either outlet DoToModel overload it reads back as true.
    ticketOutletDO.setIsRelatedGoods(1);
    // Delivery type goes through the inherited helper, the counterpart of the one used when
    // reading.
    ticketOutletDO.setDeliveryType(ticketOutletDeliveryTypeCoverToDo(ticketOutletModel.getDeliveryType()));
    
    return ticketOutletDO;
  }
  
  /**
   * Maps only the outlet row, without relation lists, and returns null for a null row; used by
   * ticketOutletDoToModelList for each element.
   */
  @Override
  public TicketOutletModel ticketOutletDoToModel(TicketOutletDO todo)
  {
    if (todo == null) {
      return null;
    }
    TicketOutletModel ticketOutletModel = new TicketOutletModel();
    
    ticketOutletModel.setId(todo.getId());
    ticketOutletModel.setName(todo.getName());
    ticketOutletModel.setPrinterId(todo.getPrinterId());
    ticketOutletModel.setType(todo.getType());
    ticketOutletModel.setGoodSortType(todo.getGoodSortType());
    ticketOutletModel.setSort(todo.getSort());
    ticketOutletModel.setShopId(todo.getShopId());
    ticketOutletModel.setStatusFlag(todo.getStatusFlag());
    ticketOutletModel.setGmtCreate(todo.getGmtCreate());
    ticketOutletModel.setGmtModified(todo.getGmtModified());
    ticketOutletModel.setVersion(todo.getVersion());
    ticketOutletModel.setIsShowShortName(1 == todo.getIsShowShortName().intValue());
    ticketOutletModel.setIsAllowNetworkGoods(1 == todo.getIsAllowNetworkGoods().intValue());
    ticketOutletModel.setOrderSource(ticketOutletOrderSourceCoverToModel(todo.getOrderSource()));
    ticketOutletModel.setDefaultFlag((todo.getDefaultFlag() != null) && (1 == todo.getDefaultFlag().intValue()));
    ticketOutletModel.setIsRelatedTables(1 == todo.getIsRelatedTables().intValue());
    // Unlike the five-argument overload, which maps a null isRelatedDevices to false, this
    // overload maps null to true. Only a non-null value other than 1 gives false.
    ticketOutletModel.setIsRelatedDevices((todo.getIsRelatedDevices() == null) || (1 == todo.getIsRelatedDevices().intValue()));
    ticketOutletModel.setIsRelatedGoods(1 == todo.getIsRelatedGoods().intValue());
    ticketOutletModel.setDeliveryType(ticketOutletDeliveryTypeCoverToModel(todo.getDeliveryType()));
    
    return ticketOutletModel;
  }
}
