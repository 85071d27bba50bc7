/*
 * Builds SQL text for the pos_base_settings table and runs it through a delegate DAO that the
 * factory creates during init. Until init has run, every call that reaches baseSettingDAO fails.
 * Callers pass queries, rows or ids. Shared helpers turn these into where clauses, values tuples
 * or set lists. String values go through escapeLiteral and RepositoryUtil wrapping, while numbers
 * are appended as they are. The finished string then goes to countBy, findAllFieldsByDynamicSql,
 * insert, update or selectIdListByModuleList. The select and count statements start with "where
 * 1=1", so each filter can be appended as " and ...", with or without earlier filters.
 */
package com.ralrolia.saas.pos.base.settings.repository.dao;

import com.alibaba.androidspring.annotation.PostConstruct;
import com.alibaba.fastjson.JSON;
import com.ralrolia.saas.pos.base.common.util.RepositoryUtil;
import com.ralrolia.saas.pos.base.settings.common.enums.SortRuleEnum;
import com.ralrolia.saas.pos.base.settings.dao.PosBaseSettingsDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PosBaseSettingsDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;
import com.ralrolia.saas.pos.base.settings.repository.enmus.StatusFlagEnums;
import com.ralrolia.saas.pos.base.settings.repository.query.BaseSettingQuery;
import com.ralrolia.saas.pos.common.context.BaseProcessContext;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;
import com.ralrolia.saas.pos.common.utils.LoggerUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implements PosBaseSettingsDAO itself, passing the interface's raw-SQL methods on to
 * baseSettingDAO and adding typed methods that build that SQL.
 */
@Service
public class BaseSettingDaoRepository implements PosBaseSettingsDAO{

    private static final Logger LOG = LoggerFactory.getLogger("SYNC_DOWN_MODULE");
    /**
     * These eight columns are the only ones that joinSqlByCondition selects.
     */
    private static final List<String> selectAllFields = new ArrayList<>(Arrays.asList("id", "origin_id", "relate_id", "module_code", "module_value", "sub_module_value", "sort","status_flag"));

    /**
     * Assigned in init from the factory and read by every delegating method.
     */
    public PosBaseSettingsDAO baseSettingDAO;

    @Autowired
    public PosBaseDaoFactory posBaseSettingsDaoFactory;

    /**
     * Appends " and key=value" with the value escaped and wrapped as a string literal. For
     * example, key module_code and value a'b give the escaped value a''b.
     */
    private void appendConditionSql(String conditionKey,String conditionMappingValue,StringBuilder sql){
        sql.append(" and ");
        sql.append(conditionKey);
        sql.append("=");
        sql.append(wrapStrIdentify(conditionMappingValue));
    }

    /**
     * Joins the values with the given separator. The result goes through StringUtil.addPrefixIfNot
     * with "(" and appendIfMissing with ")" to form the IN list. The values are not escaped here,
     * so callers escape them first.
     */
    private void appendInSql(String conditionKey , List<?> conditionMappingValue, StringBuilder sql , String split){
        sql.append(" and ");
        sql.append(conditionKey);
        sql.append(" ");
        sql.append("in ");
        sql.append(StringUtil.appendIfMissing(StringUtil.addPrefixIfNot(RepositoryUtil.joinInStr(conditionMappingValue.iterator(),split),"("),")"));
    }

    /**
     * A single value becomes an equality test, escaped inside wrapStrIdentify. Two or more values
     * become an IN list, escaped with escapeLiterals. The list must be non-null. Callers in this
     * class pass only non-empty lists.
     */
    private void appendListStrCondition(String colName , List<String> conditionBizValue , StringBuilder sqlBuilder){
        if (conditionBizValue.size() == 1) {
            appendConditionSql(colName,conditionBizValue.get(0),sqlBuilder);
        }else {
            appendInSql(colName,escapeLiterals(conditionBizValue),sqlBuilder,"','");
        }
    }

    /**
     * Doubles each single quote, so O'Neil becomes O''Neil. A null value stays null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private static List<String> escapeLiterals(List<String> values) {
        List<String> escaped = new ArrayList<>(values.size());
        for (String value : values) {
            escaped.add(escapeLiteral(value));
        }
        return escaped;
    }

    /**
     * Numbers are appended without quotes or escaping, for example " and status_flag=1".
     */
    private void appendConditionSql(String conditionKey,Number conditionMappingValue,StringBuilder sql){
        sql.append(" and ");
        sql.append(conditionKey);
        sql.append("=");
        sql.append(conditionMappingValue);
    }

