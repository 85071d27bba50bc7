package com.ralrolia.saas.pos.base.settings.dao;

import com.ralrolia.saas.pos.base.settings.dao.entity.InitDeviceDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletDO;

import java.util.List;

/**
 * ticket_outlet, and the init_device rows that outlets are configured with. Lookups read active
 * rows (status_flag 1); SQL handed in runs as it is given and writes return the rows changed.
 */
public interface TicketOutletDAO {

    int insert(TicketOutletDO ticketOutletDO);

    /**
     * Writes the non-null columns to the row with the same id.
     */
    int updateById(TicketOutletDO ticketOutletDO);

    int bindPrinterByIds(String sql);

    int updateStatusFlagByIds(String sql);

    List<TicketOutletDO> selectTicketOutletByPrinterId(String printerId);

    /**
     * The active outlet with the id, or null.
     */
    TicketOutletDO selectTicketOutletById(String id);

    /**
     * All active outlets. The argument is not read.
     */
    List<TicketOutletDO> selectTicketOutlets(String condition);

    List<TicketOutletDO> queryBySql(String sql);

    int batchExecute(String sql);

    /**
     * All init_device rows. The argument is not read.
     */
    List<InitDeviceDO> queryAllDevices(String condition);
}
