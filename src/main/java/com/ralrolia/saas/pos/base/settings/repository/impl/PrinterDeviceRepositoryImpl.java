/*
 * Implements the printer device repository as a Spring component over the printer_device table,
 * and also offers batch writes for the init_device table. Reads build SQL text, run it through a
 * DAO that init() obtains from PosBaseDaoFactory, and map the returned DO rows to models with the
 * PrinterConvert mapper. Writes go the other way, model to DO, before reaching the DAO. Queries in
 * this class that filter on status filter on status_flag = 1, and deletion sets status_flag to 2
 * instead of removing rows. syncAddOrUpdatePrinter looks up which incoming ids already exist, then
 * sends those to a CASE-based batch update and the rest to a multi-row insert.
 */
package com.ralrolia.saas.pos.base.settings.repository.impl;

import com.alibaba.androidspring.annotation.PostConstruct;
import com.ralrolia.saas.pos.base.settings.dao.PrinterDeviceDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.InitDeviceDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PrinterDeviceDO;
import com.ralrolia.saas.pos.base.settings.enums.print.PrinterDeviceType;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;
import com.ralrolia.saas.pos.base.settings.model.PrinterDeviceModel;
import com.ralrolia.saas.pos.base.settings.model.PrinterModel;
import com.ralrolia.saas.pos.base.settings.repository.PrinterDeviceRepository;
import com.ralrolia.saas.pos.base.settings.repository.converter.mapstruct.PrinterConvert;
import com.ralrolia.saas.pos.base.settings.repository.query.SupportPrinterModel;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so the two autowired collaborators are injected before init() runs;
 * until init() has run, printerDeviceDAO is null and every data method below would fail on its
 * first DAO call.
 */
@Component
public class PrinterDeviceRepositoryImpl implements PrinterDeviceRepository {

    private static final Logger LOGGER = LoggerFactory.getLogger("BASE_MODULE");

    /**
     * Not injected: init() fills it from posBaseDaoFactory after construction. It is shared by
     * every method in the class, including the init_device batch helpers, which send their SQL
     * through this same DAO.
     */
    public PrinterDeviceDAO printerDeviceDAO;

    /**
     * Factory that init() asks for a PrinterDeviceDAO implementation.
     */
    @Autowired
    public PosBaseDaoFactory posBaseDaoFactory;

    /**
     * Source of the full list of printer models that getSupportPrinterModel filters.
     */
    @Autowired
    public SupportPrinterModel supportPrinterModel;

    /**
     * Returns active rows whose device_type equals the given string, compared as a quoted SQL
     * literal after StringUtil.escapeSql. The column list is spelled out, so a column added to the
     * table is not mapped until it is added here too. Example: "2" yields the condition
     * device_type = '2'.
     */
    @Override
    public List<PrinterDeviceModel> getPrinterDeviceByDeviceType(String deviceType) {

        String sql = String.format(
                "select id,name,printer_kind,device_type,device_model,address,mac_address,proxy_address,paper_width,"
                        + "paper_height,paper_space,concentration,is_open_ring,ring_count,health_status,sort,"
                        + "enable_flag,device_brand_id,device_brand_name,device_model_name,bak_printer_device_id,is_open_bak_printer "
                        + "from printer_device "
                        + "where status_flag = 1 and device_type = '%s'",
                StringUtil.escapeSql(deviceType));

        // queryBySql runs the finished statement as is; the DAO adds no condition of its own here.
        List<PrinterDeviceDO> devices = printerDeviceDAO.queryBySql(sql);
        return PrinterConvert.INSTANCE.PrinterDeviceDotoModelList(devices);
    }

    /**
     * Loads one device by numeric id through the DAO's own select and converts it; what comes back
     * for an unknown id depends on the DAO and the mapper.
     */
    @Override
    public PrinterDeviceModel getPrinterDeviceById(long id) {
        PrinterDeviceDO printerDeviceDO = printerDeviceDAO.selectPrinterDeviceById(id);
        return PrinterConvert.INSTANCE.PrinterDeviceDotoModel(printerDeviceDO);

    }

    /**
     * Prefix search on name: the format turns '%s%%' into a LIKE pattern ending in a single
     * percent sign, so "Kit" becomes name like 'Kit%' and matches "Kitchen 1". Only rows with
     * status_flag = 1 are returned.
     */
    @Override
    public List<PrinterDeviceModel> getPrinterDeviceByNamePrefix(final String name) {
        String sql = String.format(
                "select id,name,printer_kind,device_type,device_model,address,mac_address,proxy_address,paper_width,"
                        + "paper_height,paper_space,concentration,is_open_ring,ring_count,health_status,sort,"
                        + "enable_flag,device_brand_id,device_brand_name,device_model_name,bak_printer_device_id,is_open_bak_printer "
                        + "from printer_device "
                        + "where status_flag = 1 and name like '%s%%'",
                StringUtil.escapeSql(name));
        List<PrinterDeviceDO> devices = printerDeviceDAO.queryBySql(sql);
        return PrinterConvert.INSTANCE.PrinterDeviceDotoModelList(devices);
    }

