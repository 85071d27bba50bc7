/*
 * Stores a shop's takeout timer printing config as two key/value rows in print_setting, key "1"
 * for the on/off switch and key "2" for the timer length, through a DAO created in init. Saving
 * reads both rows for the shop, queues missing ones for a single INSERT and existing ones for
 * per-row updates. Reading rebuilds the model from the same two rows, with defaults when a row is
 * absent.
 */
package com.ralrolia.saas.pos.base.settings.repository.impl;

import com.alibaba.androidspring.annotation.PostConstruct;
import com.ralrolia.saas.pos.base.settings.dao.PrintSettingDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PrintSettingDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;
import com.ralrolia.saas.pos.base.settings.model.TakeOutTimerConfigModel;
import com.ralrolia.saas.pos.base.settings.repository.PrintSettingRepository;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.ListUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PrintSettingRepositoryImpl implements PrintSettingRepository {

    @Autowired
    public PosBaseDaoFactory posBaseDaoFactory;

    private PrintSettingDAO printSettingDAO;

    /**
     * printSettingDAO is null until this runs, and every method below uses it.
     */
    @PostConstruct
    @javax.annotation.PostConstruct
    public void init() throws Exception {
        this.printSettingDAO =  posBaseDaoFactory.createDao(PrintSettingDAO.class);
    }

    @Override
    public boolean insertOrModifyTakeOutTimerConfig(TakeOutTimerConfigModel printSettingEnable) {
        PrintSettingDO enablePrintDO = printSettingDAO.selectPrintSettingByKey("1",printSettingEnable.getShopId());
        PrintSettingDO timerPrintDO = printSettingDAO.selectPrintSettingByKey("2",printSettingEnable.getShopId());
        List<PrintSettingDO> insertPrintSettingDOList = ListUtil.list(true);
        List<PrintSettingDO> updatePrintSettingDOList = ListUtil.list(true);
        //修改或添加  开关状态
        if (ObjectUtil.isNull(enablePrintDO)) {
            enablePrintDO = new PrintSettingDO();
            enablePrintDO.setKey("1");
            enablePrintDO.setShopId(printSettingEnable.getShopId());
            insertPrintSettingDOList.add(enablePrintDO);
        } else {
            updatePrintSettingDOList.add(enablePrintDO);
        }
        // Set after the row is queued; the list holds this same object, so the new value still
        // reaches the insert or update. true maps to "1" and false to "2", matching the read side,
        // which treats only 1 as enabled.
        enablePrintDO.setValue(printSettingEnable.getEnable()?"1":"2");
        //修改与添加   倒计时时长
        if (ObjectUtil.isNull(timerPrintDO)) {
            timerPrintDO = new PrintSettingDO();
            timerPrintDO.setKey("2");
            timerPrintDO.setShopId(printSettingEnable.getShopId());
            insertPrintSettingDOList.add(timerPrintDO);
        } else {
            updatePrintSettingDOList.add(timerPrintDO);
        }
        timerPrintDO.setValue(String.valueOf(printSettingEnable.getTime()));

        //执行

        boolean result=true;
        // result becomes the insert's outcome, then each update ANDs in whether it changed at
        // least one row; &= does not short-circuit, so every update runs even after a failure.
        // E.g. a successful insert plus one update affecting 0 rows returns false.
        if(CollectionUtil.isNotEmpty(insertPrintSettingDOList)){
            result = batchAddPrintSetting(insertPrintSettingDOList);
        }
        for (PrintSettingDO printSettingDO : updatePrintSettingDOList) {
            result &= printSettingDAO.update(printSettingDO)>0;
        }
        return result;
    }

    @Override
    public TakeOutTimerConfigModel getTakeOutTimerConfig(String shopId) {
        PrintSettingDO enablePrintDO = printSettingDAO.selectPrintSettingByKey("1",shopId);
        TakeOutTimerConfigModel model = new TakeOutTimerConfigModel();
        // A missing row means disabled; a stored value that is not an integer makes parseInt throw
        // NumberFormatException.
        boolean isUse = enablePrintDO != null && Integer.parseInt(enablePrintDO.getValue()) == 1;
        model.setEnable(isUse);
        PrintSettingDO timerDO = printSettingDAO.selectPrintSettingByKey("2",shopId);
        // With no timer row the length defaults to 30.
        int printTime = timerDO==null?30: Integer.parseInt(timerDO.getValue());
        model.setTime(printTime);
        model.setShopId(shopId);
        return model;
    }

    /**
     * Builds one multi-row INSERT, e.g. two rows give ( id, '1', '1', 'shop' ),( id, '2', '30',
     * 'shop' ); a comma is written only between tuples, and the id is appended unquoted as the DO
     * holds it.
     */
    public boolean batchAddPrintSetting(List<PrintSettingDO> printSettingDOList) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into print_setting(id,key,value,shop_id) values ");
        for (int i = 0; i < printSettingDOList.size(); i++) {
            PrintSettingDO printSettingDO = printSettingDOList.get(i);
            sql.append("( ");
            sql.append(printSettingDO.getId());
            sql.append(", '");
            sql.append(escapeText(printSettingDO.getKey()));
            sql.append("', '");
            sql.append(escapeText(printSettingDO.getValue()));
            sql.append("', '");
            sql.append(escapeText(printSettingDO.getShopId()));
            sql.append("')");
            if (i < (printSettingDOList.size() - 1)) {
                sql.append(",");
            }
        }
      return printSettingDAO.insert(sql.toString())>0;

    }

    private static String escapeText(String value) {
        // Doubles each single quote so the text stays inside the surrounding quotes; null passes
        // through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

}
