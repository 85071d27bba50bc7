/*
 * Persists and reads a shop's ticket templates and their resources by building SQL text by hand
 * and running it through one DAO that a factory creates once the bean is wired. Write methods turn
 * models into data objects with the mapstruct converter, then build multi-row INSERT statements, a
 * single CASE-based UPDATE or a DELETE with an IN list. Text values are wrapped in single quotes
 * after escapeSql, numbers are appended bare, and dates go through DateUtil.format. Read methods
 * pass straight to DAO queries and convert the results back into models.
 */
package com.ralrolia.saas.pos.base.settings.repository.impl;

import com.ralrolia.saas.pos.base.settings.dao.TicketTemplateDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketTemplateDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketTemplateResourceDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;
import com.ralrolia.saas.pos.base.settings.model.TicketTemplateModel;
import com.ralrolia.saas.pos.base.settings.model.TicketTemplateResourceModel;
import com.ralrolia.saas.pos.base.settings.repository.TicketTemplateRepository;
import com.ralrolia.saas.pos.base.settings.repository.converter.mapstruct.TicketTemplateConvert;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.DateUtil;
import com.ralrolia.saas.pos.common.util.ListUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TicketTemplateRepositoryImpl implements TicketTemplateRepository {

    /**
     * Source of the DAO; it is only used in init.
     */
    @Autowired
    private PosBaseDaoFactory posBaseDaoFactory;

    /**
     * Stays null until init runs, so every method that touches the DAO depends on the
     * PostConstruct step having completed.
     */
    private TicketTemplateDAO ticketTemplateDAO;

    // Doubles single quotes so text values stay inside their SQL string literals
    private String escapeSql(Object value) {
        // String.valueOf turns a null argument into the four letters null, so a null value is
        // written as that text rather than throwing.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Escapes each element without quoting it; callers add the surrounding quotes and separators
     * themselves.
     */
    private List<String> escapeSqlList(List<String> values) {
        List<String> escaped = new ArrayList<>();
        for (String value : values) {
            escaped.add(escapeSql(value));
        }
        return escaped;
    }

    /**
     * Builds one statement with a "(...)," group per template, so n templates become a single
     * round trip whose return is whatever batchExecute reports.
     */
    private int batchInsertTicketTemplate(List<TicketTemplateDO> ticketTemplateList) {
        StringBuilder insertSql = new StringBuilder("INSERT INTO ticket_template (id,template_id,name,bill_type,content,enable_flag,bill_template_version,status_flag,default_flag,version,shop_id,gmt_create,gmt_modified) VALUES ");
        for (TicketTemplateDO ticketTemplate : ticketTemplateList) {
            insertSql.append("(");
            insertSql.append(ticketTemplate.getId());
            insertSql.append(",'");
            // Template id, name, content and shop id are quoted text columns; the other non-date
            // columns are appended bare as numbers.
            insertSql.append(escapeSql(ticketTemplate.getTemplateId()));
            insertSql.append("',");
            insertSql.append("'");
            insertSql.append(escapeSql(ticketTemplate.getName()));
            insertSql.append("'");
            insertSql.append(",");
            insertSql.append(ticketTemplate.getBillType());
            insertSql.append(",'");
            insertSql.append(escapeSql(ticketTemplate.getContent()));
            insertSql.append("',");
            insertSql.append(ticketTemplate.getEnableFlag());
            insertSql.append(",");
            insertSql.append(ticketTemplate.getBillTemplateVersion());
            insertSql.append(",");
            insertSql.append(ticketTemplate.getStatusFlag());
            insertSql.append(",");
            insertSql.append(ticketTemplate.getDefaultFlag());
            insertSql.append(",");
            insertSql.append(ticketTemplate.getVersion());
            insertSql.append(",'");
            insertSql.append(escapeSql(ticketTemplate.getShopId()));
            insertSql.append("',");
            insertSql.append("'");
            // The formatted dates are put inside quotes but are not passed through escapeSql.
            insertSql.append(DateUtil.format(ticketTemplate.getGmtCreate()));
            insertSql.append("'");
            insertSql.append(",");
            insertSql.append("'");
            insertSql.append(DateUtil.format(ticketTemplate.getGmtModified()));
            insertSql.append("'");
            insertSql.append("),");
        }
        // Drops the comma that follows the last "),", leaving "...),(...)" as the VALUES list.
        insertSql.setLength(insertSql.length() - 1);
        String sql = insertSql.toString();
        return this.ticketTemplateDAO.batchExecute(sql);
    }

    private int batchInsertTicketTemplateResource(List<TicketTemplateResourceDO> resourceList) {
        // Returns before touching the DAO, so an empty or null list issues no statement and counts
        // as 0 rows.
        if (CollectionUtil.isEmpty(resourceList))
            return 0;
        // Same pattern as the template insert: one row group per resource, with only resource_type
        // appended unquoted.
        StringBuilder insertSql = new StringBuilder("INSERT INTO ticket_template_resource (id, template_id,resource_key,resource_value,resource_type,shop_id,gmt_create,gmt_modified) VALUES ");
        for (TicketTemplateResourceDO ticketTemplateResourceDO : resourceList) {
            insertSql.append("(");
            insertSql.append(ticketTemplateResourceDO.getId());
            insertSql.append(",'");
            insertSql.append(escapeSql(ticketTemplateResourceDO.getTemplateId()));
            insertSql.append("',");
            insertSql.append("'");
            insertSql.append(escapeSql(ticketTemplateResourceDO.getResourceKey()));
            insertSql.append("',");
            insertSql.append("'");
            insertSql.append(escapeSql(ticketTemplateResourceDO.getResourceValue()));
            insertSql.append("'");
            insertSql.append(",");
            insertSql.append(ticketTemplateResourceDO.getResourceType());
            insertSql.append(",'");
            insertSql.append(escapeSql(ticketTemplateResourceDO.getShopId()));
            insertSql.append("',");
            insertSql.append("'");
            insertSql.append(DateUtil.format(ticketTemplateResourceDO.getGmtCreate()));
            insertSql.append("'");
            insertSql.append(",");
            insertSql.append("'");
            insertSql.append(DateUtil.format(ticketTemplateResourceDO.getGmtModified()));
            insertSql.append("'");
            insertSql.append("),");
        }
        // Removes the comma after the final row group.
        insertSql.setLength(insertSql.length() - 1);
        String sql = insertSql.toString();
        return this.ticketTemplateDAO.batchExecute(sql);
    }

    /**
     * Updates every listed row in one statement: each column gets its own CASE on template_id with
     * one WHEN per template, and the WHERE IN restricts the statement to those ids.
     */
    private int batchUpdateTicketTemplates(List<TicketTemplateDO> ticketTemplateList) {
        if (CollectionUtil.isEmpty(ticketTemplateList)) {
            return 0;
        }
        // For templates A and B this yields "UPDATE ticket_template SET name = CASE template_id
        // WHEN 'A' THEN 'n1' WHEN 'B' THEN 'n2' END, ... gmt_modified = CASE ... END WHERE
        // template_id IN ('A','B')".
        StringBuilder updateBuilder = new StringBuilder().append("UPDATE ticket_template SET ");
        StringBuilder name = new StringBuilder();
        name.append(" name = CASE template_id ");
        StringBuilder bill_type = new StringBuilder();
        // There is no trailing space here, but buildCaseWhen starts each WHEN with a space, so the
        // text still separates.
        bill_type.append(" bill_type = CASE template_id");
        StringBuilder content = new StringBuilder();
        content.append(" content = CASE template_id ");
        StringBuilder bill_template_version = new StringBuilder();
        bill_template_version.append(" bill_template_version = CASE template_id ");
        StringBuilder enable_flag = new StringBuilder();
        enable_flag.append(" enable_flag = CASE template_id ");
        StringBuilder status_flag = new StringBuilder();
        status_flag.append(" status_flag = CASE template_id ");
        StringBuilder default_flag = new StringBuilder();
        default_flag.append(" default_flag = CASE template_id ");
        StringBuilder version = new StringBuilder();
        version.append(" version = CASE template_id ");
        StringBuilder shop_id = new StringBuilder();
        shop_id.append(" shop_id = CASE template_id ");
        StringBuilder gmt_create = new StringBuilder();
        gmt_create.append(" gmt_create = CASE template_id ");
        StringBuilder gmt_modified = new StringBuilder();
        gmt_modified.append(" gmt_modified = CASE template_id ");

        List<String> templateIdList = new ArrayList<>();

        for (int i = 0; i < ticketTemplateList.size(); i++) {
            TicketTemplateDO ticketTemplate = ticketTemplateList.get(i);
            templateIdList.add(ticketTemplate.getTemplateId());
            // Only the last template closes each CASE with " END,", so every WHEN for a column
            // must be appended before that call.
            boolean isLastRecord = false;
            if (i == ticketTemplateList.size() - 1) {
                isLastRecord = true;
            }

            // Text columns use the quoting variant; numeric columns such as bill_type use
            // buildCaseWhen and are written unquoted.
            buildCaseWhenWithStr(name, ticketTemplate.getTemplateId(), ticketTemplate.getName(), isLastRecord);
            buildCaseWhen(bill_type, ticketTemplate.getTemplateId(), ticketTemplate.getBillType(), isLastRecord);
            buildCaseWhenWithStr(content, ticketTemplate.getTemplateId(), ticketTemplate.getContent(), isLastRecord);
            buildCaseWhen(bill_template_version, ticketTemplate.getTemplateId(), ticketTemplate.getBillTemplateVersion(), isLastRecord);
            buildCaseWhen(enable_flag, ticketTemplate.getTemplateId(), ticketTemplate.getEnableFlag(), isLastRecord);
            buildCaseWhen(status_flag, ticketTemplate.getTemplateId(), ticketTemplate.getStatusFlag(), isLastRecord);
            buildCaseWhen(default_flag, ticketTemplate.getTemplateId(), ticketTemplate.getDefaultFlag(), isLastRecord);
            buildCaseWhen(version, ticketTemplate.getTemplateId(), ticketTemplate.getVersion(), isLastRecord);
            buildCaseWhenWithStr(shop_id, ticketTemplate.getTemplateId(), ticketTemplate.getShopId(), isLastRecord);
            buildCaseWhenWithStr(gmt_create, ticketTemplate.getTemplateId(), DateUtil.format(ticketTemplate.getGmtCreate()), isLastRecord);
            buildCaseWhenWithStr(gmt_modified, ticketTemplate.getTemplateId(), DateUtil.format(ticketTemplate.getGmtModified()), isLastRecord);
            if (isLastRecord) {
                // gmt_modified is the last SET clause, so its trailing comma is cut before WHERE
                // is appended.
                gmt_modified.setLength(gmt_modified.length() - 1);
            }
        }

        // This append order fixes the order of the SET clauses; gmt_modified must stay last
        // because only its comma is removed.
        updateBuilder.append(name);
        updateBuilder.append(bill_type);
        updateBuilder.append(content);
        updateBuilder.append(bill_template_version);
        updateBuilder.append(enable_flag);
        updateBuilder.append(status_flag);
        updateBuilder.append(default_flag);
        updateBuilder.append(version);
        updateBuilder.append(shop_id);
        updateBuilder.append(gmt_create);
        updateBuilder.append(gmt_modified);

        // Joining with "','" inside the outer quotes gives a list such as ('A','B').
        updateBuilder.append(String.format(" WHERE template_id IN ('%s')", StringUtil.join(escapeSqlList(templateIdList).iterator(), "','")));
        return this.ticketTemplateDAO.batchExecute(updateBuilder.toString());
    }

    /**
     * Appends the value as is, so a null field is written as the bare word null.
     */
    private void buildCaseWhen(StringBuilder sb, Object templateIdObj, Object fieldObj, boolean isLastRecord) {
        sb.append(" WHEN '");
        sb.append(escapeSql(templateIdObj));
        sb.append("' THEN ");
        sb.append(fieldObj);
        sb.append(isLastRecord ? " END," : "");
    }

    private void buildCaseWhenWithStr(StringBuilder sb, Object templateIdObj, Object fieldObj, boolean isLastRecord) {
        sb.append(" WHEN '");
        sb.append(escapeSql(templateIdObj));
        sb.append("' THEN '");
        sb.append(escapeSql(fieldObj));
        // On the last record the closing quote and " END," are appended together.
        sb.append(isLastRecord ? "' END," : "'");
    }

    private String buildDeleteSql(String tableName, String shopId, String condition) {
        // The condition is inserted unchanged; only the shop id is escaped here. Example: DELETE
        // FROM ticket_template_resource where shop_id ='s1' and template_id IN ('a' , 'b').
        return String.format("DELETE FROM %s where shop_id ='%s' and %s", tableName, escapeSql(shopId), condition);
    }

    private String buildSqlInCondition(String strKey, List<String> inValueList) {
        // For key template_id and values a and b this produces template_id IN ('a' , 'b').
        return String.format("%s IN ('%s')", strKey, StringUtil.join(escapeSqlList(inValueList).iterator(), "' , '"));
    }

    @Override
    public boolean batchSaveOrUpdateTemplate(List<TicketTemplateModel> ticketTemplateModelList) {
        if (CollectionUtil.isEmpty(ticketTemplateModelList)) {
            return true;
        }

        List<TicketTemplateDO> ticketTemplateDOList = TicketTemplateConvert.INSTANCE.listTicketTemplateModel2DO(ticketTemplateModelList);
        // Only non-empty template ids go into the lookup, so a template without one cannot match a
        // stored id and ends up in the insert list.
        List<String> thirdpartyTemplateIdList = ListUtil.list(false);
        for (TicketTemplateDO ticketTemplateDO : ticketTemplateDOList) {
            if (ObjectUtil.isNotEmpty(ticketTemplateDO.getTemplateId())) {
                thirdpartyTemplateIdList.add(ticketTemplateDO.getTemplateId());
            }
        }
        // The lookup is scoped to the shop id of the first model alone, so every model in the
        // batch is treated as belonging to that shop.
        String sql = String.format("select template_id from ticket_template where template_id IN ('%s') and shop_id = '%s'", StringUtil.join(escapeSqlList(thirdpartyTemplateIdList).iterator(), "' , '"), escapeSql(ticketTemplateModelList.get(0).getShopId()));
        List<String> templateIdsInDB = this.ticketTemplateDAO.queryIdsBySql(sql);

        List<TicketTemplateDO> insertList = ListUtil.list(false);
        List<TicketTemplateDO> updateList = ListUtil.list(false);

        for (TicketTemplateDO ticketTemplateDO : ticketTemplateDOList) {
            // A template whose id already exists for that shop is updated in place; any other
            // template is inserted as a new row.
            if (templateIdsInDB.contains(ticketTemplateDO.getTemplateId())) {
                updateList.add(ticketTemplateDO);
            } else {
                insertList.add(ticketTemplateDO);
            }
        }

        // Inserts run before updates, and each call is skipped when its list is empty.
        if (CollectionUtil.isNotEmpty(insertList)) {
            this.batchInsertTicketTemplate(insertList);
        }
        if (CollectionUtil.isNotEmpty(updateList)) {
            this.batchUpdateTicketTemplates(updateList);
        }
        return true;
    }

    @Override
    public boolean batchSaveResource(List<TicketTemplateResourceModel> resourceModels) {
        List<TicketTemplateResourceDO> resourceDOList = TicketTemplateConvert.INSTANCE.listResourceModel2DO(resourceModels);
        int result = this.batchInsertTicketTemplateResource(resourceDOList);
        return result == resourceModels.size();
    }

    @Override
    public boolean deleteResources(List<String> templateIdList, String shopId) {
        // An empty id list issues no DELETE and counts as success.
        if (CollectionUtil.isEmpty(templateIdList)) {
            return true;
        }
        String tableName = "ticket_template_resource";
        String condition = buildSqlInCondition("template_id", templateIdList);
        String sql = buildDeleteSql(tableName, shopId, condition);
        int result = this.ticketTemplateDAO.batchExecute(sql);
        // Reports false when nothing matched, even if the statement itself ran.
        return result > 0;
    }

    @Override
    public List<TicketTemplateModel> getAllShopTicketTemplates(Long shopId) {
        List<TicketTemplateDO> ticketTemplateDOS = ticketTemplateDAO.queryAllShopTicketTemplates(shopId);
        return TicketTemplateConvert.INSTANCE.listTicketTemplateDO2Model(ticketTemplateDOS);
    }

    @Override
    public TicketTemplateModel getEnableTemplateByBillType(Integer billType, Integer platformChannel, Long shopId) {
        TicketTemplateDO ticketTemplateDO = ticketTemplateDAO.queryTemplateByBillType(billType, platformChannel, shopId);
        return TicketTemplateConvert.INSTANCE.ticketTemplateDO2Model(ticketTemplateDO);
    }

    @Override
    public TicketTemplateModel getTicketTemplateByTemplateId(String templateId, String shopId) {
        TicketTemplateDO ticketTemplateDO = ticketTemplateDAO.queryByTemplateId(templateId, shopId);
        return TicketTemplateConvert.INSTANCE.ticketTemplateDO2Model(ticketTemplateDO);
    }

    @Override
    public Integer getTicketTemplateCount(Long shopId) {
        return ticketTemplateDAO.getTicketTemplateCount(shopId);
    }

    @Override
    public List<TicketTemplateResourceModel> getTicketTemplateResourceByTemplateId(String templateId, String shopId) {
        List<TicketTemplateResourceDO> ticketTemplateResourceDOList = ticketTemplateDAO.queryResourcesByTemplateId(templateId, shopId);
        return TicketTemplateConvert.INSTANCE.listResourceDO2Model(ticketTemplateResourceDOList);
    }

    @Override
    public List<TicketTemplateResourceModel> getValidTicketTemplateResources(Long shopId) {
        List<TicketTemplateResourceDO> ticketTemplateResourceDOList = ticketTemplateDAO.queryValidResources(shopId);
        return TicketTemplateConvert.INSTANCE.listResourceDO2Model(ticketTemplateResourceDOList);
    }

    /**
     * Runs after Spring injects the factory and before the bean is handed out, which is what makes
     * ticketTemplateDAO usable in the other methods.
     */
    @PostConstruct
    public void init() {
        ticketTemplateDAO = (TicketTemplateDAO) posBaseDaoFactory.createDao(TicketTemplateDAO.class);
    }

    @Override
    public void updateTicketTemplateResource(TicketTemplateResourceModel model) {
        // 更新字段处理状态和文件路径
        String sql = String.format("UPDATE ticket_template_resource SET process_status = '%s', file_path = '%s' WHERE id = '%s' and shop_id = '%s'",
                escapeSql(model.getProcessStatus()), escapeSql(model.getFilePath()), escapeSql(model.getId()), escapeSql(model.getShopId()));
        // The affected row count is discarded, so a missing id or shop match passes without any
        // signal to the caller.
        ticketTemplateDAO.batchExecute(sql);
    }
}