    /**
     * Lists devices through the DAO's selectPrinterDevices and never returns null: an empty or
     * null result becomes an immutable empty list, so callers must not add to it.
     */
    @Override
    public List<PrinterDeviceModel> getPrinterDevices() {
        List<PrinterDeviceDO> printerDeviceDOS = printerDeviceDAO
                .selectPrinterDevices("");
        if (CollectionUtil.isEmpty(printerDeviceDOS)) {
            return Collections.emptyList();
        }
        return PrinterConvert.INSTANCE.PrinterDeviceDotoModelList(printerDeviceDOS);
    }

    /**
     * A negative deviceType returns the supplier's list itself, unfiltered. Otherwise a printer is
     * kept when its deviceTypes contains the requested code. Requesting the DRIVE code also keeps
     * printers that list the NETWORK or USB code. Example: a DRIVE request keeps a printer whose
     * deviceTypes holds only the USB code, while a USB request would not keep a printer that lists
     * only DRIVE.
     */
    @Override
    public List<PrinterModel> getSupportPrinterModel(int deviceType) {

        List<PrinterModel> printers = supportPrinterModel.getSupportPrinterModelList();
        if (deviceType < 0) {
            //不过滤
            return printers;
        }

        //过滤
        List<PrinterModel> printerList = new ArrayList<>();
        for (PrinterModel printer : printers) {
            // Printers with no deviceTypes list are left out of every filtered result, but still
            // appear when the filter is skipped.
            if (null == printer.getDeviceTypes()) {
                continue;
            }
            if (printer.getDeviceTypes().contains(deviceType)) {
                //支持的类型相等
                printerList.add(printer);
            } else if (PrinterDeviceType.DRIVE.getCode() == deviceType &&
                    (printer.getDeviceTypes().contains(PrinterDeviceType.NETWORK.getCode()) ||
                    printer.getDeviceTypes().contains(PrinterDeviceType.USB.getCode()))) {
                //查询驱动列表，网络和usb驱动
                printerList.add(printer);
            }
        }
        // A fresh list, so the caller may change it without touching the supplier's list.
        return printerList;
    }


    /**
     * Carries both the Android-Spring and javax PostConstruct annotations so whichever container
     * runs the bean calls it once after injection. It must finish before any repository method is
     * used.
     */
    @PostConstruct
    @javax.annotation.PostConstruct
    public void init() throws Exception {
        // Binds the DAO the rest of the class shares; if the factory throws, init fails and the
        // field stays null.
        this.printerDeviceDAO =
                posBaseDaoFactory.createDao(PrinterDeviceDAO.class);

    }


    //新增打印机
    @Override
    public boolean addPrinterDevice(PrinterDeviceModel PrinterDeviceModel) {
        // New rows are stored as active: status_flag 1 is what the read queries filter on.
        // gmtCreate and gmtModified get the same instant. The result is true when the DAO reports
        // at least one inserted row.
        PrinterDeviceDO printerDeviceDO =
                PrinterConvert.INSTANCE.PrinterDeviceModelToDo(PrinterDeviceModel);
        printerDeviceDO.setStatusFlag(1);

        Date date = Calendar.getInstance().getTime();
        printerDeviceDO.setGmtCreate(date);
        printerDeviceDO.setGmtModified(date);

        return printerDeviceDAO.insert(printerDeviceDO) > 0;
    }

    //修改打印机
    @Override
    public boolean modifyPrinterDeviceById(PrinterDeviceModel PrinterDeviceModel) {
        // Converts the model and updates the row matching its id. Unlike addPrinterDevice, no
        // status flag or timestamp is set here, so the DO holds only what the converter copied
        // from the model. Returns true when at least one row was affected.
        PrinterDeviceDO printerDeviceDO =
                PrinterConvert.INSTANCE.PrinterDeviceModelToDo(PrinterDeviceModel);

        return printerDeviceDAO.updateById(printerDeviceDO) > 0;
    }

    //逻辑删除打印机
    @Override
    public boolean deletePrinterDeviceByIds(List<String> ids) {
        // Soft delete: rows stay in the table with status_flag = 2, which drops them from every
        // query here that filters on status_flag = 1. Each id is escaped and joined by
        // joinEscaped, so ["a","b"] produces where id in ('a','b').
        String sql = String.format("update printer_device set status_flag = 2 where id in ('%s')",
                                   joinEscaped(ids));

        return printerDeviceDAO.updateStatusFlagByIds(sql) > 0;
    }

