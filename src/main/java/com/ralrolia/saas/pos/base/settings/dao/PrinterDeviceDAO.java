package com.ralrolia.saas.pos.base.settings.dao;

import com.ralrolia.saas.pos.base.settings.dao.entity.PrinterDeviceDO;

import java.util.List;

/**
 * printer_device. Lookups read active rows (status_flag 1); SQL handed in runs as it is given and
 * writes return the rows changed. Its statements also write init_device.
 */
public interface PrinterDeviceDAO {

    /**
     * The active printer with the id, or null.
     */
    PrinterDeviceDO selectPrinterDeviceById(long id);

    /**
     * All active printers by sort. The argument is not read.
     */
    List<PrinterDeviceDO> selectPrinterDevices(String condition);

    /**
     * Inserts the non-null columns.
     */
    int insert(PrinterDeviceDO printerDeviceDO);

    /**
     * Writes the non-null columns to the row with the same id.
     */
    int updateById(PrinterDeviceDO printerDeviceDO);

    List<PrinterDeviceDO> queryBySql(String sql);

    /**
     * The number that a count query gives.
     */
    int count(String sql);

    int updateStatusFlagByIds(String sql);

    int updateEnableFlagById(String sql);

    int batchExecute(String sql);
}