    /**
     * Builds one parenthesised VALUES tuple. Its order must match the column list in insert and
     * insertBatch. Missing values fall back to these defaults: id 0, the three ids as 0,
     * status_flag enabled, the module strings as SQL null, sort 0, both dates the current time,
     * and the shop id from the thread's BasicContext.
     */
    private StringBuilder joinColumnValueSql(PosBaseSettingsDO settingsDO){
        StringBuilder sql = new StringBuilder();
        sql.append("(");
        sql.append(ObjectUtil.isNotNull(settingsDO.getId()) ? settingsDO.getId() : 0);
        sql.append(",");
        sql.append(StringUtil.isNotEmpty(settingsDO.getOriginId()) ? wrapStrIdentify(settingsDO.getOriginId()) : "0");
        sql.append(",");
        sql.append(StringUtil.isNotEmpty(settingsDO.getRelateId()) ? wrapStrIdentify(settingsDO.getRelateId()) : "0");
        sql.append(",");
        sql.append(StringUtil.isNotEmpty(settingsDO.getDeviceId()) ? wrapStrIdentify(settingsDO.getDeviceId()) : "0");
        sql.append(",");
        sql.append(ObjectUtil.isNotNull(settingsDO.getStatusFlag()) ? settingsDO.getStatusFlag() : StatusFlagEnums.STAT_ENABLE.getValue());
        sql.append(",");
        sql.append(StringUtil.isNotEmpty(settingsDO.getModuleCode()) ? wrapStrIdentify(settingsDO.getModuleCode()) : "null");
        sql.append(",");
        sql.append(StringUtil.isNotEmpty(settingsDO.getModuleValue()) ? wrapStrIdentify(settingsDO.getModuleValue()) : "null");
        sql.append(",");
        sql.append(StringUtil.isNotEmpty(settingsDO.getSubModuleValue()) ? wrapStrIdentify(settingsDO.getSubModuleValue()) : "null");
        sql.append(",");
        sql.append(ObjectUtil.isNotNull(settingsDO.getSort()) ? settingsDO.getSort() : 0);
        sql.append(",");
        sql.append(RepositoryUtil.joinWrapDateStr(ObjectUtil.isNotNull(settingsDO.getGmtCreate()) ? settingsDO.getGmtCreate() : new Date()));
        sql.append(",");
        sql.append(RepositoryUtil.joinWrapDateStr(ObjectUtil.isNotNull(settingsDO.getGmtModified()) ? settingsDO.getGmtModified() : new Date()));
        sql.append(",");
        sql.append(ObjectUtil.isNotNull(settingsDO.getShopId()) ? settingsDO.getShopId() : BaseProcessContext.getBasicContext().getKryShopId());
        // Closes the tuple with ")" only if it is missing, then puts that text back into the same
        // builder so the caller gets a StringBuilder.
        String closedSql = StringUtil.appendIfMissing(sql, ")");
        sql.delete(0, sql.length()).append(closedSql);
        return sql;
    }

    private String wrapStrIdentify(String value){
        return RepositoryUtil.joinPrefixAndSuffixStr(escapeLiteral(value));
    }

    /**
     * A null query adds no conditions, and so does a query whose filters are all empty. Filters
     * are appended in a fixed order: module_code, sub_module_value, status_flag, origin_id,
     * relate_id, device_id.
     */
    private void wrapWhereCondition(BaseSettingQuery query , StringBuilder sqlBuilder) {
        if (ObjectUtil.isNull(query)) {
            return;
        }
        if (CollectionUtil.isNotEmpty(query.getModuleCodeList())) {
            appendListStrCondition("module_code", query.getModuleCodeList(), sqlBuilder);
        }
        if (CollectionUtil.isNotEmpty(query.getSubModuleValueList())) {
            appendListStrCondition("sub_module_value", query.getSubModuleValueList(), sqlBuilder);
        }
        if (ObjectUtil.isNotNull(query.getStatusFlag())) {
            appendConditionSql("status_flag", query.getStatusFlag(), sqlBuilder);
        }
        if (CollectionUtil.isNotEmpty(query.getOriginalIds())) {
            appendListStrCondition("origin_id", query.getOriginalIds(), sqlBuilder);
        }
        if (CollectionUtil.isNotEmpty(query.getRelateIds())) {
            appendListStrCondition("relate_id", query.getRelateIds(), sqlBuilder);
        }
        if (StringUtil.isNotEmpty(query.getDeviceId())) {
            appendConditionSql("device_id",query.getDeviceId(),sqlBuilder);
        }
    }


    @Override
    public Integer countBy(String sql) {
        return baseSettingDAO.countBy(sql);
    }

