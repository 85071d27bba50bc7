/*
 * Serves TicketTemplateDAO over ticket_template and reads ticket_template_resource through the
 * same base by mapping onto TicketTemplateResourceDO. Template lookups bind the shop and keep
 * status_flag 1; Long shop ids are turned to text before binding.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.TicketTemplateDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketTemplateDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketTemplateResourceDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDao;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

import java.util.List;

public class TicketTemplateDAOImpl extends PosBaseDao<TicketTemplateDO> implements TicketTemplateDAO {

    /**
     * Ends before the template_id test, so each caller appends either "= ?" or an IN subquery;
     * both callers pass the shop id as the first parameter.
     */
    private static final String RESOURCES = "SELECT * FROM ticket_template_resource WHERE shop_id = ? AND template_id ";

    public TicketTemplateDAOImpl(PosBaseDaoFactory factory) {
        super(factory, TicketTemplateDO.class);
        factory.createTable(TicketTemplateResourceDO.class);
    }

    @Override
    public List<String> queryIdsBySql(String sql) {
        return queryListString(sql);
    }

    @Override
    public List<TicketTemplateDO> queryAllShopTicketTemplates(Long shopId) {
        return select("shop_id = ? AND status_flag = 1", String.valueOf(shopId));
    }

    @Override
    public Integer getTicketTemplateCount(Long shopId) {
        // COUNT gives exactly one row, so get(0) holds; its text is parsed back to Integer.
        return Integer.valueOf(column("SELECT COUNT(1) FROM ticket_template WHERE shop_id = ? AND status_flag = 1",
                String.valueOf(shopId)).get(0));
    }

    @Override
    public TicketTemplateDO queryByTemplateId(String templateId, String shopId) {
        return selectFirst("template_id = ? AND shop_id = ? AND status_flag = 1", templateId, shopId);
    }

    @Override
    public List<TicketTemplateResourceDO> queryResourcesByTemplateId(String templateId, String shopId) {
        return rows(TicketTemplateResourceDO.class, RESOURCES + "= ?", shopId, templateId);
    }

    @Override
    public List<TicketTemplateResourceDO> queryValidResources(Long shopId) {
        String shop = String.valueOf(shopId);
        // The shop id is passed twice, once for the resource rows and once for the subquery, so
        // only resources of the shop's active templates come back.
        return rows(TicketTemplateResourceDO.class,
                RESOURCES + "IN (SELECT template_id FROM ticket_template WHERE shop_id = ? AND status_flag = 1)", shop, shop);
    }

    @Override
    public TicketTemplateDO queryTemplateByBillType(Integer billType, Integer sceneType, Long shopId) {
        // If several enabled templates share the bill type, the first the cursor returns is kept.
        return selectFirst("bill_type = ? AND shop_id = ? AND enable_flag = 1 AND status_flag = 1",
                String.valueOf(billType), String.valueOf(shopId));
    }
}
