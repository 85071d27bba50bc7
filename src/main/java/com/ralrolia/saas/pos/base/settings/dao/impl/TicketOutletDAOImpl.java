/*
 * Serves TicketOutletDAO over ticket_outlet and also reads init_device; lookups bind their values
 * and keep status_flag 1, while writes passed as SQL run as given.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.TicketOutletDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.InitDeviceDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDao;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

import java.util.List;

public class TicketOutletDAOImpl extends PosBaseDao<TicketOutletDO> implements TicketOutletDAO {

    public TicketOutletDAOImpl(PosBaseDaoFactory factory) {
        super(factory, TicketOutletDO.class);
        // Asks the factory for init_device as well, since queryAllDevices reads it.
        factory.createTable(InitDeviceDO.class);
    }

    @Override
    public int bindPrinterByIds(String sql) {
        return execute(sql);
    }

    @Override
    public int updateStatusFlagByIds(String sql) {
        return execute(sql);
    }

    @Override
    public List<TicketOutletDO> selectTicketOutletByPrinterId(String printerId) {
        // Every active outlet bound to the printer, in no set order.
        return select("printer_id = ? AND status_flag = 1", printerId);
    }

    @Override
    public TicketOutletDO selectTicketOutletById(String id) {
        return selectFirst("id = ? AND status_flag = 1", id);
    }

    @Override
    public List<TicketOutletDO> selectTicketOutlets(String condition) {
        return select("status_flag = 1");
    }

    @Override
    public List<InitDeviceDO> queryAllDevices(String condition) {
        // Each init_device row is mapped onto InitDeviceDO by its @Column names, with no filter on
        // status.
        return rows(InitDeviceDO.class, "SELECT * FROM " + PosBaseDaoFactory.tableName(InitDeviceDO.class));
    }
}