    /**
     * Builds the filter step by step; each optional clause is added only when its argument is
     * present. Example: kinds [1, 3] and exclude "p9" give "... status_flag = 1 and printer_kind
     * in(1,3) and id <> 'p9' order by sort asc". An empty or null kind list drops the kind filter,
     * and a blank exclude id drops the id filter.
     */
    @Override
    public List<PrinterDeviceModel> queryPrinterDevices(List<Integer> printerKind, String excludePrinterId) {

        StringBuilder sql = new StringBuilder("select * from printer_device where status_flag = 1 ");
        if (CollectionUtil.isNotEmpty(printerKind)) {
            sql.append(" and printer_kind in(");
            // Integer kinds are joined as bare numbers, so they need no quoting or escaping.
            sql.append(StringUtil.join(printerKind.iterator(), ","));
            sql.append(")");
        }
        if (StringUtil.isNotBlank(excludePrinterId)) {
            sql.append(" and id <> '");
            sql.append(StringUtil.escapeSql(excludePrinterId));
            sql.append("'");
        }
        // Results are ordered by the sort column ascending; the order clause must come after all
        // where conditions.
        sql.append(" order by sort asc");

        List<PrinterDeviceDO> printerDeviceDOList = printerDeviceDAO.queryBySql(sql.toString());
        // An empty result becomes an immutable empty list instead of going through the mapper.
        if (CollectionUtil.isEmpty(printerDeviceDOList)) {
            return Collections.emptyList();
        }
        return PrinterConvert.INSTANCE.PrinterDeviceDotoModelList(printerDeviceDOList);
    }

    /**
     * Sets enable_flag to the same number on every listed id. The flag is written into the
     * statement as a plain number and the ids as an escaped quoted list, for example enable_flag =
     * 0 where id in ('a','b'). Returns true when at least one row changed.
     */
    @Override
    public boolean updatePrinterDeviceEnableFlagByIds(List<String> ids, int enableFlag) {

        String sql = String.format("update printer_device set enable_flag = %d where id in ('%s')", enableFlag,
                                   joinEscaped(ids));

        return printerDeviceDAO.updateEnableFlagById(sql) > 0;
    }

    /**
     * Upserts a batch of models. Each model is converted once, and the same DO object is put both
     * in a list and in a map keyed by model id. Existing ids are found with one select, those DOs
     * are updated in one statement, and the rest are inserted in one statement. Example: input ids
     * A, B, C with only B stored gives update [B] and insert [A, C]. An empty input runs no SQL.
     * The method returns true whatever the two batch calls report.
     */
    @Override
    public boolean syncAddOrUpdatePrinter(List<PrinterDeviceModel> printerDeviceModels) {

        List<PrinterDeviceDO> allPrinterDevices = new ArrayList<>();
        // Keyed by id so each row from the existence query can be matched back to the DO built
        // from the incoming model.
        Map<String, PrinterDeviceDO> allPrinterDevicesMap = new HashMap<>(printerDeviceModels.size());

        for (PrinterDeviceModel printerDeviceModel : printerDeviceModels) {
            PrinterDeviceDO printerDeviceDO = PrinterConvert.INSTANCE.PrinterDeviceModelToDo(printerDeviceModel);
            allPrinterDevicesMap.put(printerDeviceModel.getId(), printerDeviceDO);

            allPrinterDevices.add(printerDeviceDO);
        }

        if (CollectionUtil.isNotEmpty(allPrinterDevices)) {

            String queryPrinterDeviceIdsSql = String
                    .format("select id from printer_device where id in ('%s')",
                            joinEscaped(allPrinterDevicesMap.keySet()));

            // Only the id column is selected; these DOs are used only for their ids, never as data
            // to write.
            List<PrinterDeviceDO> existPrinterDevices = printerDeviceDAO.queryBySql(queryPrinterDeviceIdsSql);

            List<PrinterDeviceDO> needUpdatePrinters = new ArrayList<>();
            // Ids returned by the query that are absent from the map are skipped by the null
            // check.
            for (PrinterDeviceDO existPrinter : existPrinterDevices) {
                PrinterDeviceDO needUpdatePrinyer = allPrinterDevicesMap.get(existPrinter.getId());
                if (null != needUpdatePrinyer) {
                    needUpdatePrinters.add(needUpdatePrinyer);
                }
            }

            //批量新增
            allPrinterDevices.removeAll(needUpdatePrinters);
            // Each batch helper is called only with a non-empty list, because both assume at least
            // one row when they build their SQL.
            if (CollectionUtil.isNotEmpty(needUpdatePrinters)) {
                batchUpdatePrinterDevices(needUpdatePrinters);
            }
            if (CollectionUtil.isNotEmpty(allPrinterDevices)) {
                batchAddPrinterDevices(allPrinterDevices);
            }

        }

        return true;
    }