    /**
     * For example, a query with moduleCodeList ["a"] and statusFlag 1 gives "select count(1) from
     * pos_base_settings where 1=1 and module_code=" plus the wrapped a, then " and status_flag=1".
     */
    public Integer countByParam(BaseSettingQuery query) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("select count(1) ");
        sqlBuilder.append("from pos_base_settings where 1=1");
        wrapWhereCondition(query,sqlBuilder);
        return countBy(sqlBuilder.toString());
    }

    public void deleteByOriginalIds(List<String> originalIds, String moduleCode) {
        // If either argument is empty, the method returns without running any SQL, so no delete
        // can run without both an id list and a module code.
        if (StringUtil.isEmpty(moduleCode) || CollectionUtil.isEmpty(originalIds)) {
            return;
        }
        StringBuilder sql = new StringBuilder();
        // The ids are escaped and joined with "','". Here the parentheses come from the literal
        // text on either side, not from the IN helper.
        String joinInStr = RepositoryUtil.joinInStr(escapeLiterals(originalIds).iterator(), "','");
        sql.append("delete from pos_base_settings where origin_id in (");
        sql.append(joinInStr);
        sql.append(")");
        sql.append(" and module_code=");
        sql.append(wrapStrIdentify(moduleCode));
        LoggerUtil.info(LOG, "delete setting sql={0}", JSON.toJSONString(sql.toString()));
        // The delete runs through update and its result is discarded.
        update(sql.toString());
    }

    @Override
    public List<PosBaseSettingsDO> findAllFieldsByDynamicSql(String sql) {
        return baseSettingDAO.findAllFieldsByDynamicSql(sql);
    }

    public List<PosBaseSettingsDO> findDataByCondition(BaseSettingQuery baseSettingQuery) {
        return findAllFieldsByDynamicSql(joinSqlByCondition(baseSettingQuery));
    }

    @PostConstruct
    @javax.annotation.PostConstruct
    public void init() throws Exception{
        this.baseSettingDAO = (PosBaseSettingsDAO) this.posBaseSettingsDaoFactory.createDao(PosBaseSettingsDAO.class);
    }

    /**
     * Builds a single-row insert. The column list must stay in step with the tuple order in
     * joinColumnValueSql.
     */
    public int insert(PosBaseSettingsDO posBaseSettingsDO) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into pos_base_settings (id,origin_id,relate_id,device_id,status_flag,module_code,module_value,sub_module_value,sort,gmt_create,gmt_modified,shop_id)");
        StringBuilder joinSql = joinColumnValueSql(posBaseSettingsDO);
        sql.append(" values ").append(joinSql);
        return insert(sql.toString());
    }

    /**
     * A null or empty list returns 0 without touching the database. Otherwise all rows go into one
     * multi-row insert statement.
     */
    public int insertBatch(List<PosBaseSettingsDO> posBaseSettingsDOList) {
        if (CollectionUtil.isEmpty(posBaseSettingsDOList)) {
            return 0;
        }
        LoggerUtil.info(LOG,"insert execute PosBaseSettingsDO data={0}", JsonUtil.toJSONString(posBaseSettingsDOList));
        StringBuilder sql = new StringBuilder();
        sql.append("insert into pos_base_settings (id,origin_id,relate_id,device_id,status_flag,module_code,module_value,sub_module_value,sort,gmt_create,gmt_modified,shop_id)");
        StringBuilder joinSql = new StringBuilder();
        // Each tuple is followed by a comma, and the trailing comma is removed afterwards. For
        // example, two rows become "values (...),(...)".
        for (PosBaseSettingsDO posBaseSettingsDO : posBaseSettingsDOList) {
            joinSql.append(joinColumnValueSql(posBaseSettingsDO));
            joinSql.append(",");
        }
        String joinSqlStr = StringUtil.removeSuffix(joinSql, ",");
        joinSql.delete(0, joinSql.length()).append(joinSqlStr);
        sql.append(" values ").append(joinSql);
        return insert(sql.toString());
    }

    /**
     * Unlike wrapWhereCondition, this method dereferences baseSettingQuery, so the query must be
     * non-null.
     */
    public String joinSqlByCondition(BaseSettingQuery baseSettingQuery) {
        StringBuilder sql = new StringBuilder();
        sql.append("select ");
        sql.append(StringUtil.join(selectAllFields.iterator(), " , "));
        sql.append(" from pos_base_settings where 1=1 ");
        wrapWhereCondition(baseSettingQuery,sql);
        // Only DESC sorts descending. Any other sort rule, including null, sorts ascending. The
        // sort column is inserted as given.
        if (SortRuleEnum.DESC == baseSettingQuery.getSortRule()) {
            sql.append(" order by ");
            sql.append(baseSettingQuery.getSortColumn());
            sql.append(" desc");
        }else {
            sql.append(" order by ");
            sql.append(baseSettingQuery.getSortColumn());
            sql.append(" asc");
        }
        return sql.toString();
    }

    @Override
    public List<String> queryModuleCodes() {
        return baseSettingDAO.queryModuleCodes();
    }

    @Override
    public List<Long> selectIdListByModule(String moduleCode) {
        return baseSettingDAO.selectIdListByModule(moduleCode);
    }

    /**
     * An empty or null list returns an empty list without running a query. The SQL selects
     * origin_id from enabled rows (status_flag=1) matching the module codes.
     */
    public List<Long> selectIdListByModuleList(List<String> moduleCodeList) {
        if (CollectionUtil.isEmpty(moduleCodeList)) {
            return Collections.emptyList();
        }
        StringBuilder selectSql = new StringBuilder("select origin_id from pos_base_settings where status_flag=1");
        appendListStrCondition("module_code",moduleCodeList,selectSql);
        return selectIdListByModuleList(selectSql.toString());
    }

    @Override
    public int update(String dynamicSql) {
        return baseSettingDAO.update(dynamicSql);
    }

    /**
     * Only fields that are non-null, or non-empty for strings, get a set clause. originalId must
     * be non-null because toString is called on it. For example, statusFlag 0, sort 3 and
     * originalId 42 give "update pos_base_settings set status_flag=0,sort=3 where origin_id=" plus
     * the wrapped 42.
     */
    public int updateByOriginalId(PosBaseSettingsDO posBaseSettingsDO, Long originalId) {
        StringBuilder sql = new StringBuilder();
        sql.append("update pos_base_settings set ");
        if (ObjectUtil.isNotNull(posBaseSettingsDO.getId())) {
            sql.append("id=");
            sql.append(posBaseSettingsDO.getId());
            sql.append(",");
        }
        // The DO's originId only decides whether origin_id is written. The value written is the
        // originalId argument.
        if (StringUtil.isNotEmpty(posBaseSettingsDO.getOriginId())) {
            sql.append("origin_id=");
            sql.append(wrapStrIdentify(originalId.toString()));
            sql.append(",");
        }
        if (StringUtil.isNotEmpty(posBaseSettingsDO.getDeviceId())) {
            sql.append("device_id=");
            sql.append(wrapStrIdentify(posBaseSettingsDO.getDeviceId()));
            sql.append(",");
        }
        if (StringUtil.isNotEmpty(posBaseSettingsDO.getRelateId())) {
            sql.append("relate_id=");
            sql.append(wrapStrIdentify(posBaseSettingsDO.getRelateId()));
            sql.append(",");
        }
        if (ObjectUtil.isNotNull(posBaseSettingsDO.getStatusFlag())) {
            sql.append("status_flag=");
            sql.append(posBaseSettingsDO.getStatusFlag());
            sql.append(",");
        }
        if (StringUtil.isNotEmpty(posBaseSettingsDO.getModuleCode())) {
            sql.append("module_code=");
            sql.append(wrapStrIdentify(posBaseSettingsDO.getModuleCode()));
            sql.append(",");
        }
        if (StringUtil.isNotEmpty(posBaseSettingsDO.getModuleValue())) {
            sql.append("module_value=");
            sql.append(wrapStrIdentify(posBaseSettingsDO.getModuleValue()));
            sql.append(",");
        }
        if (StringUtil.isNotEmpty(posBaseSettingsDO.getSubModuleValue())) {
            sql.append("sub_module_value=");
            sql.append(wrapStrIdentify(posBaseSettingsDO.getSubModuleValue()));
            sql.append(",");
        }
        if (ObjectUtil.isNotNull(posBaseSettingsDO.getSort())) {
            sql.append("sort=");
            sql.append(posBaseSettingsDO.getSort());
            sql.append(",");
        }
        if (ObjectUtil.isNotNull(posBaseSettingsDO.getGmtCreate())) {
            sql.append("gmt_create=");
            sql.append(RepositoryUtil.joinWrapDateStr(posBaseSettingsDO.getGmtCreate()));
            sql.append(",");
        }
        if (ObjectUtil.isNotNull(posBaseSettingsDO.getGmtModified())) {
            sql.append("gmt_modified=");
            sql.append(RepositoryUtil.joinWrapDateStr(posBaseSettingsDO.getGmtModified()));
            sql.append(",");
        }
        if (ObjectUtil.isNotNull(posBaseSettingsDO.getShopId())) {
            sql.append("shop_id=");
            sql.append(posBaseSettingsDO.getShopId());
            sql.append(",");
        }
        // Removes the comma left after the last set clause before the where clause is added.
        String formatSql = StringUtil.removeSuffix(sql, ",");
        sql.delete(0,sql.length()).append(formatSql);
        sql.append(" where ");
        sql.append("origin_id=");
        sql.append(wrapStrIdentify(originalId.toString()));
        return update(sql.toString());
    }

    @Override
    public int insert(String sql) {
        LoggerUtil.info(LOG, "insert execute sql={0}", sql);
        return baseSettingDAO.insert(sql);
    }

    @Override
    public List<Long> selectIdListByModuleList(String sql) {
        return baseSettingDAO.selectIdListByModuleList(sql);
    }
}
