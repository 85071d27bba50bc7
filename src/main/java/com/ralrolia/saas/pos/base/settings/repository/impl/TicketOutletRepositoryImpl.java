/*
 * Stores print outlets in the ticket_outlet table, plus four link tables that tie each outlet to
 * dishes, tables, devices and ticket settings, converting between models and row objects through
 * TicketOutletConvert. The five DAOs are built by PosBaseDaoFactory in init, so every other method
 * needs init to have run first. Reads use DAO finder methods or hand-built SELECT text, and writes
 * build whole INSERT and UPDATE statements as strings, with values passed through escape, quote
 * and joinEscaped. Create and modify write the outlet row first and touch link rows only when that
 * write changed a row. The sync methods split incoming rows into updates and inserts by checking
 * which ids already exist, and most hand-written SELECTs keep only rows with status_flag 1.
 */
package com.ralrolia.saas.pos.base.settings.repository.impl;

import com.alibaba.androidspring.annotation.PostConstruct;
import com.ralrolia.saas.pos.base.settings.dao.TicketOutletDAO;
import com.ralrolia.saas.pos.base.settings.dao.TicketOutletRelatedDeviceDAO;
import com.ralrolia.saas.pos.base.settings.dao.TicketOutletRelatedDishDAO;
import com.ralrolia.saas.pos.base.settings.dao.TicketOutletRelatedTableDAO;
import com.ralrolia.saas.pos.base.settings.dao.TicketOutletRelatedTicketDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedDeviceDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedDishDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedTableDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedTicketDO;
import com.ralrolia.saas.pos.base.settings.dto.print.TicketOutletConfigDTO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedDeviceModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedDishModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedTableModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedTicketModel;
import com.ralrolia.saas.pos.base.settings.repository.TicketOutletRepository;
import com.ralrolia.saas.pos.base.settings.repository.converter.mapstruct.PrinterConvert;
import com.ralrolia.saas.pos.base.settings.repository.converter.mapstruct.TicketOutletConvert;
import com.ralrolia.saas.pos.base.settings.repository.enmus.StatusFlagEnums;
import com.ralrolia.saas.pos.base.settings.repository.query.TicketOutletConfig;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component behind TicketOutletRepository. Its only shared state is the five DAO references
 * set in init and the two injected beans, so calls do not depend on each other beyond that setup.
 */
@Component
public class TicketOutletRepositoryImpl implements TicketOutletRepository {
    /**
     * DAO for the outlet rows themselves. Like the four link DAOs below it, it is not injected but
     * assigned in init, and it stays null until init has run.
     */
    private TicketOutletDAO ticketOutletDAO;
    /**
     * Link-table DAOs for dishes, tables, devices and ticket settings. Every row they write
     * carries a ticket_outlet_id that points back to an outlet row.
     */
    private TicketOutletRelatedDishDAO relatedDishDAO;
    private TicketOutletRelatedTableDAO relatedTableDAO;
    private TicketOutletRelatedDeviceDAO relatedDeviceDAO;
    private TicketOutletRelatedTicketDAO relatedTicketDAO;

    /**
     * Source of all five DAO instances. It is used only in init.
     */
    @Autowired
    private PosBaseDaoFactory posBaseDaoFactory;
    /**
     * Supplies the supported delivery types and order sources that getTicketOutletConfig copies
     * into its result.
     */
    @Autowired
    private TicketOutletConfig ticketOutletConfig;

    /**
     * Carries both PostConstruct annotations, so a container that honours either one calls it
     * after injection. It only reassigns the DAO fields, so a second call replaces them with fresh
     * instances and does no other harm. Any repository method called before it runs finds null
     * DAOs.
     */
    @PostConstruct
    @javax.annotation.PostConstruct
    public void init() throws Exception {
        ticketOutletDAO = (TicketOutletDAO) posBaseDaoFactory.createDao(TicketOutletDAO.class);
        relatedDishDAO = (TicketOutletRelatedDishDAO) posBaseDaoFactory.createDao(TicketOutletRelatedDishDAO.class);
        relatedTableDAO = (TicketOutletRelatedTableDAO) posBaseDaoFactory.createDao(TicketOutletRelatedTableDAO.class);
        relatedDeviceDAO = (TicketOutletRelatedDeviceDAO) posBaseDaoFactory.createDao(TicketOutletRelatedDeviceDAO.class);
        relatedTicketDAO = (TicketOutletRelatedTicketDAO) posBaseDaoFactory.createDao(TicketOutletRelatedTicketDAO.class);
    }

    /**
     * Creates an outlet and its links. It returns false when the outlet row is not written and
     * true otherwise, whatever the link inserts return.
     */
    @Override
    public boolean addTicketOutlet(TicketOutletModel model) {
        // The converter builds only the outlet row. The four link lists are read from the model
        // separately below and converted one kind at a time.
        TicketOutletDO ticketOutletDO = TicketOutletConvert.INSTANCE.ticketOutletModelToDo(model);
        int ticketOutletRes = ticketOutletDAO.insert(ticketOutletDO);
        // A count of zero or less means the outlet row did not go in, so the method stops before
        // writing any link row and leaves no orphan links behind.
        if (ticketOutletRes <= 0) {
            return false;
        }
        // Each link kind is written only when the model lists some, which also keeps an empty list
        // away from the batch builders. The two-argument overloads stamp model.getId() as
        // ticket_outlet_id on every row, whatever the converted rows carry.
        if (!CollectionUtil.isEmpty(model.getRelatedGoodIds())) {
            batchInsertRelatedDish(model.getId(), TicketOutletConvert.INSTANCE.relatedDishModelToDoList(model.getRelatedGoodIds()));
        }
        if (!CollectionUtil.isEmpty(model.getRelatedTableIds())) {
            batchInsertRelatedTable(model.getId(), TicketOutletConvert.INSTANCE.relatedTableModelToDoList(model.getRelatedTableIds()));
        }
        if (!CollectionUtil.isEmpty(model.getRelatedDeviceIds())) {
            batchInsertRelatedDevice(model.getId(), TicketOutletConvert.INSTANCE.relatedDeviceModelToDoList(model.getRelatedDeviceIds()));
        }
        if (!CollectionUtil.isEmpty(model.getRelatedTickets())) {
            batchInsertRelatedTicket(model.getId(), TicketOutletConvert.INSTANCE.relatedTicketModelToDoList(model.getRelatedTickets()));
        }
        // True reports only that the outlet row was inserted. The row counts from the four link
        // inserts are not checked.
        return true;
    }