    /**
     * Returns true when another active printer already has backup switched on (is_open_bak_printer
     * = 1) and names bakPrinterDeviceId as its backup. excludePrinterId leaves the printer being
     * edited out of the count. Example: if P1 already backs up to P2, checking P2 for a new
     * printer P3 counts 1 and returns true; checking again with exclude P1 counts 0 and returns
     * false.
     */
    @Override
    public boolean checkBakPrinter(String excludePrinterId, String bakPrinterDeviceId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select count(1) from printer_device where status_flag = 1 and is_open_bak_printer = 1 ");
        //1.该打印机只能被一台打印机设置为备份打印机
        stringBuilder.append(" and bak_printer_device_id = '");
        stringBuilder.append(StringUtil.escapeSql(bakPrinterDeviceId));
        stringBuilder.append("'");

        if (StringUtil.isNotBlank(excludePrinterId)) {
            stringBuilder.append(" and id <> '");
            stringBuilder.append(StringUtil.escapeSql(excludePrinterId));
            stringBuilder.append("'");
        }

        return printerDeviceDAO.count(stringBuilder.toString()) > 0;
    }

    /**
     * Escapes each value with StringUtil.escapeSql and joins them with "','". Callers wrap the
     * result in (' and '), so ["a","b"] becomes ('a','b').
     */
    private static String joinEscaped(Iterable<String> values) {
        List<String> escaped = new ArrayList<>();
        for (String value : values) {
            escaped.add(StringUtil.escapeSql(value));
        }
        return StringUtil.join(escaped.iterator(), "','");
    }



    /**
     * Sends all rows in one multi-row INSERT. Values are appended in the same order as the column
     * list, and the two must stay aligned when a column is added. Strings are escaped and quoted,
     * numbers are appended bare, and dates are written as epoch milliseconds. gmtCreate and
     * gmtModified must be non-null, since getTime() is called on each. Returns true when the DAO
     * reports a positive count.
     */
    public boolean batchAddPrinterDevices(List<PrinterDeviceDO> allPrinterDevices) {

        StringBuilder addSql = new StringBuilder();
        addSql.append(
                "insert into printer_device(id,name,printer_kind,device_type,device_model,address,mac_address,proxy_address,paper_width,"
                        + "paper_height,paper_space,concentration,is_open_ring,ring_count,health_status,sort,"
                        + "enable_flag,shop_id,status_flag,gmt_create,gmt_modified,device_brand_id,device_brand_name,"
                        + "device_model_name,bak_printer_device_id,is_open_bak_printer) values ");

        for (int i = 0; i < allPrinterDevices.size(); i++) {
            PrinterDeviceDO printerDeviceDO = allPrinterDevices.get(i);

            // Each tuple opens with a quote because id, the first column, is a quoted string.
            addSql.append("( '");

            addSql.append(StringUtil.escapeSql(printerDeviceDO.getId()));
            addSql.append("', '");
            addSql.append(StringUtil.escapeSql(printerDeviceDO.getName()));
            addSql.append("', ");
            addSql.append(printerDeviceDO.getPrinterKind());

            addSql.append(", ");
            addSql.append(printerDeviceDO.getDeviceType());
            addSql.append(", ");
            addSql.append(printerDeviceDO.getDeviceModel());

            addSql.append(", '");
            addSql.append(StringUtil.escapeSql(printerDeviceDO.getAddress()));
            addSql.append("', '");
            addSql.append(StringUtil.escapeSql(printerDeviceDO.getMacAddress()));
            addSql.append("', '");
            addSql.append(StringUtil.escapeSql(printerDeviceDO.getProxyAddress()));
            addSql.append("', ");

            addSql.append(printerDeviceDO.getPaperWidth());
            addSql.append(", ");
            addSql.append(printerDeviceDO.getPaperHeight());
            addSql.append(", ");
            addSql.append(printerDeviceDO.getPaperSpace());
            addSql.append(", ");
            addSql.append(printerDeviceDO.getConcentration());

            addSql.append(", ");
            addSql.append(printerDeviceDO.getIsOpenRing());
            addSql.append(", ");
            addSql.append(printerDeviceDO.getRingCount());

            addSql.append(", ");
            addSql.append(printerDeviceDO.getHealthStatus());
            addSql.append(", ");
            addSql.append(printerDeviceDO.getSort());

            addSql.append(", ");
            addSql.append(printerDeviceDO.getEnableFlag());
            addSql.append(", '");
            addSql.append(StringUtil.escapeSql(printerDeviceDO.getShopId()));
            addSql.append("', ");
            addSql.append(printerDeviceDO.getStatusFlag());

            addSql.append(", ");
            // Timestamps are stored as millisecond numbers, not as SQL date literals.
            addSql.append(printerDeviceDO.getGmtCreate().getTime());
            addSql.append(", ");
            addSql.append(printerDeviceDO.getGmtModified().getTime());

            addSql.append(", ");
            addSql.append(printerDeviceDO.getDeviceBrandId());
            addSql.append(", '");
            addSql.append(StringUtil.escapeSql(printerDeviceDO.getDeviceBrandName()));
            addSql.append("', '");
            addSql.append(StringUtil.escapeSql(printerDeviceDO.getDeviceModelName()));
            addSql.append("', '");
            addSql.append(StringUtil.escapeSql(printerDeviceDO.getBakPrinterDeviceId()));
            addSql.append("', ");
            addSql.append(printerDeviceDO.getIsOpenBakPrinter());

            addSql.append(")");
            // A comma goes between tuples but not after the last, so two devices give "values
            // (...),(...)".
            if (i < allPrinterDevices.size() - 1) {
                addSql.append(",");
            }
        }

        int result = printerDeviceDAO.batchExecute(addSql.toString());
        return result > 0;
    }

