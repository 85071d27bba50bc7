/*
 * Serves PrinterDeviceDAO over printer_device: lookups bind their values and keep status_flag 1,
 * while SQL handed in runs as given.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.PrinterDeviceDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.InitDeviceDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PrinterDeviceDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDao;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

import java.util.List;

public class PrinterDeviceDAOImpl extends PosBaseDao<PrinterDeviceDO> implements PrinterDeviceDAO {

    public PrinterDeviceDAOImpl(PosBaseDaoFactory factory) {
        super(factory, PrinterDeviceDO.class);
        // Also asks the factory for the init_device table, which statements run here write.
        factory.createTable(InitDeviceDO.class);
    }

    @Override
    public PrinterDeviceDO selectPrinterDeviceById(long id) {
        return selectFirst("id = ? AND status_flag = 1", String.valueOf(id));
    }

    @Override
    public List<PrinterDeviceDO> selectPrinterDevices(String condition) {
        // Rows come back ordered by the sort column, ascending as SQL defaults.
        return select("status_flag = 1 ORDER BY sort");
    }

    @Override
    public int count(String sql) {
        // No rows or a NULL first column count as 0 rather than null; a count beyond int range is
        // cut by intValue.
        Integer count = queryInteger(sql);
        return count == null ? 0 : count;
    }

    @Override
    public int updateStatusFlagByIds(String sql) {
        return execute(sql);
    }

    @Override
    public int updateEnableFlagById(String sql) {
        return execute(sql);
    }
}
