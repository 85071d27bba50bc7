package com.ralrolia.saas.pos.base.settings.dao;

import com.ralrolia.saas.pos.base.settings.dao.entity.TicketTemplateDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketTemplateResourceDO;

import java.util.List;

/**
 * ticket_template and ticket_template_resource. Template lookups read active rows (status_flag
 * 1); SQL handed in runs as it is given and writes return the rows changed.
 */
public interface TicketTemplateDAO {

    int batchExecute(String sql);

    /**
     * The first column of each row that the query gives.
     */
    List<String> queryIdsBySql(String sql);

    List<TicketTemplateDO> queryAllShopTicketTemplates(Long shopId);

    Integer getTicketTemplateCount(Long shopId);

    /**
     * The shop's active template with the id, or null.
     */
    TicketTemplateDO queryByTemplateId(String templateId, String shopId);

    List<TicketTemplateResourceDO> queryResourcesByTemplateId(String templateId, String shopId);

    /**
     * The resources of the shop's active templates.
     */
    List<TicketTemplateResourceDO> queryValidResources(Long shopId);

    /**
     * The shop's enabled template of the bill type, or null. No column holds the scene type, so
     * it is not read.
     */
    TicketTemplateDO queryTemplateByBillType(Integer billType, Integer sceneType, Long shopId);
}