    /**
     * Updates every column of many rows in one statement, using one StringBuilder per column that
     * holds a CASE id expression. Each device adds WHEN 'id' THEN value to every builder. Example
     * with devices A and B: name = CASE id WHEN 'A' THEN 'n1' WHEN 'B' THEN 'n2' END, and so on
     * for each column, then WHERE id IN ('A','B'). Rows whose ids are not listed keep their
     * values.
     */
    public boolean batchUpdatePrinterDevices(List<PrinterDeviceDO> updateInitDevices) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE printer_device SET ");

        StringBuilder name = new StringBuilder();
        name.append(" name = CASE id ");

        StringBuilder printerKind = new StringBuilder();
        printerKind.append(" printer_kind = CASE id ");

        StringBuilder deviceType = new StringBuilder();
        deviceType.append(" device_type = CASE id");

        StringBuilder deviceModel = new StringBuilder();
        deviceModel.append(" device_model = CASE id ");

        StringBuilder address = new StringBuilder();
        address.append(" address = CASE id ");

        StringBuilder macAddress = new StringBuilder();
        macAddress.append(" mac_address = CASE id ");

        StringBuilder proxyAddress = new StringBuilder();
        proxyAddress.append(" proxy_address = CASE id ");

        StringBuilder paperWidth = new StringBuilder();
        paperWidth.append(" paper_width = CASE id ");

        StringBuilder paperHeight = new StringBuilder();
        paperHeight.append(" paper_height = CASE id ");

        StringBuilder paperSpace = new StringBuilder();
        paperSpace.append(" paper_space = CASE id ");

        StringBuilder concentration = new StringBuilder();
        concentration.append(" concentration = CASE id ");

        StringBuilder isOpenRing = new StringBuilder();
        isOpenRing.append(" is_open_ring = CASE id ");

        StringBuilder ringCount = new StringBuilder();
        ringCount.append(" ring_count = CASE id ");

        StringBuilder healthStatus = new StringBuilder();
        healthStatus.append(" health_status = CASE id ");

        StringBuilder sort = new StringBuilder();
        sort.append(" sort = CASE id ");
        StringBuilder enableFlag = new StringBuilder();
        enableFlag.append(" enable_flag = CASE id ");

        StringBuilder shopId = new StringBuilder();
        shopId.append(" shop_id = CASE id ");

        StringBuilder statusFlag = new StringBuilder();
        statusFlag.append(" status_flag = CASE id ");

        StringBuilder gmtCreate = new StringBuilder();
        gmtCreate.append(" gmt_create = CASE id ");

        StringBuilder gmtModified = new StringBuilder();
        gmtModified.append(" gmt_modified = CASE id ");

        StringBuilder deviceBrandId = new StringBuilder();
        deviceBrandId.append(" device_brand_id = CASE id ");

        StringBuilder deviceBrandName = new StringBuilder();
        deviceBrandName.append(" device_brand_name = CASE id ");

        StringBuilder deviceModelName = new StringBuilder();
        deviceModelName.append(" device_model_name = CASE id ");

        StringBuilder bakPrinterDeviceId = new StringBuilder();
        bakPrinterDeviceId.append(" bak_printer_device_id = CASE id ");

        StringBuilder isOpenBakPrinter = new StringBuilder();
        isOpenBakPrinter.append(" is_open_bak_printer = CASE id ");