    /**
     * Builds one multi-row INSERT for dish links and returns the count from insertBatch.
     * ticket_outlet_id comes from the argument rather than from each row. Callers pass only
     * non-empty lists, because an empty one would leave the statement ending at "values ".
     */
    private int batchInsertRelatedDish(String ticketOutletId, List<TicketOutletRelatedDishDO> relatedDishDOList) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ticket_outlet_related_dish");
        sql.append("(id,ticket_outlet_id,dish_id,shop_id,status_flag,gmt_create,gmt_modified) values ");
        for (int i = 0; i < relatedDishDOList.size(); i++) {
            TicketOutletRelatedDishDO relatedDishDO = relatedDishDOList.get(i);
            // Text columns are written as a quote, escape(value) and a closing quote. status_flag
            // and the two times are appended bare, as numbers.
            sql.append("( '");
            sql.append(escape(relatedDishDO.getId()));
            sql.append("', '");
            sql.append(escape(ticketOutletId));
            sql.append("', '");
            sql.append(escape(relatedDishDO.getDishId()));
            sql.append("', '");
            sql.append(escape(relatedDishDO.getShopId()));
            sql.append("', ");
            sql.append(relatedDishDO.getStatusFlag());
            sql.append(", ");
            // Times are stored as epoch milliseconds from Date.getTime(), so gmtCreate and
            // gmtModified must be non-null here or the call throws before any SQL runs.
            sql.append(relatedDishDO.getGmtCreate().getTime());
            sql.append(", ");
            sql.append(relatedDishDO.getGmtModified().getTime());
            sql.append(")");
            // A separator is added only between tuples. For two rows the tail reads ( 'a', ...),(
            // 'b', ...) with nothing after the last closing parenthesis.
            if (i < relatedDishDOList.size() - 1) {
                sql.append(",");
            }
        }
        return relatedDishDAO.insertBatch(sql.toString());
    }

    /**
     * Same statement shape as batchInsertRelatedDish, written to ticket_outlet_related_table with
     * table_id. Here too the ticket_outlet_id comes from the argument, and the list must not be
     * empty.
     */
    private int batchInsertRelatedTable(String ticketOutletId, List<TicketOutletRelatedTableDO> relatedTableDOList) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ticket_outlet_related_table");
        sql.append("(id,ticket_outlet_id,table_id,shop_id,status_flag,gmt_create,gmt_modified) values ");
        for (int i = 0; i < relatedTableDOList.size(); i++) {
            TicketOutletRelatedTableDO relatedTableDO = relatedTableDOList.get(i);
            sql.append("( '");
            sql.append(escape(relatedTableDO.getId()));
            sql.append("', '");
            sql.append(escape(ticketOutletId));
            sql.append("', '");
            sql.append(escape(relatedTableDO.getTableId()));
            sql.append("', '");
            sql.append(escape(relatedTableDO.getShopId()));
            sql.append("', ");
            sql.append(relatedTableDO.getStatusFlag());
            sql.append(", ");
            sql.append(relatedTableDO.getGmtCreate().getTime());
            sql.append(", ");
            sql.append(relatedTableDO.getGmtModified().getTime());
            sql.append(")");
            if (i < relatedTableDOList.size() - 1) {
                sql.append(",");
            }
        }
        return relatedTableDAO.insertBatch(sql.toString());
    }

    /**
     * Same statement shape as batchInsertRelatedDish, written to ticket_outlet_related_device with
     * device_id. It stamps the given ticket_outlet_id on every row. The one-argument overload
     * further down takes that id from each row instead.
     */
    private int batchInsertRelatedDevice(String ticketOutletId, List<TicketOutletRelatedDeviceDO> relatedDeviceDOList) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ticket_outlet_related_device");
        sql.append("(id,ticket_outlet_id,device_id,shop_id,status_flag,gmt_create,gmt_modified) values ");
        for (int i = 0; i < relatedDeviceDOList.size(); i++) {
            TicketOutletRelatedDeviceDO relatedDeviceDO = relatedDeviceDOList.get(i);
            sql.append("( '");
            sql.append(escape(relatedDeviceDO.getId()));
            sql.append("', '");
            sql.append(escape(ticketOutletId));
            sql.append("', '");
            sql.append(escape(relatedDeviceDO.getDeviceId()));
            sql.append("', '");
            sql.append(escape(relatedDeviceDO.getShopId()));
            sql.append("', ");
            sql.append(relatedDeviceDO.getStatusFlag());
            sql.append(", ");
            sql.append(relatedDeviceDO.getGmtCreate().getTime());
            sql.append(", ");
            sql.append(relatedDeviceDO.getGmtModified().getTime());
            sql.append(")");
            if (i < relatedDeviceDOList.size() - 1) {
                sql.append(",");
            }
        }
        return relatedDeviceDAO.insertBatch(sql.toString());
    }

    /**
     * Builds one multi-row INSERT for ticket-setting links. The values are appended in exactly the
     * order of the column list, so adding a column means editing both the list and the loop at the
     * same position.
     */
    private int batchInsertRelatedTicket(String ticketOutletId, List<TicketOutletRelatedTicketDO> relatedTicketDOList) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ticket_outlet_related_ticket");
        sql.append("(id,ticket_outlet_id,type,print_count,is_single_dish,combine_policy,subitem_combine_policy,is_print_subitem,is_only_repair_print,shop_id,status_flag,gmt_create,gmt_modified,print_exchange_table_ticket) values ");
        for (int i = 0; i < relatedTicketDOList.size(); i++) {
            TicketOutletRelatedTicketDO relatedTicketDO = relatedTicketDOList.get(i);
            sql.append("( '");
            sql.append(escape(relatedTicketDO.getId()));
            sql.append("', '");
            sql.append(escape(ticketOutletId));
            // type through is_only_repair_print are appended unquoted. For a null Integer,
            // StringBuilder appends the word null, which SQL reads as NULL.
            sql.append("', ");
            sql.append(relatedTicketDO.getType());
            sql.append(", ");
            sql.append(relatedTicketDO.getPrintCount());
            sql.append(", ");
            sql.append(relatedTicketDO.getIsSingleDish());
            sql.append(", ");
            sql.append(relatedTicketDO.getCombinePolicy());
            sql.append(", ");
            sql.append(relatedTicketDO.getSubitemCombinePolicy());
            sql.append(", ");
            sql.append(relatedTicketDO.getIsPrintSubitem());
            sql.append(", ");
            sql.append(relatedTicketDO.getIsOnlyRepairPrint());
            // shop_id is the only text column after the ids, which is why the quoting opens again
            // here and closes just after it.
            sql.append(", '");
            sql.append(escape(relatedTicketDO.getShopId()));
            sql.append("', ");
            sql.append(relatedTicketDO.getStatusFlag());
            sql.append(", ");
            sql.append(relatedTicketDO.getGmtCreate().getTime());
            sql.append(", ");
            sql.append(relatedTicketDO.getGmtModified().getTime());
            // print_exchange_table_ticket is the last column in the list, so it is also the last
            // value in each tuple.
            sql.append(", ");
            sql.append(relatedTicketDO.getPrintExchangeTableTicket());
            sql.append(")");
            if (i < relatedTicketDOList.size() - 1) {
                sql.append(",");
            }
        }
        return relatedTicketDAO.insertBatch(sql.toString());
    }

    /**
     * Points the given outlets at one printer. A blank printer id or an empty id list counts as
     * nothing to do and returns true without touching the database. Otherwise it returns true only
     * when at least one row changed.
     */
    @Override
    public boolean bindPrinterByIds(String printerId, List<String> ticketOutletIds) {
        if (StringUtil.isBlank(printerId) || CollectionUtil.isEmpty(ticketOutletIds)) {
            return true;
        }
        // The escaped printer id is joined into the format string itself, so each % in it is
        // doubled. String.format then turns %% back into a single %, and only the %s placeholder
        // is filled. For example, printer id a%b ends up as 'a%b' in the SQL, and the id list
        // becomes 'x','y' inside the parentheses.
        String sql = String.format("update ticket_outlet set printer_id = '" + StringUtil.escapeSql(printerId).replace("%", "%%") + "' where id in ('%s')",
                joinEscaped(ticketOutletIds));
        int res = ticketOutletDAO.bindPrinterByIds(sql);
        return res > 0;
    }

    /**
     * Soft delete: status_flag 2 marks the rows as removed, while the reads in this class keep
     * status_flag 1. It returns true when at least one outlet row changed. Link rows are left as
     * they are.
     */
    @Override
    public boolean deleteTicketOutletByIds(List<String> ticketOutletIds) {
        String sql = String.format("update ticket_outlet set status_flag = 2 where id in ('%s')",
                joinEscaped(ticketOutletIds));
        return ticketOutletDAO.updateStatusFlagByIds(sql) > 0;
    }

    /**
     * Returns outlet rows for one printer without link data. An empty or null DAO result becomes
     * an immutable empty list, so callers must not add to it.
     */
    @Override
    public List<TicketOutletModel> getTicketOutletBasicByPrinterId(String printerId) {
        List<TicketOutletDO> ticketOutletDOList = ticketOutletDAO.selectTicketOutletByPrinterId(printerId);
        if (CollectionUtil.isEmpty(ticketOutletDOList)) {
            return Collections.emptyList();
        }
        return TicketOutletConvert.INSTANCE.ticketOutletDoToModelList(ticketOutletDOList);
    }

    /**
     * All outlets without link data, as returned by selectTicketOutlets with an empty argument. An
     * empty result is returned as an immutable empty list.
     */
    @Override
    public List<TicketOutletModel> getTicketOutletBasicList() {
        List<TicketOutletDO> ticketOutletDOList = ticketOutletDAO.selectTicketOutlets("");
        if (CollectionUtil.isEmpty(ticketOutletDOList)) {
            return Collections.emptyList();
        }
        return TicketOutletConvert.INSTANCE.ticketOutletDoToModelList(ticketOutletDOList);
    }

    /**
     * Loads one outlet with its links. It returns null when no row matches. Link lists that are
     * not read stay null and are handed to the converter as null.
     */
    @Override
    public TicketOutletModel getTicketOutletById(String ticketOutletId) {
        TicketOutletDO ticketOutletDO = ticketOutletDAO.selectTicketOutletById(ticketOutletId);
        if (ticketOutletDO == null) {
            return null;
        }
        List<TicketOutletRelatedDishDO> ticketOutletRelatedDishDOList = null;
        List<TicketOutletRelatedTableDO> ticketOutletRelatedTableDOList = null;
        List<TicketOutletRelatedDeviceDO> ticketOutletRelatedDeviceDOList = null;
        // Dish links are read only when is_related_goods is 1, and table links only when
        // is_related_tables is 1. For any other value the converter receives null for that kind.
        if (1 == ticketOutletDO.getIsRelatedGoods()) {
            ticketOutletRelatedDishDOList = relatedDishDAO.selectTicketOutletRelatedDishes(ticketOutletDO.getId());
        }
        if (1 == ticketOutletDO.getIsRelatedTables()) {
            ticketOutletRelatedTableDOList = relatedTableDAO.selectTicketOutletRelatedTables(ticketOutletDO.getId());
        }
        // Devices are read for type 2 and type 3, as in getTicketOutletList.
        if (2 == ticketOutletDO.getType() ||
                3 == ticketOutletDO.getType()) {
            ticketOutletRelatedDeviceDOList = relatedDeviceDAO.selectTicketOutletRelatedDevices(ticketOutletDO.getId());
        }
        // Ticket-setting links are read for every outlet, whatever its flags or type.
        List<TicketOutletRelatedTicketDO> ticketOutletRelatedTicketList = relatedTicketDAO.selectTicketOutletRelatedTickets(ticketOutletDO.getId());
        return TicketOutletConvert.INSTANCE.ticketOutletDoToModel(ticketOutletDO, ticketOutletRelatedDishDOList,
                ticketOutletRelatedTableDOList, ticketOutletRelatedDeviceDOList, ticketOutletRelatedTicketList);
    }

    /**
     * Prefix search on outlet name over active rows, limited to the columns listed in the query.
     */
    @Override
    public List<TicketOutletModel> getTicketOutletByNamePrefix(String printerNamePrefix) {
        // In '%s%%' the placeholder takes the escaped prefix and %% becomes a literal %, which
        // LIKE treats as a wildcard. Prefix Bar therefore gives name like 'Bar%', matching Bar,
        // Bar 1 and Barista.
        String sql = String.format("select id,name,printer_id,type,is_show_short_name,good_sort_type,order_source,is_allow_network_goods,is_related_goods," +
                "is_related_tables,delivery_type,sort from ticket_outlet where status_flag = 1 and name like '%s%%'",
                printerNamePrefix == null ? null : StringUtil.escapeSql(printerNamePrefix));
        List<TicketOutletDO> ticketOutletDOS = ticketOutletDAO.queryBySql(sql);
        List<TicketOutletModel> ticketOutletModels = TicketOutletConvert.INSTANCE.ticketOutletDoToModelList(ticketOutletDOS);
        return ticketOutletModels;
    }

    /**
     * Combines the two supported-value lists from the injected config with every device the outlet
     * DAO returns, each converted to a DTO by PrinterConvert.
     */
    @Override
    public TicketOutletConfigDTO getTicketOutletConfig() {
        TicketOutletConfigDTO configDTO = new TicketOutletConfigDTO();
        configDTO.setSupportDeliveryTypeList(ticketOutletConfig.getSupportDeliveryTypes());
        configDTO.setSupportOrderSourceList(ticketOutletConfig.getSupportOrderSources());
        configDTO.setDeviceList(PrinterConvert.INSTANCE.initDeviceDOToDTOList(ticketOutletDAO.queryAllDevices("")));
        return configDTO;
    }

    /**
     * All active outlet rows with all columns, converted one at a time by the single-argument
     * converter, so no link lists are filled. An empty result gives an immutable empty list.
     */
    @Override
    public List<TicketOutletModel> getTicketOutletItemsVersion() {
        String sql = String.format("select * from ticket_outlet where status_flag = 1");
        List<TicketOutletDO> ticketOutletDOList = ticketOutletDAO.queryBySql(sql);
        if (CollectionUtil.isEmpty(ticketOutletDOList)) {
            return Collections.emptyList();
        }
        List<TicketOutletModel> result = new ArrayList<>();
        for (TicketOutletDO DO : ticketOutletDOList) {
            TicketOutletModel ticketOutletModel = TicketOutletConvert.INSTANCE.ticketOutletDoToModel(DO);
            result.add(ticketOutletModel);
        }
        return result;
    }

    /**
     * Loads every outlet with its links. Dishes, tables and devices are queried once per outlet
     * according to its flags and type, while ticket links come from a single batch query. The four
     * maps are keyed by outlet id, and map.get returns null for an outlet that has no entry.
     */
    @Override
    public List<TicketOutletModel> getTicketOutletList() {
        List<TicketOutletDO> ticketOutletDOList = ticketOutletDAO.selectTicketOutlets("");
        if (CollectionUtil.isEmpty(ticketOutletDOList)) {
            return Collections.emptyList();
        }
        // Collects every outlet id for the single ticket-link query further down.
        List<String> ticketOutIdList = new ArrayList<>();
        Map<String/*ticketOutletId*/, List<TicketOutletRelatedDishDO>> relatedDishMap = new HashMap<>();
        Map<String/*ticketOutletId*/, List<TicketOutletRelatedTableDO>> relatedTableMap = new HashMap<>();
        Map<String/*ticketOutletId*/, List<TicketOutletRelatedDeviceDO>> relatedDevicesMap = new HashMap<>();
        // Map entries exist only for outlets whose flags or type called for that kind. The result
        // therefore matches getTicketOutletById, where the list for a kind that was not read is
        // null.
        for (TicketOutletDO DO : ticketOutletDOList) {
            ticketOutIdList.add(DO.getId());
            if (1 == DO.getIsRelatedGoods()) {
                relatedDishMap.put(DO.getId(), relatedDishDAO.selectTicketOutletRelatedDishes(DO.getId()));
            }
            if (1 == DO.getIsRelatedTables()) {
                relatedTableMap.put(DO.getId(), relatedTableDAO.selectTicketOutletRelatedTables(DO.getId()));
            }
            if (2 == DO.getType() ||
                    3 == DO.getType()) {
                relatedDevicesMap.put(DO.getId(), relatedDeviceDAO.selectTicketOutletRelatedDevices(DO.getId()));
            }
        }
        // One query fetches the active ticket links of all listed outlets. The ORDER BY on
        // ticket_outlet_id keeps each outlet's rows next to each other, which the grouping loop
        // below relies on.
        String relatedTicketSql = String.format("select id,ticket_outlet_id,type,print_count,is_single_dish,combine_policy,subitem_combine_policy," +
                "is_print_subitem,is_only_repair_print,print_exchange_table_ticket from ticket_outlet_related_ticket where ticket_outlet_id in ('%s') and status_flag=1 order by ticket_outlet_id",
                joinEscaped(ticketOutIdList));
        List<TicketOutletRelatedTicketDO> ticketOutletRelatedTicketDOList = relatedTicketDAO.selectTicketOutletRelatedTicketsBatch(relatedTicketSql);
        Map<String/*ticketOutletId*/, List<TicketOutletRelatedTicketDO>> relatedTicketMap = new HashMap<>();

        // Holds the group currently being filled. A new list is started whenever the outlet id of
        // the next row differs from that of the group's first row.
        List<TicketOutletRelatedTicketDO> list = null;
        for (TicketOutletRelatedTicketDO ticketOutletRelatedTicketDO : ticketOutletRelatedTicketDOList) {
            // Example: rows for outlets A, A, B give A mapped to two rows and B to one. Without
            // the ordering, rows A, B, A would start a second A list that replaces the first in
            // the map.
            if (CollectionUtil.isEmpty(list) || !list.get(0).getTicketOutletId().equals(ticketOutletRelatedTicketDO.getTicketOutletId())) {
                list = new ArrayList<>();
                relatedTicketMap.put(ticketOutletRelatedTicketDO.getTicketOutletId(), list);
            }
            list.add(ticketOutletRelatedTicketDO);
        }
        // The result follows the order of ticketOutletDOList. An outlet with no active ticket
        // links gets null from relatedTicketMap.
        List<TicketOutletModel> result = new ArrayList<>();
        for (TicketOutletDO DO : ticketOutletDOList) {
            TicketOutletModel ticketOutletModel = TicketOutletConvert.INSTANCE.ticketOutletDoToModel(DO, relatedDishMap.get(DO.getId()),
                    relatedTableMap.get(DO.getId()), relatedDevicesMap.get(DO.getId()), relatedTicketMap.get(DO.getId()));
            result.add(ticketOutletModel);
        }
        return result;
    }

    /**
     * Replaces an outlet and all its links. If updateById changes no row it returns false before
     * touching any link table. Otherwise each kind is deleted by outlet id and rebuilt from the
     * model, so an empty or null list in the model leaves that kind with no rows.
     */
    @Override
    public boolean modifyTicketOutletById(TicketOutletModel model) {
        TicketOutletDO ticketOutletDO = TicketOutletConvert.INSTANCE.ticketOutletModelToDo(model);
        int ticketOutletRes = ticketOutletDAO.updateById(ticketOutletDO);
        if (ticketOutletRes <= 0) {
            return false;
        }
        // Deleting before inserting means the old links are gone and the new ones are not removed
        // again. Reversing the order would wipe the rows just written.
        relatedDishDAO.deleteByTicketOutletId(model.getId());
        if (!CollectionUtil.isEmpty(model.getRelatedGoodIds())) {
            List<TicketOutletRelatedDishDO> relatedDishDOList = TicketOutletConvert.INSTANCE.relatedDishModelToDoList(model.getRelatedGoodIds());
            batchInsertRelatedDish(model.getId(), relatedDishDOList);
        }
        relatedTableDAO.deleteByTicketOutletId(model.getId());
        if (!CollectionUtil.isEmpty(model.getRelatedTableIds())) {
            List<TicketOutletRelatedTableDO> relatedTableDOList = TicketOutletConvert.INSTANCE.relatedTableModelToDoList(model.getRelatedTableIds());
            batchInsertRelatedTable(model.getId(), relatedTableDOList);
        }
        relatedDeviceDAO.deleteByTicketOutletId(model.getId());
        if (!CollectionUtil.isEmpty(model.getRelatedDeviceIds())) {
            List<TicketOutletRelatedDeviceDO> relatedDeviceDOList = TicketOutletConvert.INSTANCE.relatedDeviceModelToDoList(model.getRelatedDeviceIds());
            batchInsertRelatedDevice(model.getId(), relatedDeviceDOList);
        }
        relatedTicketDAO.deleteByTicketOutletId(model.getId());
        if (!CollectionUtil.isEmpty(model.getRelatedTickets())) {
            List<TicketOutletRelatedTicketDO> relatedTicketList = TicketOutletConvert.INSTANCE.relatedTicketModelToDoList(model.getRelatedTickets());
            batchInsertRelatedTicket(model.getId(), relatedTicketList);
        }
        // True reflects only the outlet update. The counts from the link deletes and inserts are
        // not checked.
        return true;
    }

    /**
     * Returns distinct pairs of dish id and outlet id from the active dish links of the given
     * outlets. DISTINCT folds repeated links for the same pair into one row.
     */
    @Override
    public List<TicketOutletRelatedDishModel> queryTicketOutletDishList(List<String> ticketOutIdList) {
        String relatedDishSql = String.format("select distinct dish_id,ticket_outlet_id " +
                        "from ticket_outlet_related_dish " +
                        "where ticket_outlet_id in ('%s') and status_flag = 1",
                joinEscaped(ticketOutIdList));
        return TicketOutletConvert.INSTANCE.relatedDishDoToModelList(relatedDishDAO.queryBySql(relatedDishSql));
    }

    /**
     * Active outlets whose type is in the given list, converted without link data. The types are
     * joined unquoted with commas, so [2, 3] becomes type in (2,3). An empty result gives an
     * immutable empty list.
     */
    @Override
    public List<TicketOutletModel> queryTicketOutletList(List<Integer> type) {
        String ticketOutSql = String.format("select * from ticket_outlet where type in (%s) and status_flag = 1", StringUtil.join(type.iterator(), ","));
        List<TicketOutletDO> ticketOutletDOList = ticketOutletDAO.queryBySql(ticketOutSql);
        if (CollectionUtil.isEmpty(ticketOutletDOList)) {
            return Collections.emptyList();
        }
        List<TicketOutletModel> result = new ArrayList<>();
        for (TicketOutletDO DO : ticketOutletDOList) {
            TicketOutletModel ticketOutletModel = TicketOutletConvert.INSTANCE.ticketOutletDoToModel(DO);
            result.add(ticketOutletModel);
        }
        return result;
    }

    /**
     * Upsert for outlet rows: rows whose id already exists are updated in one CASE statement, and
     * the rest are inserted in one multi-row INSERT. It returns true in every case, including
     * empty input, where no query runs.
     */
    @Override
    public boolean syncAddOrUpdateTicketOutlet(List<TicketOutletModel> ticketOutletModels) {
        List<TicketOutletDO> doList = new ArrayList<>();
        // Keyed by model id. With duplicate ids the map keeps only the last converted row, while
        // doList keeps every one.
        Map<String, TicketOutletDO> map = new HashMap<>(ticketOutletModels.size());
        for (TicketOutletModel ticketOutletModel : ticketOutletModels) {
            TicketOutletDO ticketOutletDO = TicketOutletConvert.INSTANCE.ticketOutletModelToDo(ticketOutletModel);
            map.put(ticketOutletModel.getId(), ticketOutletDO);
            doList.add(ticketOutletDO);
        }

        if (CollectionUtil.isNotEmpty(doList)) {
            // Asks which of the incoming ids are already stored. Only the id column is read,
            // because the update takes every value from the incoming rows.
            String selectSql = String.format("select id from ticket_outlet where id in ('%s')", joinEscaped(map.keySet()));
            List<TicketOutletDO> dbdoList = ticketOutletDAO.queryBySql(selectSql);
            List<TicketOutletDO> updatedoList = new ArrayList<>();
            // Each stored id picks out the incoming row with that id. These are the same objects
            // that doList holds, so removeAll below takes them out of the insert list.
            for (TicketOutletDO outletDO : dbdoList) {
                TicketOutletDO tempOut = map.get(outletDO.getId());
                if (tempOut != null) {
                    updatedoList.add(tempOut);
                }
            }
            // After this, doList holds only rows with ids not found in the table, which keeps the
            // insert from repeating existing ids.
            doList.removeAll(updatedoList);
            if (CollectionUtil.isNotEmpty(updatedoList)) {
                batchUpdateTicketOutlet(updatedoList);
            }

            if (CollectionUtil.isNotEmpty(doList)) {
                batchAddTicketOutlet(doList);
            }
        }
        return true;
    }

    /**
     * Same upsert pattern as syncAddOrUpdateTicketOutlet, applied to device links. The insert uses
     * the one-argument batchInsertRelatedDevice, so each row keeps its own ticket_outlet_id. It
     * returns true in every case.
     */
    @Override
    public boolean syncAddOrUpdateTicketOutletRelatedDevice(List<TicketOutletRelatedDeviceModel> ticketOutletRelatedDeviceModels) {
        List<TicketOutletRelatedDeviceDO> doList = new ArrayList<>();
        Map<String, TicketOutletRelatedDeviceDO> map = new HashMap<>(ticketOutletRelatedDeviceModels.size());
        for (TicketOutletRelatedDeviceModel relatedDeviceModel : ticketOutletRelatedDeviceModels) {
            TicketOutletRelatedDeviceDO ticketOutletRelatedDeviceDO = TicketOutletConvert.INSTANCE.relatedDeviceModelToDo(relatedDeviceModel);
            map.put(relatedDeviceModel.getId(), ticketOutletRelatedDeviceDO);
            doList.add(ticketOutletRelatedDeviceDO);
        }

        if (CollectionUtil.isNotEmpty(doList)) {
            String selectSql = String.format("select id from ticket_outlet_related_device where id in ('%s')", joinEscaped(map.keySet()));
            List<TicketOutletRelatedDeviceDO> dbdoList = relatedDeviceDAO.queryBySql(selectSql);
            List<TicketOutletRelatedDeviceDO> updatedoList = new ArrayList<>();
            for (TicketOutletRelatedDeviceDO relatedDeviceDO : dbdoList) {
                TicketOutletRelatedDeviceDO tempDevice = map.get(relatedDeviceDO.getId());
                if (tempDevice != null) {
                    updatedoList.add(tempDevice);
                }
            }
            doList.removeAll(updatedoList);
            if (CollectionUtil.isNotEmpty(updatedoList)) {
                batchUpdateRelatedDevice(updatedoList);
            }

            if (CollectionUtil.isNotEmpty(doList)) {
                batchInsertRelatedDevice(doList);
            }
        }
        return true;
    }

    /**
     * Same upsert pattern applied to dish links. Existing ids go to batchUpdateRelatedDish, and
     * new ones to the one-argument batchInsertRelatedDish, which keeps each row's own outlet id.
     */
    @Override
    public boolean syncAddOrUpdateTicketOutletRelatedDish(List<TicketOutletRelatedDishModel> relatedDishModels) {
        List<TicketOutletRelatedDishDO> doList = new ArrayList<>();
        Map<String, TicketOutletRelatedDishDO> map = new HashMap<>(relatedDishModels.size());
        for (TicketOutletRelatedDishModel dishModel : relatedDishModels) {
            TicketOutletRelatedDishDO relatedDishDO = TicketOutletConvert.INSTANCE.relatedDishModelToDo(dishModel);
            map.put(dishModel.getId(), relatedDishDO);
            doList.add(relatedDishDO);
        }

        if (CollectionUtil.isNotEmpty(doList)) {
            String selectSql = String.format("select id from ticket_outlet_related_dish where id in ('%s')", joinEscaped(map.keySet()));
            List<TicketOutletRelatedDishDO> dbdoList = relatedDishDAO.queryBySql(selectSql);
            List<TicketOutletRelatedDishDO> updatedoList = new ArrayList<>();
            for (TicketOutletRelatedDishDO dishDO : dbdoList) {
                TicketOutletRelatedDishDO tempDish = map.get(dishDO.getId());
                if (tempDish != null) {
                    updatedoList.add(tempDish);
                }
            }
            doList.removeAll(updatedoList);
            if (CollectionUtil.isNotEmpty(updatedoList)) {
                batchUpdateRelatedDish(updatedoList);
            }

            if (CollectionUtil.isNotEmpty(doList)) {
                batchInsertRelatedDish(doList);
            }
        }
        return true;
    }

    /**
     * Same upsert pattern applied to table links. Existing ids are updated by CASE and the rest
     * are inserted with their own ticket_outlet_id. It returns true in every case.
     */
    @Override
    public boolean syncAddOrUpdateTicketOutletRelatedTable(List<TicketOutletRelatedTableModel> relatedTableModels) {
        List<TicketOutletRelatedTableDO> doList = new ArrayList<>();
        Map<String, TicketOutletRelatedTableDO> map = new HashMap<>(relatedTableModels.size());
        for (TicketOutletRelatedTableModel tableModel : relatedTableModels) {
            TicketOutletRelatedTableDO relatedTableDO = TicketOutletConvert.INSTANCE.relatedTableModelToDo(tableModel);
            map.put(tableModel.getId(), relatedTableDO);
            doList.add(relatedTableDO);
        }

        if (CollectionUtil.isNotEmpty(doList)) {
            String selectSql = String.format("select id from ticket_outlet_related_table where id in ('%s')", joinEscaped(map.keySet()));
            List<TicketOutletRelatedTableDO> dbdoList = relatedTableDAO.queryBySql(selectSql);
            List<TicketOutletRelatedTableDO> updatedoList = new ArrayList<>();
            for (TicketOutletRelatedTableDO tableDO : dbdoList) {
                TicketOutletRelatedTableDO tempTable = map.get(tableDO.getId());
                if (tempTable != null) {
                    updatedoList.add(tempTable);
                }
            }
            doList.removeAll(updatedoList);
            if (CollectionUtil.isNotEmpty(updatedoList)) {
                batchUpdateRelatedTable(updatedoList);
            }

            if (CollectionUtil.isNotEmpty(doList)) {
                batchInsertRelatedTable(doList);
            }
        }
        return true;
    }

    /**
     * Same upsert pattern applied to ticket-setting links. It uses batchUpdateRelatedTicket for
     * stored ids and the one-argument batchInsertRelatedTicket for the rest.
     */
    @Override
    public boolean syncAddOrUpdateTicketOutletRelatedTicketModel(List<TicketOutletRelatedTicketModel> relatedTicketModels) {
        List<TicketOutletRelatedTicketDO> doList = new ArrayList<>();
        Map<String, TicketOutletRelatedTicketDO> map = new HashMap<>(relatedTicketModels.size());
        for (TicketOutletRelatedTicketModel ticketModel : relatedTicketModels) {
            TicketOutletRelatedTicketDO relatedTicketDO = TicketOutletConvert.INSTANCE.relatedTicketModelToDo(ticketModel);
            map.put(ticketModel.getId(), relatedTicketDO);
            doList.add(relatedTicketDO);
        }

        if (CollectionUtil.isNotEmpty(doList)) {
            String selectSql = String.format("select id from ticket_outlet_related_ticket where id in ('%s')", joinEscaped(map.keySet()));
            List<TicketOutletRelatedTicketDO> dbdoList = relatedTicketDAO.queryBySql(selectSql);
            List<TicketOutletRelatedTicketDO> updatedoList = new ArrayList<>();
            for (TicketOutletRelatedTicketDO ticketDO : dbdoList) {
                TicketOutletRelatedTicketDO tempTicket = map.get(ticketDO.getId());
                if (tempTicket != null) {
                    updatedoList.add(tempTicket);
                }
            }
            doList.removeAll(updatedoList);
            if (CollectionUtil.isNotEmpty(updatedoList)) {
                batchUpdateRelatedTicket(updatedoList);
            }

            if (CollectionUtil.isNotEmpty(doList)) {
                batchInsertRelatedTicket(doList);
            }
        }
        return true;
    }

    /**
     * Removes every link row of the given outlets from all four link tables. Only outlets whose
     * status flag equals STAT_ENABLE's value are used, and the outlet rows themselves are not
     * touched. Empty input, or no matching outlet, returns true without any SQL.
     */
    @Override
    public boolean syncDeleteTicketOutletRelateds(List<TicketOutletModel> deleteItems) {
        if (CollectionUtil.isEmpty(deleteItems)) {
            return true;
        }
        List<String> ticketOutIDs = new ArrayList<>();
        for (TicketOutletModel deleteItem : deleteItems) {
            // The flag comparison calls equals on the enum's value, so a null status flag on a
            // model is simply skipped.
            if (!StatusFlagEnums.STAT_ENABLE.getValue().equals(deleteItem.getStatusFlag())) {
                continue;
            }
            ticketOutIDs.add(deleteItem.getId());
        }
        if (CollectionUtil.isEmpty(ticketOutIDs)) {
            return true;
        }
        //物理删除
        String deleteDishSql = String.format("delete from %s where ticket_outlet_id in ('%s')", "ticket_outlet_related_dish", joinEscaped(ticketOutIDs));
        // The four deletes run as separate statements, one per link table, with the same escaped
        // id list. Their results are not checked, and the method returns true once all four have
        // been issued.
        relatedDishDAO.batchExecute(deleteDishSql);
        String deleteDeviceSql = String.format("delete from %s where ticket_outlet_id in ('%s')", "ticket_outlet_related_device", joinEscaped(ticketOutIDs));
        relatedDeviceDAO.batchExecute(deleteDeviceSql);
        String deleteTableSql = String.format("delete from %s where ticket_outlet_id in ('%s')", "ticket_outlet_related_table", joinEscaped(ticketOutIDs));
        relatedTableDAO.batchExecute(deleteTableSql);
        String deleteTicketTicketSql = String.format("delete from %s where ticket_outlet_id in ('%s')", "ticket_outlet_related_ticket", joinEscaped(ticketOutIDs));
        relatedTicketDAO.batchExecute(deleteTicketTicketSql);
        return true;
    }


    /**
     * Inserts new outlet rows with one multi-row INSERT through batchExecute. It returns true when
     * the reported count is positive. The caller passes only non-empty lists, and gmtCreate and
     * gmtModified must be non-null.
     */
    private boolean batchAddTicketOutlet(List<TicketOutletDO> doList) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ticket_outlet(id,name,printer_id,type,is_show_short_name,good_sort_type,order_source,is_allow_network_goods," +
                "is_related_goods,is_related_tables,is_related_device,delivery_type,sort,shop_id,status_flag,gmt_create,gmt_modified,version,default_flag) values ");
        for (int i = 0; i < doList.size(); i++) {
            TicketOutletDO todo = doList.get(i);
            sql.append("( ");
            // quote writes a null id or printer id as bare SQL null, while non-null values are
            // quoted and escaped.
            sql.append(quote(todo.getId()));
            sql.append(", '");
            // name goes through StringUtil.escapeSql directly rather than through escape, inside
            // the fixed quotes on either side.
            sql.append(StringUtil.escapeSql(todo.getName()));
            sql.append("', ");
            sql.append(quote(todo.getPrinterId()));
            sql.append(", ");
            sql.append(todo.getType());
            sql.append(", ");
            sql.append(todo.getIsShowShortName());
            sql.append(", ");
            sql.append(todo.getGoodSortType());
            sql.append(", ");
            // order_source is stored as quoted text, unlike the numeric settings around it.
            sql.append("'");
            sql.append(escape(todo.getOrderSource()));
            sql.append("', ");
            sql.append(todo.getIsAllowNetworkGoods());
            sql.append(", ");
            sql.append(todo.getIsRelatedGoods());
            sql.append(", ");
            sql.append(todo.getIsRelatedTables());
            sql.append(", ");
            // The is_related_device column takes its value from getIsRelatedDevices.
            sql.append(todo.getIsRelatedDevices());
            sql.append(", ");
            sql.append(todo.getDeliveryType());
            sql.append(", ");
            sql.append(todo.getSort());
            sql.append(", '");
            sql.append(escape(todo.getShopId()));
            sql.append("', ");
            sql.append(todo.getStatusFlag());
            sql.append(", ");
            sql.append(todo.getGmtCreate().getTime());
            sql.append(", ");
            sql.append(todo.getGmtModified().getTime());
            sql.append(", ");
            // version and default_flag are written on insert, but batchUpdateTicketOutlet does not
            // change them.
            sql.append(todo.getVersion());
            sql.append(", ");
            sql.append(todo.getDefaultFlag());
            sql.append(")");
            if (i < doList.size() - 1) {
                sql.append(",");
            }
        }
        int relatedTicketRes = ticketOutletDAO.batchExecute(sql.toString());
        return relatedTicketRes > 0;
    }

    /**
     * Updates many outlet rows in one statement. Each column gets a CASE id expression that has
     * one WHEN per row, and the WHERE id IN list limits the update to those rows.
     */
    private boolean batchUpdateTicketOutlet(List<TicketOutletDO> doList) {
        StringBuilder sql = new StringBuilder();
        // Each column's CASE is built in its own StringBuilder during the single pass over the
        // rows, then the builders are joined in the fixed order below.
        sql.append("UPDATE ticket_outlet SET ");
        StringBuilder nameSql = new StringBuilder();
        nameSql.append(" name = CASE id ");
        StringBuilder printerIdSql = new StringBuilder();
        printerIdSql.append(" printer_id = CASE id ");
        StringBuilder typeSql = new StringBuilder();
        // There is no trailing space here, but every WHEN fragment starts with its own space, so
        // the text still reads CASE id WHEN.
        typeSql.append(" type = CASE id");
        StringBuilder isShowShortNameSql = new StringBuilder();
        isShowShortNameSql.append(" is_show_short_name = CASE id ");
        StringBuilder goodSortTypeSql = new StringBuilder();
        goodSortTypeSql.append(" good_sort_type = CASE id ");
        StringBuilder orderSourceSql = new StringBuilder();
        orderSourceSql.append(" order_source = CASE id ");
        StringBuilder isAllowNetworkGoodsSql = new StringBuilder();
        isAllowNetworkGoodsSql.append(" is_allow_network_goods = CASE id ");
        StringBuilder isRelatedGoodsSql = new StringBuilder();
        isRelatedGoodsSql.append(" is_related_goods = CASE id ");
        StringBuilder isRelatedTablesSql = new StringBuilder();
        isRelatedTablesSql.append(" is_related_tables = CASE id ");
        StringBuilder isRelatedDeviceSql = new StringBuilder();
        isRelatedDeviceSql.append(" is_related_device = CASE id ");
        StringBuilder deliveryTypeSql = new StringBuilder();
        deliveryTypeSql.append(" delivery_type = CASE id ");
        StringBuilder sortSql = new StringBuilder();
        sortSql.append(" sort = CASE id ");
        StringBuilder shopIdSql = new StringBuilder();
        shopIdSql.append(" shop_id = CASE id ");
        StringBuilder statusFlagSql = new StringBuilder();
        statusFlagSql.append(" status_flag = CASE id ");
        StringBuilder gmtCreateSql = new StringBuilder();
        gmtCreateSql.append(" gmt_create = CASE id ");
        StringBuilder gmtModifiedSql = new StringBuilder();
        gmtModifiedSql.append(" gmt_modified = CASE id ");
        List<String> idList = new ArrayList<>();
        // With rows a and b the name part becomes name = CASE id WHEN 'a' THEN 'x' WHEN 'b' THEN
        // 'y' END, and the other columns follow the same pattern.
        for (int i = 0; i < doList.size(); i++) {
            TicketOutletDO todo = doList.get(i);
            idList.add(escape(todo.getId()));
            // Each CASE is closed only after the last row. Every column except the final one
            // closes with END and a comma.
            boolean isLast = i == doList.size() - 1;
            nameSql.append(" WHEN '");
            nameSql.append(escape(todo.getId()));
            nameSql.append("' THEN '");
            nameSql.append(StringUtil.escapeSql(todo.getName()));
            nameSql.append("'");
            // The CASE has no ELSE, so a row whose id is not listed would get NULL. The WHERE
            // clause stops that by updating only the listed ids.
            nameSql.append(isLast ? " END," : "");
            printerIdSql.append(" WHEN '");
            printerIdSql.append(escape(todo.getId()));
            printerIdSql.append("' THEN ");
            // quote leaves a null printer id as bare null, so an outlet can lose its printer
            // through this update.
            printerIdSql.append(quote(todo.getPrinterId()));
            printerIdSql.append(isLast ? " END," : "");
            typeSql.append(" WHEN '");
            typeSql.append(escape(todo.getId()));
            typeSql.append("' THEN ");
            typeSql.append(todo.getType());
            typeSql.append(isLast ? " END," : "");
            isShowShortNameSql.append(" WHEN '");
            isShowShortNameSql.append(escape(todo.getId()));
            isShowShortNameSql.append("' THEN ");
            isShowShortNameSql.append(todo.getIsShowShortName());
            isShowShortNameSql.append(isLast ? " END," : "");
            goodSortTypeSql.append(" WHEN '");
            goodSortTypeSql.append(escape(todo.getId()));
            goodSortTypeSql.append("' THEN ");
            goodSortTypeSql.append(todo.getGoodSortType());
            goodSortTypeSql.append(isLast ? " END," : "");
            orderSourceSql.append(" WHEN '");
            orderSourceSql.append(escape(todo.getId()));
            orderSourceSql.append("' THEN '");
            orderSourceSql.append(escape(todo.getOrderSource()));
            orderSourceSql.append("'");
            orderSourceSql.append(isLast ? " END," : "");
            isAllowNetworkGoodsSql.append(" WHEN '");
            isAllowNetworkGoodsSql.append(escape(todo.getId()));
            isAllowNetworkGoodsSql.append("' THEN ");
            isAllowNetworkGoodsSql.append(todo.getIsAllowNetworkGoods());
            isAllowNetworkGoodsSql.append(isLast ? " END," : "");
            isRelatedGoodsSql.append(" WHEN '");
            isRelatedGoodsSql.append(escape(todo.getId()));
            isRelatedGoodsSql.append("' THEN ");
            isRelatedGoodsSql.append(todo.getIsRelatedGoods());
            isRelatedGoodsSql.append(isLast ? " END," : "");
            isRelatedTablesSql.append(" WHEN '");
            isRelatedTablesSql.append(escape(todo.getId()));
            isRelatedTablesSql.append("' THEN ");
            isRelatedTablesSql.append(todo.getIsRelatedTables());
            isRelatedTablesSql.append(isLast ? " END," : "");
            isRelatedDeviceSql.append(" WHEN '");
            isRelatedDeviceSql.append(escape(todo.getId()));
            isRelatedDeviceSql.append("' THEN ");
            isRelatedDeviceSql.append(todo.getIsRelatedDevices());
            isRelatedDeviceSql.append(isLast ? " END," : "");
            deliveryTypeSql.append(" WHEN '");
            deliveryTypeSql.append(escape(todo.getId()));
            deliveryTypeSql.append("' THEN ");
            deliveryTypeSql.append(todo.getDeliveryType());
            deliveryTypeSql.append(isLast ? " END," : "");
            sortSql.append(" WHEN '");
            sortSql.append(escape(todo.getId()));
            sortSql.append("' THEN ");
            sortSql.append(todo.getSort());
            sortSql.append(isLast ? " END," : "");
            shopIdSql.append(" WHEN '");
            shopIdSql.append(escape(todo.getId()));
            shopIdSql.append("' THEN '");
            shopIdSql.append(escape(todo.getShopId()));
            shopIdSql.append("'");
            shopIdSql.append(isLast ? " END," : "");
            statusFlagSql.append(" WHEN '");
            statusFlagSql.append(escape(todo.getId()));
            statusFlagSql.append("' THEN ");
            statusFlagSql.append(todo.getStatusFlag());
            statusFlagSql.append(isLast ? " END," : "");
            gmtCreateSql.append(" WHEN '");
            gmtCreateSql.append(escape(todo.getId()));
            gmtCreateSql.append("' THEN ");
            gmtCreateSql.append(todo.getGmtCreate().getTime());
            gmtCreateSql.append(isLast ? " END," : "");
            gmtModifiedSql.append(" WHEN '");
            gmtModifiedSql.append(escape(todo.getId()));
            gmtModifiedSql.append("' THEN ");
            gmtModifiedSql.append(todo.getGmtModified().getTime());
            // gmt_modified is appended last, so it closes with END and no comma. A column added
            // after it must take over the bare END, and this one must switch to END followed by a
            // comma.
            gmtModifiedSql.append(isLast ? " END " : "");
        }
        sql.append(nameSql);
        sql.append(printerIdSql);
        sql.append(typeSql);
        sql.append(isShowShortNameSql);
        sql.append(goodSortTypeSql);
        sql.append(orderSourceSql);
        sql.append(isAllowNetworkGoodsSql);
        sql.append(isRelatedGoodsSql);
        sql.append(isRelatedTablesSql);
        sql.append(isRelatedDeviceSql);
        sql.append(deliveryTypeSql);
        sql.append(sortSql);
        sql.append(shopIdSql);
        sql.append(statusFlagSql);
        sql.append(gmtCreateSql);
        sql.append(gmtModifiedSql);
        // idList already holds escaped ids. Joining them with ',' inside ('%s') gives ('a','b').
        sql.append(String.format(" WHERE id IN ('%s')", StringUtil.join(idList.iterator(), "','")));
        // The count from batchExecute decides the result. Callers in this class ignore it.
        int relatedTicketRes = ticketOutletDAO.batchExecute(sql.toString());
        return relatedTicketRes > 0;
    }

    /**
     * CASE-per-column bulk update for dish links, built the same way as batchUpdateTicketOutlet.
     * gmt_modified is the final column and closes without a comma.
     */
    private boolean batchUpdateRelatedDish(List<TicketOutletRelatedDishDO> doList) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ticket_outlet_related_dish SET ");
        StringBuilder ticketOutletIdSql = new StringBuilder();
        ticketOutletIdSql.append(" ticket_outlet_id = CASE id ");
        StringBuilder dishIdSql = new StringBuilder();
        dishIdSql.append(" dish_id = CASE id ");
        StringBuilder shopIdSql = new StringBuilder();
        shopIdSql.append(" shop_id = CASE id ");
        StringBuilder statusFlagSql = new StringBuilder();
        statusFlagSql.append(" status_flag = CASE id ");
        StringBuilder gmtCreateSql = new StringBuilder();
        gmtCreateSql.append(" gmt_create = CASE id ");
        StringBuilder gmtModifiedSql = new StringBuilder();
        gmtModifiedSql.append(" gmt_modified = CASE id ");
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < doList.size(); i++) {
            TicketOutletRelatedDishDO todo = doList.get(i);
            idList.add(escape(todo.getId()));
            boolean isLast = i == doList.size() - 1;
            ticketOutletIdSql.append(" WHEN '");
            ticketOutletIdSql.append(escape(todo.getId()));
            ticketOutletIdSql.append("' THEN ");
            // A null ticket_outlet_id is written as bare SQL null through quote, while dish_id and
            // shop_id use the fixed quotes and escape.
            ticketOutletIdSql.append(quote(todo.getTicketOutletId()));
            ticketOutletIdSql.append(isLast ? " END," : "");
            dishIdSql.append(" WHEN '");
            dishIdSql.append(escape(todo.getId()));
            dishIdSql.append("' THEN '");
            dishIdSql.append(escape(todo.getDishId()));
            dishIdSql.append("'");
            dishIdSql.append(isLast ? " END," : "");
            shopIdSql.append(" WHEN '");
            shopIdSql.append(escape(todo.getId()));
            shopIdSql.append("' THEN '");
            shopIdSql.append(escape(todo.getShopId()));
            shopIdSql.append("'");
            shopIdSql.append(isLast ? " END," : "");
            statusFlagSql.append(" WHEN '");
            statusFlagSql.append(escape(todo.getId()));
            statusFlagSql.append("' THEN ");
            statusFlagSql.append(todo.getStatusFlag());
            statusFlagSql.append(isLast ? " END," : "");
            gmtCreateSql.append(" WHEN '");
            gmtCreateSql.append(escape(todo.getId()));
            gmtCreateSql.append("' THEN ");
            gmtCreateSql.append(todo.getGmtCreate().getTime());
            gmtCreateSql.append(isLast ? " END," : "");
            gmtModifiedSql.append(" WHEN '");
            gmtModifiedSql.append(escape(todo.getId()));
            gmtModifiedSql.append("' THEN ");
            gmtModifiedSql.append(todo.getGmtModified().getTime());
            gmtModifiedSql.append(isLast ? " END " : "");
        }
        sql.append(ticketOutletIdSql);
        sql.append(dishIdSql);
        sql.append(shopIdSql);
        sql.append(statusFlagSql);
        sql.append(gmtCreateSql);
        sql.append(gmtModifiedSql);
        sql.append(String.format(" WHERE id IN ('%s')", StringUtil.join(idList.iterator(), "','")));
        int relatedTicketRes = relatedDishDAO.batchExecute(sql.toString());
        return relatedTicketRes > 0;
    }

    /**
     * CASE-per-column bulk update for device links. The columns and their order match the dish
     * version, with device_id in place of dish_id.
     */
    private boolean batchUpdateRelatedDevice(List<TicketOutletRelatedDeviceDO> doList) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ticket_outlet_related_device SET ");
        StringBuilder ticketOutletIdSql = new StringBuilder();
        ticketOutletIdSql.append(" ticket_outlet_id = CASE id ");
        StringBuilder deviceIdSql = new StringBuilder();
        deviceIdSql.append(" device_id = CASE id ");
        StringBuilder shopIdSql = new StringBuilder();
        shopIdSql.append(" shop_id = CASE id ");
        StringBuilder statusFlagSql = new StringBuilder();
        statusFlagSql.append(" status_flag = CASE id ");
        StringBuilder gmtCreateSql = new StringBuilder();
        gmtCreateSql.append(" gmt_create = CASE id ");
        StringBuilder gmtModifiedSql = new StringBuilder();
        gmtModifiedSql.append(" gmt_modified = CASE id ");
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < doList.size(); i++) {
            TicketOutletRelatedDeviceDO todo = doList.get(i);
            idList.add(escape(todo.getId()));
            boolean isLast = i == doList.size() - 1;
            ticketOutletIdSql.append(" WHEN '");
            ticketOutletIdSql.append(escape(todo.getId()));
            ticketOutletIdSql.append("' THEN ");
            ticketOutletIdSql.append(quote(todo.getTicketOutletId()));
            ticketOutletIdSql.append(isLast ? " END," : "");
            deviceIdSql.append(" WHEN '");
            deviceIdSql.append(escape(todo.getId()));
            deviceIdSql.append("' THEN '");
            deviceIdSql.append(escape(todo.getDeviceId()));
            deviceIdSql.append("'");
            deviceIdSql.append(isLast ? " END," : "");
            shopIdSql.append(" WHEN '");
            shopIdSql.append(escape(todo.getId()));
            shopIdSql.append("' THEN '");
            shopIdSql.append(escape(todo.getShopId()));
            shopIdSql.append("'");
            shopIdSql.append(isLast ? " END," : "");
            statusFlagSql.append(" WHEN '");
            statusFlagSql.append(escape(todo.getId()));
            statusFlagSql.append("' THEN ");
            statusFlagSql.append(todo.getStatusFlag());
            statusFlagSql.append(isLast ? " END," : "");
            gmtCreateSql.append(" WHEN '");
            gmtCreateSql.append(escape(todo.getId()));
            gmtCreateSql.append("' THEN ");
            gmtCreateSql.append(todo.getGmtCreate().getTime());
            gmtCreateSql.append(isLast ? " END," : "");
            gmtModifiedSql.append(" WHEN '");
            gmtModifiedSql.append(escape(todo.getId()));
            gmtModifiedSql.append("' THEN ");
            gmtModifiedSql.append(todo.getGmtModified().getTime());
            gmtModifiedSql.append(isLast ? " END " : "");
        }
        sql.append(ticketOutletIdSql);
        sql.append(deviceIdSql);
        sql.append(shopIdSql);
        sql.append(statusFlagSql);
        sql.append(gmtCreateSql);
        sql.append(gmtModifiedSql);
        sql.append(String.format(" WHERE id IN ('%s')", StringUtil.join(idList.iterator(), "','")));
        int relatedTicketRes = relatedDeviceDAO.batchExecute(sql.toString());
        return relatedTicketRes > 0;
    }

    /**
     * CASE-per-column bulk update for table links. The columns and their order match the dish
     * version, with table_id in place of dish_id.
     */
    private boolean batchUpdateRelatedTable(List<TicketOutletRelatedTableDO> doList) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ticket_outlet_related_table SET ");
        StringBuilder ticketOutletIdSql = new StringBuilder();
        ticketOutletIdSql.append(" ticket_outlet_id = CASE id ");
        StringBuilder tableIdSql = new StringBuilder();
        tableIdSql.append(" table_id = CASE id ");
        StringBuilder shopIdSql = new StringBuilder();
        shopIdSql.append(" shop_id = CASE id ");
        StringBuilder statusFlagSql = new StringBuilder();
        statusFlagSql.append(" status_flag = CASE id ");
        StringBuilder gmtCreateSql = new StringBuilder();
        gmtCreateSql.append(" gmt_create = CASE id ");
        StringBuilder gmtModifiedSql = new StringBuilder();
        gmtModifiedSql.append(" gmt_modified = CASE id ");
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < doList.size(); i++) {
            TicketOutletRelatedTableDO todo = doList.get(i);
            idList.add(escape(todo.getId()));
            boolean isLast = i == doList.size() - 1;
            ticketOutletIdSql.append(" WHEN '");
            ticketOutletIdSql.append(escape(todo.getId()));
            ticketOutletIdSql.append("' THEN ");
            ticketOutletIdSql.append(quote(todo.getTicketOutletId()));
            ticketOutletIdSql.append(isLast ? " END," : "");
            tableIdSql.append(" WHEN '");
            tableIdSql.append(escape(todo.getId()));
            tableIdSql.append("' THEN '");
            tableIdSql.append(escape(todo.getTableId()));
            tableIdSql.append("'");
            tableIdSql.append(isLast ? " END," : "");
            shopIdSql.append(" WHEN '");
            shopIdSql.append(escape(todo.getId()));
            shopIdSql.append("' THEN '");
            shopIdSql.append(escape(todo.getShopId()));
            shopIdSql.append("'");
            shopIdSql.append(isLast ? " END," : "");
            statusFlagSql.append(" WHEN '");
            statusFlagSql.append(escape(todo.getId()));
            statusFlagSql.append("' THEN ");
            statusFlagSql.append(todo.getStatusFlag());
            statusFlagSql.append(isLast ? " END," : "");
            gmtCreateSql.append(" WHEN '");
            gmtCreateSql.append(escape(todo.getId()));
            gmtCreateSql.append("' THEN ");
            gmtCreateSql.append(todo.getGmtCreate().getTime());
            gmtCreateSql.append(isLast ? " END," : "");
            gmtModifiedSql.append(" WHEN '");
            gmtModifiedSql.append(escape(todo.getId()));
            gmtModifiedSql.append("' THEN ");
            gmtModifiedSql.append(todo.getGmtModified().getTime());
            gmtModifiedSql.append(isLast ? " END " : "");
        }
        sql.append(ticketOutletIdSql);
        sql.append(tableIdSql);
        sql.append(shopIdSql);
        sql.append(statusFlagSql);
        sql.append(gmtCreateSql);
        sql.append(gmtModifiedSql);
        sql.append(String.format(" WHERE id IN ('%s')", StringUtil.join(idList.iterator(), "','")));
        int relatedTicketRes = relatedTableDAO.batchExecute(sql.toString());
        return relatedTicketRes > 0;
    }

    /**
     * CASE-per-column bulk update for ticket-setting links. Here print_exchange_table_ticket is
     * the final column, so gmt_modified closes with a comma and only the last builder ends with a
     * bare END.
     */
    private boolean batchUpdateRelatedTicket(List<TicketOutletRelatedTicketDO> doList) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ticket_outlet_related_ticket SET ");
        StringBuilder ticketOutletIdSql = new StringBuilder();
        ticketOutletIdSql.append(" ticket_outlet_id = CASE id ");
        StringBuilder typeSql = new StringBuilder();
        // As in batchUpdateTicketOutlet, the missing space is covered by the leading space of each
        // WHEN fragment.
        typeSql.append(" type = CASE id");
        StringBuilder printCountSql = new StringBuilder();
        printCountSql.append(" print_count = CASE id ");
        StringBuilder isSingleDishSql = new StringBuilder();
        isSingleDishSql.append(" is_single_dish = CASE id ");
        StringBuilder combinePolicySql = new StringBuilder();
        combinePolicySql.append(" combine_policy = CASE id ");
        StringBuilder subitemCombinePolicySql = new StringBuilder();
        subitemCombinePolicySql.append(" subitem_combine_policy = CASE id ");
        StringBuilder isPrintSubitemSql = new StringBuilder();
        isPrintSubitemSql.append(" is_print_subitem = CASE id ");
        StringBuilder isOnlyRepairPrintSql = new StringBuilder();
        isOnlyRepairPrintSql.append(" is_only_repair_print = CASE id ");
        StringBuilder shopIdSql = new StringBuilder();
        shopIdSql.append(" shop_id = CASE id ");
        StringBuilder statusFlagSql = new StringBuilder();
        statusFlagSql.append(" status_flag = CASE id ");
        StringBuilder gmtCreateSql = new StringBuilder();
        gmtCreateSql.append(" gmt_create = CASE id ");
        StringBuilder gmtModifiedSql = new StringBuilder();
        gmtModifiedSql.append(" gmt_modified = CASE id ");
        StringBuilder printExchangeTableTicketSql = new StringBuilder();
        printExchangeTableTicketSql.append(" print_exchange_table_ticket = CASE id ");
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < doList.size(); i++) {
            TicketOutletRelatedTicketDO todo = doList.get(i);
            idList.add(escape(todo.getId()));
            boolean isLast = i == doList.size() - 1;
            ticketOutletIdSql.append(" WHEN '");
            ticketOutletIdSql.append(escape(todo.getId()));
            ticketOutletIdSql.append("' THEN ");
            ticketOutletIdSql.append(quote(todo.getTicketOutletId()));
            ticketOutletIdSql.append(isLast ? " END," : "");
            typeSql.append(" WHEN '");
            typeSql.append(escape(todo.getId()));
            typeSql.append("' THEN ");
            typeSql.append(todo.getType());
            typeSql.append(isLast ? " END," : "");
            printCountSql.append(" WHEN '");
            printCountSql.append(escape(todo.getId()));
            printCountSql.append("' THEN ");
            printCountSql.append(todo.getPrintCount());
            printCountSql.append(isLast ? " END," : "");
            isSingleDishSql.append(" WHEN '");
            isSingleDishSql.append(escape(todo.getId()));
            isSingleDishSql.append("' THEN ");
            isSingleDishSql.append(todo.getIsSingleDish());
            isSingleDishSql.append(isLast ? " END," : "");
            combinePolicySql.append(" WHEN '");
            combinePolicySql.append(escape(todo.getId()));
            combinePolicySql.append("' THEN ");
            combinePolicySql.append(todo.getCombinePolicy());
            combinePolicySql.append(isLast ? " END," : "");
            subitemCombinePolicySql.append(" WHEN '");
            subitemCombinePolicySql.append(escape(todo.getId()));
            subitemCombinePolicySql.append("' THEN ");
            subitemCombinePolicySql.append(todo.getSubitemCombinePolicy());
            subitemCombinePolicySql.append(isLast ? " END," : "");
            isPrintSubitemSql.append(" WHEN '");
            isPrintSubitemSql.append(escape(todo.getId()));
            isPrintSubitemSql.append("' THEN ");
            isPrintSubitemSql.append(todo.getIsPrintSubitem());
            isPrintSubitemSql.append(isLast ? " END," : "");
            isOnlyRepairPrintSql.append(" WHEN '");
            isOnlyRepairPrintSql.append(escape(todo.getId()));
            isOnlyRepairPrintSql.append("' THEN ");
            isOnlyRepairPrintSql.append(todo.getIsOnlyRepairPrint());
            isOnlyRepairPrintSql.append(isLast ? " END," : "");
            shopIdSql.append(" WHEN '");
            shopIdSql.append(escape(todo.getId()));
            // shop_id goes through quote here, unlike the other update builders, so a null shop id
            // becomes bare SQL null rather than quoted text.
            shopIdSql.append("' THEN ");
            shopIdSql.append(quote(todo.getShopId()));
            shopIdSql.append(isLast ? " END," : "");
            statusFlagSql.append(" WHEN '");
            statusFlagSql.append(escape(todo.getId()));
            statusFlagSql.append("' THEN ");
            statusFlagSql.append(todo.getStatusFlag());
            statusFlagSql.append(isLast ? " END," : "");
            gmtCreateSql.append(" WHEN '");
            gmtCreateSql.append(escape(todo.getId()));
            gmtCreateSql.append("' THEN ");
            gmtCreateSql.append(todo.getGmtCreate().getTime());
            gmtCreateSql.append(isLast ? " END," : "");
            gmtModifiedSql.append(" WHEN '");
            gmtModifiedSql.append(escape(todo.getId()));
            gmtModifiedSql.append("' THEN ");
            gmtModifiedSql.append(todo.getGmtModified().getTime());
            // gmt_modified is not the last column in this statement, so it closes with END and a
            // comma.
            gmtModifiedSql.append(isLast ? " END," : "");
            printExchangeTableTicketSql.append(" WHEN '");
            printExchangeTableTicketSql.append(escape(todo.getId()));
            printExchangeTableTicketSql.append("' THEN ");
            printExchangeTableTicketSql.append(todo.getPrintExchangeTableTicket());
            printExchangeTableTicketSql.append(isLast ? " END " : "");
        }
        sql.append(ticketOutletIdSql);
        sql.append(typeSql);
        sql.append(printCountSql);
        sql.append(isSingleDishSql);
        sql.append(combinePolicySql);
        sql.append(subitemCombinePolicySql);
        sql.append(isPrintSubitemSql);
        sql.append(isOnlyRepairPrintSql);
        sql.append(shopIdSql);
        sql.append(statusFlagSql);
        sql.append(gmtCreateSql);
        sql.append(gmtModifiedSql);
        sql.append(printExchangeTableTicketSql);
        sql.append(String.format(" WHERE id IN ('%s')", StringUtil.join(idList.iterator(), "','")));
        int relatedTicketRes = relatedTicketDAO.batchExecute(sql.toString());
        return relatedTicketRes > 0;
    }

    /**
     * Multi-row device-link insert for the sync path. Each row supplies its own ticket_outlet_id,
     * unlike the overload that takes an outlet id. The list must be non-empty, and both times must
     * be non-null.
     */
    private int batchInsertRelatedDevice(List<TicketOutletRelatedDeviceDO> relatedDeviceDOList) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ticket_outlet_related_device");
        sql.append("(id,ticket_outlet_id,device_id,shop_id,status_flag,gmt_create,gmt_modified) values ");
        for (int i = 0; i < relatedDeviceDOList.size(); i++) {
            TicketOutletRelatedDeviceDO relatedDeviceDO = relatedDeviceDOList.get(i);
            sql.append("( '");
            sql.append(escape(relatedDeviceDO.getId()));
            sql.append("', '");
            sql.append(escape(relatedDeviceDO.getTicketOutletId()));
            sql.append("', '");
            sql.append(escape(relatedDeviceDO.getDeviceId()));
            sql.append("', '");
            sql.append(escape(relatedDeviceDO.getShopId()));
            sql.append("', ");
            sql.append(relatedDeviceDO.getStatusFlag());
            sql.append(", ");
            sql.append(relatedDeviceDO.getGmtCreate().getTime());
            sql.append(", ");
            sql.append(relatedDeviceDO.getGmtModified().getTime());
            sql.append(")");
            if (i < relatedDeviceDOList.size() - 1) {
                sql.append(",");
            }
        }
        return relatedDeviceDAO.insertBatch(sql.toString());
    }

    /**
     * Multi-row dish-link insert for the sync path. Each row supplies its own ticket_outlet_id,
     * and the statement shape matches the overload that takes an outlet id.
     */
    private int batchInsertRelatedDish(List<TicketOutletRelatedDishDO> relatedDishDOList) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ticket_outlet_related_dish");
        sql.append("(id,ticket_outlet_id,dish_id,shop_id,status_flag,gmt_create,gmt_modified) values ");
        for (int i = 0; i < relatedDishDOList.size(); i++) {
            TicketOutletRelatedDishDO relatedDishDO = relatedDishDOList.get(i);
            sql.append("( '");
            sql.append(escape(relatedDishDO.getId()));
            sql.append("', '");
            sql.append(escape(relatedDishDO.getTicketOutletId()));
            sql.append("', '");
            sql.append(escape(relatedDishDO.getDishId()));
            sql.append("', '");
            sql.append(escape(relatedDishDO.getShopId()));
            sql.append("', ");
            sql.append(relatedDishDO.getStatusFlag());
            sql.append(", ");
            sql.append(relatedDishDO.getGmtCreate().getTime());
            sql.append(", ");
            sql.append(relatedDishDO.getGmtModified().getTime());
            sql.append(")");
            if (i < relatedDishDOList.size() - 1) {
                sql.append(",");
            }
        }
        return relatedDishDAO.insertBatch(sql.toString());
    }

    /**
     * Multi-row table-link insert for the sync path. Each row supplies its own ticket_outlet_id,
     * and the list must be non-empty.
     */
    private int batchInsertRelatedTable(List<TicketOutletRelatedTableDO> relatedTableDOList) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ticket_outlet_related_table");
        sql.append("(id,ticket_outlet_id,table_id,shop_id,status_flag,gmt_create,gmt_modified) values ");
        for (int i = 0; i < relatedTableDOList.size(); i++) {
            TicketOutletRelatedTableDO relatedTableDO = relatedTableDOList.get(i);
            sql.append("( '");
            sql.append(escape(relatedTableDO.getId()));
            sql.append("', '");
            sql.append(escape(relatedTableDO.getTicketOutletId()));
            sql.append("', '");
            sql.append(escape(relatedTableDO.getTableId()));
            sql.append("', '");
            sql.append(escape(relatedTableDO.getShopId()));
            sql.append("', ");
            sql.append(relatedTableDO.getStatusFlag());
            sql.append(", ");
            sql.append(relatedTableDO.getGmtCreate().getTime());
            sql.append(", ");
            sql.append(relatedTableDO.getGmtModified().getTime());
            sql.append(")");
            if (i < relatedTableDOList.size() - 1) {
                sql.append(",");
            }
        }
        return relatedTableDAO.insertBatch(sql.toString());
    }

    /**
     * Multi-row ticket-setting insert for the sync path. Its columns and value order match the
     * overload that takes an outlet id, except that ticket_outlet_id is read from each row.
     */
    private int batchInsertRelatedTicket(List<TicketOutletRelatedTicketDO> relatedTicketDOList) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ticket_outlet_related_ticket");
        sql.append("(id,ticket_outlet_id,type,print_count,is_single_dish,combine_policy,subitem_combine_policy,is_print_subitem,is_only_repair_print,shop_id,status_flag,gmt_create,gmt_modified,print_exchange_table_ticket) values ");
        for (int i = 0; i < relatedTicketDOList.size(); i++) {
            TicketOutletRelatedTicketDO relatedTicketDO = relatedTicketDOList.get(i);
            sql.append("( '");
            sql.append(escape(relatedTicketDO.getId()));
            sql.append("', '");
            sql.append(escape(relatedTicketDO.getTicketOutletId()));
            sql.append("', ");
            sql.append(relatedTicketDO.getType());
            sql.append(", ");
            sql.append(relatedTicketDO.getPrintCount());
            sql.append(", ");
            sql.append(relatedTicketDO.getIsSingleDish());
            sql.append(", ");
            sql.append(relatedTicketDO.getCombinePolicy());
            sql.append(", ");
            sql.append(relatedTicketDO.getSubitemCombinePolicy());
            sql.append(", ");
            sql.append(relatedTicketDO.getIsPrintSubitem());
            sql.append(", ");
            sql.append(relatedTicketDO.getIsOnlyRepairPrint());
            sql.append(", '");
            sql.append(escape(relatedTicketDO.getShopId()));
            sql.append("', ");
            sql.append(relatedTicketDO.getStatusFlag());
            sql.append(", ");
            sql.append(relatedTicketDO.getGmtCreate().getTime());
            sql.append(", ");
            sql.append(relatedTicketDO.getGmtModified().getTime());
            sql.append(", ");
            sql.append(relatedTicketDO.getPrintExchangeTableTicket());
            sql.append(")");
            if (i < relatedTicketDOList.size() - 1) {
                sql.append(",");
            }
        }
        return relatedTicketDAO.insertBatch(sql.toString());
    }

    /**
     * Turns any value into text with String.valueOf, then passes it through StringUtil.escapeSql.
     * Null stays null. StringBuilder appends such a null as the word null, so inside fixed quotes
     * it is written as the text 'null'.
     */
    private static String escape(Object value) {
        return value == null ? null : StringUtil.escapeSql(String.valueOf(value));
    }

    /**
     * Used where a column may hold SQL NULL. A null value gives the bare word null, and anything
     * else gives the escaped text in single quotes, for example abc becomes 'abc'.
     */
    private static String quote(Object value) {
        return value == null ? "null" : "'" + escape(value) + "'";
    }

    /**
     * Escapes each value and joins them with ','. Callers wrap the result as ('%s'), so ids x and
     * y become ('x','y'). A null element is added to the list as null, and StringUtil.join decides
     * how it appears.
     */
    private static String joinEscaped(Iterable<?> values) {
        List<String> escaped = new ArrayList<>();
        for (Object value : values) {
            escaped.add(escape(value));
        }
        return StringUtil.join(escaped.iterator(), "','");
    }
}