        List<String> appTypeIdsIn = new ArrayList<>();
        for (int i = 0; i < updateInitDevices.size(); i++) {
            PrinterDeviceDO updateInitDevice = updateInitDevices.get(i);
            String applicationId = StringUtil.escapeSql(updateInitDevice.getId());
            appTypeIdsIn.add(applicationId);
            // isLast decides who closes each CASE: only the final device appends END, so every
            // column gets exactly one END.
            boolean isLast = i == updateInitDevices.size() - 1;

            // String values are escaped and wrapped in quotes; numeric getters such as printer
            // kind are appended bare.
            name.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getName()))
                    .append("'").append(isLast ? " END," : "");
            printerKind.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getPrinterKind())
                    .append(isLast ? " END," : "");

            deviceType.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getDeviceType())
                    .append(isLast ? " END," : "");
            deviceModel.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getDeviceModel())
                    .append(isLast ? " END," : "");

            address.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getAddress()))
                    .append("'").append(isLast ? " END," : "");

            macAddress.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getMacAddress()))
                    .append("'").append(isLast ? " END," : "");

            proxyAddress.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getProxyAddress()))
                    .append("'").append(isLast ? " END," : "");
            paperWidth.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getPaperWidth())
                    .append(isLast ? " END," : "");
            paperHeight.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getPaperHeight())
                    .append(isLast ? " END," : "");

            paperSpace.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getPaperSpace())
                    .append(isLast ? " END," : "");
            concentration.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getConcentration())
                    .append(isLast ? " END," : "");

            isOpenRing.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getIsOpenRing())
                    .append(isLast ? " END," : "");
            ringCount.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getRingCount())
                    .append(isLast ? " END," : "");

            healthStatus.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getHealthStatus())
                    .append(isLast ? " END," : "");
            sort.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getSort())
                    .append(isLast ? " END," : "");

            enableFlag.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getEnableFlag())
                    .append(isLast ? " END," : "");
            shopId.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getShopId()))
                    .append("'").append(isLast ? " END," : "");

            statusFlag.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getStatusFlag())
                    .append(isLast ? " END," : "");
            // Timestamps are written as epoch milliseconds, as in batchAddPrinterDevices, and both
            // dates must be non-null.
            gmtCreate.append(" WHEN '").append(applicationId).append("' THEN ")
                    .append(updateInitDevice.getGmtCreate().getTime())
                    .append(isLast ? " END," : "");

            gmtModified.append(" WHEN '").append(applicationId).append("' THEN ")
                    .append(updateInitDevice.getGmtModified().getTime())
                    .append(isLast ? " END," : "");

            deviceBrandId.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getDeviceBrandId())
                    .append(isLast ? " END," : "");
            deviceBrandName.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getDeviceBrandName()))
                    .append("'").append(isLast ? " END," : "");
            deviceModelName.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getDeviceModelName()))
                    .append("'").append(isLast ? " END," : "");

            bakPrinterDeviceId.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getBakPrinterDeviceId()))
                    .append("'").append(isLast ? " END," : "");
            // is_open_bak_printer is the last assignment before WHERE, so it closes with END and
            // no trailing comma, while every other column ends with "END,".
            isOpenBakPrinter.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getIsOpenBakPrinter())
                    .append(isLast ? " END " : "");

        }

        // The builders are joined in a fixed order; each one but the last ends in a comma. A new
        // column must be both built above and chained in here, before the last entry or with the
        // comma rule changed.
        sql.append(name).append(printerKind).append(deviceType).append(deviceModel)
                .append(address).append(macAddress).append(proxyAddress).append(paperWidth)
                .append(paperHeight).append(paperSpace).append(concentration).append(isOpenRing)
                .append(ringCount).append(healthStatus).append(sort).append(enableFlag)
                .append(shopId).append(statusFlag).append(gmtCreate).append(gmtModified)
                .append(deviceBrandId).append(deviceBrandName).append(deviceModelName)
                .append(bakPrinterDeviceId).append(isOpenBakPrinter)
                .append(String.format(" WHERE id IN ('%s')", StringUtil.join(appTypeIdsIn.iterator(), "','")));
        int result = printerDeviceDAO.batchExecute(sql.toString());
        return result > 0;
    }


    /**
     * Inserts rows into init_device with one multi-row INSERT, in the same form as
     * batchAddPrinterDevices, and sends it through printerDeviceDAO.batchExecute. The value order
     * must match the column list. Strings are escaped and quoted, numbers are bare, and both dates
     * must be non-null because they are written as getTime() milliseconds.
     */
    public boolean batchAddInitDevices(List<InitDeviceDO> addInitDevices) {

        StringBuilder sql = new StringBuilder();
        sql.append(
                "insert into init_device(id,device_mac,pad_no,secret_key,auto_bind,client_id,"
                        + "device_type,location,module,is_main_pos,goods_no,"
                        + "is_cashier_equip,application_type_id,bind_device_type,"
                        + "is_bind_pos,pos_no,is_kds_device,is_delicacies_meal,using_device_type,"
                        + "status,shop_id,gmt_create,gmt_modified) values ");
        for (int i = 0; i < addInitDevices.size(); i++) {
            InitDeviceDO initDevice = addInitDevices.get(i);

            sql.append("( '");
            sql.append(StringUtil.escapeSql(initDevice.getId()));

            sql.append("', '");
            sql.append(StringUtil.escapeSql(initDevice.getDeviceMac()));
            sql.append("', ");

            sql.append(initDevice.getPadNo());
            sql.append(", '");
            sql.append(StringUtil.escapeSql(initDevice.getSecretKey()));
            sql.append("', ");

            sql.append(initDevice.getAutoBind());
            sql.append(", '");
            sql.append(StringUtil.escapeSql(initDevice.getClientId()));
            sql.append("', ");

            sql.append(initDevice.getDeviceType());
            sql.append(", '");
            sql.append(StringUtil.escapeSql(initDevice.getLocation()));
            sql.append("', ");

            sql.append(initDevice.getModule());
            sql.append(", ");
            sql.append(initDevice.getIsMainPos());

            sql.append(", '");
            sql.append(StringUtil.escapeSql(initDevice.getGoodsNo()));
            sql.append("', ");
            sql.append(initDevice.getIsCashierEquip());

            sql.append(", '");
            sql.append(StringUtil.escapeSql(initDevice.getApplicationTypeId()));
            sql.append("', ");
            sql.append(initDevice.getBindDeviceType());

            sql.append(", ");
            sql.append(initDevice.getIsBindPos());
            sql.append(", '");
            sql.append(StringUtil.escapeSql(initDevice.getPosNo()));
            sql.append("', ");

            sql.append(initDevice.getIsKdsDevice());
            sql.append(", ");
            sql.append(initDevice.getIsDelicaciesMeal());
            sql.append(", ");

            sql.append(initDevice.getUsingDeviceType());
            sql.append(", ");
            sql.append(initDevice.getStatus());

            sql.append(", '");
            sql.append(StringUtil.escapeSql(initDevice.getShopId()));
            sql.append("', ");
            sql.append(initDevice.getGmtCreate().getTime());

            sql.append(", ");
            sql.append(initDevice.getGmtModified().getTime());

            sql.append(")");

            // A comma separates tuples except after the last, so the statement ends with a closed
            // tuple.
            if (i < addInitDevices.size() - 1) {
                sql.append(",");
            }

        }

        int result = printerDeviceDAO.batchExecute(sql.toString());
        return result > 0;
    }

    /**
     * Updates init_device rows in one statement with one CASE id expression per column, built the
     * same way as batchUpdatePrinterDevices. The last device closes each CASE with END,
     * gmt_modified closes without a comma because WHERE follows it, and the ids in the IN list are
     * the escaped ones collected in the loop. The list needs at least one device for any CASE to
     * be closed.
     */
    public boolean batchUpdateInitDevices(List<InitDeviceDO> updateInitDevices) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE init_device SET ");

        StringBuilder deviceMac = new StringBuilder();
        deviceMac.append(" device_mac = CASE id ");

        StringBuilder padNo = new StringBuilder();
        padNo.append(" pad_no = CASE id");

        StringBuilder secretKey = new StringBuilder();
        secretKey.append(" secret_key = CASE id ");

        StringBuilder autoBind = new StringBuilder();
        autoBind.append(" auto_bind = CASE id ");

        StringBuilder clientId = new StringBuilder();
        clientId.append(" client_id = CASE id ");

        StringBuilder deviceType = new StringBuilder();
        deviceType.append(" device_type = CASE id ");

        StringBuilder location = new StringBuilder();
        location.append(" location = CASE id ");

        StringBuilder module = new StringBuilder();
        module.append(" module = CASE id ");
        StringBuilder isMainPos = new StringBuilder();
        isMainPos.append(" is_main_pos = CASE id ");

        StringBuilder goodsNo = new StringBuilder();
        goodsNo.append(" goods_no = CASE id ");

        StringBuilder isCashierEquip = new StringBuilder();
        isCashierEquip.append(" is_cashier_equip = CASE id ");

        StringBuilder applicationTypeId = new StringBuilder();
        applicationTypeId.append(" application_type_id = CASE id ");

        StringBuilder bindDeviceType = new StringBuilder();
        bindDeviceType.append(" bind_device_type = CASE id ");

        StringBuilder isBindPos = new StringBuilder();
        isBindPos.append(" is_bind_pos = CASE id ");
        StringBuilder posNo = new StringBuilder();
        posNo.append(" pos_no = CASE id ");

        StringBuilder isKdsDevice = new StringBuilder();
        isKdsDevice.append(" is_kds_device = CASE id ");

        StringBuilder isDelicaciesMeal = new StringBuilder();
        isDelicaciesMeal.append(" is_delicacies_meal = CASE id ");

        StringBuilder usingDeviceType = new StringBuilder();
        usingDeviceType.append(" using_device_type = CASE id ");
        StringBuilder status = new StringBuilder();
        status.append(" status = CASE id ");

        StringBuilder shopId = new StringBuilder();
        shopId.append(" shop_id = CASE id ");

        //公共参数
        StringBuilder gmtCreate = new StringBuilder();
        gmtCreate.append(" gmt_create = CASE id ");

        StringBuilder gmtModified = new StringBuilder();
        gmtModified.append(" gmt_modified = CASE id ");

        List<String> appTypeIdsIn = new ArrayList<>();
        for (int i = 0; i < updateInitDevices.size(); i++) {
            InitDeviceDO updateInitDevice = updateInitDevices.get(i);
            String applicationId = StringUtil.escapeSql(updateInitDevice.getId());
            appTypeIdsIn.add(applicationId);
            // Computed once per device so every column builder closes its CASE on the same, final
            // iteration.
            boolean isLast = i == updateInitDevices.size() - 1;

            deviceMac.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getDeviceMac()))
                    .append("'").append(isLast ? " END," : "");
            padNo.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getPadNo())
                    .append(isLast ? " END," : "");

            secretKey.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getSecretKey()))
                    .append("'").append(isLast ? " END," : "");
            autoBind.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getAutoBind())
                    .append(isLast ? " END," : "");

            clientId.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getClientId()))
                    .append("'").append(isLast ? " END," : "");

            deviceType.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getDeviceType())
                    .append(isLast ? " END," : "");

            location.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getLocation()))
                    .append("'").append(isLast ? " END," : "");
            module.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getModule())
                    .append(isLast ? " END," : "");

            isMainPos.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getIsMainPos())
                    .append(isLast ? " END," : "");
            goodsNo.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getGoodsNo()))
                    .append("'").append(isLast ? " END," : "");

            isCashierEquip.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getIsCashierEquip())
                    .append(isLast ? " END," : "");
            applicationTypeId.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getApplicationTypeId()))
                    .append("'").append(isLast ? " END," : "");

            bindDeviceType.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getBindDeviceType())
                    .append(isLast ? " END," : "");

            isBindPos.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getIsBindPos())
                    .append(isLast ? " END," : "");
            posNo.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getPosNo()))
                    .append("'").append(isLast ? " END," : "");

            isKdsDevice.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getIsKdsDevice())
                    .append(isLast ? " END," : "");
            isDelicaciesMeal.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getIsDelicaciesMeal())
                    .append(isLast ? " END," : "");

            usingDeviceType.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getUsingDeviceType())
                    .append(isLast ? " END," : "");
            status.append(" WHEN '").append(applicationId).append("' THEN ").append(updateInitDevice.getStatus())
                    .append(isLast ? " END," : "");

            shopId.append(" WHEN '").append(applicationId).append("' THEN '").append(StringUtil.escapeSql(updateInitDevice.getShopId()))
                    .append("'").append(isLast ? " END," : "");

            gmtCreate.append(" WHEN '").append(applicationId).append("' THEN ")
                    .append(updateInitDevice.getGmtCreate().getTime())
                    .append(isLast ? " END," : "");
            // gmt_modified is the last assignment, so its closing END has no trailing comma.
            gmtModified.append(" WHEN '").append(applicationId).append("' THEN ")
                    .append(updateInitDevice.getGmtModified().getTime())
                    .append(isLast ? " END " : "");
        }

        // The chaining order decides the SET order and must include every builder made above, or a
        // column's CASE is left out of the update.
        sql.append(deviceMac).append(padNo).append(secretKey).append(autoBind)
                .append(clientId).append(deviceType)
                .append(location).append(module).append(isMainPos)
                .append(goodsNo).append(isCashierEquip).append(applicationTypeId)
                .append(bindDeviceType).append(isBindPos).append(posNo).append(isKdsDevice)
                .append(isDelicaciesMeal).append(usingDeviceType).append(status).append(shopId)
                .append(gmtCreate).append(gmtModified)
                .append(String.format(" WHERE id IN ('%s')", StringUtil.join(appTypeIdsIn.iterator(), "','")));
        int result = printerDeviceDAO.batchExecute(sql.toString());
        return result > 0;
    }
}
