/*
 * Stores and reads business settings rows in a single table by building SQL text and passing it to
 * a DAO that is obtained from a factory in init(). Reads start from a shared WHERE builder that
 * always filters on status flag and adds optional equality or IN filters. The reads then add
 * either a row limit or sorting and paging. Writes first look up which (data_id, type) pairs
 * already exist, then send one UPDATE per existing row and one multi-row INSERT for the rest.
 * Typed reads pass the loaded rows to BizSettingsConvert, which turns them into models or values.
 */
package com.ralrolia.saas.pos.base.settings.repository.impl;

import com.alibaba.androidspring.annotation.PostConstruct;
import com.ralrolia.saas.pos.base.common.util.RepositoryUtil;
import com.ralrolia.saas.pos.base.settings.common.enums.SortRuleEnum;
import com.ralrolia.saas.pos.base.settings.dao.PosBizSettingsDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PosBizSettingsDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;
import com.ralrolia.saas.pos.base.settings.model.biz.PosBizSettingsModel;
import com.ralrolia.saas.pos.base.settings.repository.BizSettingsRepository;
import com.ralrolia.saas.pos.base.settings.repository.converter.BizSettingsConvert;
import com.ralrolia.saas.pos.base.settings.repository.enmus.StatusFlagEnums;
import com.ralrolia.saas.pos.base.settings.repository.query.BizSettingsQuery;
import com.ralrolia.saas.pos.common.error.CommonErrorCode;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.ListUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.ralrolia.saas.pos.common.exception.CommonBizException;

@Component
public class BizSettingsRepositoryImpl implements BizSettingsRepository {

    private static final Logger LOGGER = LoggerFactory.getLogger("BASE_MODULE");

    @Autowired
    private PosBaseDaoFactory daoFactory;
    /**
     * Stays null until init() runs; every query and save method calls it, so none of them may run
     * before init().
     */
    private PosBizSettingsDAO posBizSettingsDAO;

    /**
     * Column and table constants carry leading and trailing spaces so the builders can concatenate
     * them directly, e.g. TABLE_NAME followed by "SET ..." still yields a valid keyword gap.
     */
    public static final String TABLE_NAME = " pos_biz_settings ";

    public static final String FIELD_VALUE = " value ";
    public static final String FIELD_VERSION = " version ";
    public static final String FIELD_DATA_ID = " data_id ";
    public static final String FIELD_DEVICE_ID = " device_id ";
    public static final String FIELD_RELATE_DATA_ID = " relate_data_id ";
    public static final String FIELD_TYPE = " type ";
    public static final String FIELD_SUB_TYPE = " sub_type ";
    public static final String FIELD_THIRD_TYPE = " third_type ";
    public static final String FIELD_SORT = " sort ";
    public static final String FIELD_STATUS_FLAG = " status_flag ";

    /**
     * Column order here must match the value order written per row in genInsertSql, because the
     * INSERT lists these columns and then the values positionally.
     */
    public static final String FIELD_ALL = StringUtil.builder(
            " gmt_create, gmt_modified, shop_id, env, ")
            .append(FIELD_VALUE).append(", ")
            .append(FIELD_VERSION).append(", ")
            .append(FIELD_DATA_ID).append(", ")
            .append(FIELD_DEVICE_ID).append(", ")
            .append(FIELD_RELATE_DATA_ID).append(", ")
            .append(FIELD_TYPE).append(", ")
            .append(FIELD_SUB_TYPE).append(", ")
            .append(FIELD_THIRD_TYPE).append(", ")
            .append(FIELD_SORT).append(", ")
            .append(FIELD_STATUS_FLAG).toString();

    /**
     * Narrower column list read by queryVersion; it leaves out value, shop, env, device and relate
     * columns.
     */
    public static final String VERSION_FIELD = StringUtil.builder()
            .append(FIELD_VERSION).append(", ")
            .append(FIELD_DATA_ID).append(", ")
            .append(FIELD_TYPE).append(", ")
            .append(FIELD_SUB_TYPE).append(", ")
            .append(FIELD_THIRD_TYPE).append(", ")
            .append(FIELD_SORT).append(", ")
            .append(FIELD_STATUS_FLAG).toString();

    /**
     * 通用查询条件拼接，查询字段由传参决定
     */
    private static StringBuilder genCommQuerySql(BizSettingsQuery bizSettingsQuery, String field) {
        // "WHERE 1=1" lets every later condition start with " AND " whether or not an earlier one
        // was added.
        StringBuilder sql = StringUtil.builder("SELECT ");
        sql.append(field);
        sql.append(" FROM ");
        sql.append(TABLE_NAME);
        sql.append(" WHERE 1=1 ");
        // With no query, or no status flag in it, the filter falls back to the enabled flag, so
        // disabled rows are returned only when a flag is asked for explicitly.
        if (ObjectUtil.isNotNull(bizSettingsQuery) && bizSettingsQuery.getStatusFlag() != null) {
            sql.append(toAndEqualsCondition(FIELD_STATUS_FLAG, "" + bizSettingsQuery.getStatusFlag()));
        } else {
            sql.append(toAndEqualsCondition(FIELD_STATUS_FLAG, "" + StatusFlagEnums.STAT_ENABLE.getValue()));
        }
        // Each of these builders returns an empty StringBuilder for an empty value or list, so
        // unset criteria add nothing to the WHERE clause.
        if (ObjectUtil.isNotNull(bizSettingsQuery)) {

            sql.append(toInCondition(FIELD_DATA_ID, bizSettingsQuery.getDataIds()));
            sql.append(toAndEqualsCondition(FIELD_DEVICE_ID, bizSettingsQuery.getDeviceId()));
            sql.append(toInCondition(FIELD_RELATE_DATA_ID, bizSettingsQuery.getRelateDataIds()));
            sql.append(toInCondition(FIELD_TYPE, bizSettingsQuery.getTypes()));
            sql.append(toInCondition(FIELD_SUB_TYPE, bizSettingsQuery.getSubTypes()));
            sql.append(toInCondition(FIELD_THIRD_TYPE, bizSettingsQuery.getThirdTypes()));

        }

        return sql;
    }

    /**
     * Builds a lookup of the rows matching any (data_id, type) pair in the list. The list must not
     * be empty: the trailing-OR trim below would then call setLength(-1) and throw. saveDO checks
     * for this before calling.
     */
    private StringBuilder genExistedSql(String column, List<PosBizSettingsDO> posBizSettingsDOList) {
        StringBuilder sql = StringUtil.builder("SELECT ");
        sql.append(column);
        sql.append(" FROM ");
        sql.append(TABLE_NAME);
        sql.append(" WHERE ");

        for (PosBizSettingsDO configInfoDO : posBizSettingsDOList) {
            sql.append(" ( ");

            sql.append(FIELD_DATA_ID);
            sql.append(" = ");
            sql.append(strValue(configInfoDO.getDataId()));

            sql.append(" AND ");

            sql.append(FIELD_TYPE);
            sql.append(" = ");
            sql.append(strValue(configInfoDO.getType()));

            sql.append(" ) OR ");
        }
        // Each pair adds " ( data_id = .. AND type = .. ) OR ", so the last "OR" is always the
        // trailing one. Cutting there leaves "... ) " before the semicolon, e.g. two items give "(
        // A ) OR ( B ) ;".
        int index = sql.lastIndexOf("OR");

        sql.setLength(index);
        sql.append(";");

        return sql;
    }


    /**
     * 插入配置
     */
    private static StringBuilder genInsertSql(List<PosBizSettingsDO> posBizSettingsDOList) {
        StringBuilder sql = StringUtil.builder("INSERT INTO ");

        sql.append(TABLE_NAME);

        sql.append(" (");
        sql.append(FIELD_ALL);
        sql.append(" ) VALUES ");

        for (PosBizSettingsDO configInfoDO : posBizSettingsDOList) {
            sql.append(" ( ");

            // Dates are written as epoch milliseconds, and a missing date appends the text "null",
            // so the column gets SQL NULL.
            sql.append(configInfoDO.getGmtCreate() == null ? null : configInfoDO.getGmtCreate().getTime());
            sql.append(", ");

            sql.append(configInfoDO.getGmtModified() == null ? null : configInfoDO.getGmtModified().getTime());
            sql.append(", ");

            sql.append(strValue(configInfoDO.getShopId()));
            sql.append(", ");

            sql.append(strValue(configInfoDO.getEnv()));
            sql.append(", ");

            sql.append(strValue(configInfoDO.getValue()));
            sql.append(", ");

            // Version, sort and status flag are numeric and are appended bare; a null object here
            // also becomes the text "null".
            sql.append(configInfoDO.getVersion());
            sql.append(", ");

            sql.append(strValue(configInfoDO.getDataId()));
            sql.append(", ");

            sql.append(strValue(configInfoDO.getDeviceId()));
            sql.append(", ");

            sql.append(strValue(configInfoDO.getRelateDataId()));
            sql.append(", ");

            sql.append(strValue(configInfoDO.getType()));
            sql.append(", ");

            sql.append(strValue(configInfoDO.getSubType()));
            sql.append(", ");

            sql.append(strValue(configInfoDO.getThirdType()));
            sql.append(", ");

            sql.append(configInfoDO.getSort());
            sql.append(", ");

            sql.append(configInfoDO.getStatusFlag());

            sql.append(" ), ");
        }
        // Each row ends with " ), "; dropping the last two characters removes the final ", " and
        // leaves " )". Callers must pass a non-empty list, which saveDO ensures.
        int index = sql.length() - 2;

        sql.setLength(index);
        sql.append(";");

        return sql;
    }

    /**
     * 查询配置，支持排序
     */
    private static StringBuilder genQuerySql(BizSettingsQuery bizSettingsQuery, String field) {
        StringBuilder sql = genCommQuerySql(bizSettingsQuery, field);

        // Caller-supplied sort fields are joined with ", " and share one sort rule. Without them,
        // rows are ordered by sort ascending and then by version descending.
        if (CollectionUtil.isNotEmpty(bizSettingsQuery.getSortFields())) {
            sql.append(" ORDER BY ");
            sql.append(join(bizSettingsQuery.getSortFields(), ", "));
            sql.append(" ");
            sql.append(bizSettingsQuery.getSortRule());

        } else {

            sql.append(" ORDER BY ");
            sql.append(FIELD_SORT);
            sql.append(" ASC, ");

            sql.append(FIELD_VERSION);
            sql.append(" DESC ");
        }

        // Paging applies only when both page and size are set, and page is 1-based: page 3, size
        // 20 gives offset 40 and "LIMIT 40, 20".
        if (ObjectUtil.isNotNull(bizSettingsQuery.getPage()) && ObjectUtil.isNotNull(bizSettingsQuery.getSize())) {
            int offset = (bizSettingsQuery.getPage() - 1) * bizSettingsQuery.getSize();
            // A page of 0 gives a negative offset (0 - 1) * size, and a size of 0 or less is
            // rejected even on page 1; both throw instead of producing a query.
            if (offset < 0 || bizSettingsQuery.getSize() <= 0) {
                throw new CommonBizException(CommonErrorCode.BIZ_ERROR.getCode(), "page, size不正确");
            }

            sql.append(" LIMIT ");
            sql.append(offset);
            sql.append(", ");
            sql.append(bizSettingsQuery.getSize());
        }

        return sql;
    }

    /**
     * Produces one UPDATE per row, each matched by data_id and type. Only non-empty string fields
     * and non-null numeric fields are written, so a blank field keeps its stored value.
     */
    private static List<StringBuilder> genUpdateSql(List<PosBizSettingsDO> configInfoDOList) {
        if (CollectionUtil.isEmpty(configInfoDOList)) {
            return ListUtil.empty();
        }

        List<StringBuilder> list = ListUtil.list(true);
        for (PosBizSettingsDO configInfoDO : configInfoDOList) {
            StringBuilder sql = StringUtil.builder("UPDATE ");

            sql.append(TABLE_NAME);

            // gmt_modified is always set first with the current time, which lets every optional
            // assignment below begin with ", ".
            sql.append("SET gmt_modified = ");
            sql.append(System.currentTimeMillis());
            sql.append(" ");

            if (StringUtil.isNotEmpty(configInfoDO.getValue())) {
                sql.append(", ");
                sql.append(FIELD_VALUE);
                sql.append(" = ");
                sql.append(strValue(configInfoDO.getValue()));
            }

            if (ObjectUtil.isNotNull(configInfoDO.getVersion())) {
                sql.append(", ");
                sql.append(FIELD_VERSION);
                sql.append(" = ");
                sql.append(configInfoDO.getVersion());
            }

            if (StringUtil.isNotEmpty(configInfoDO.getRelateDataId())) {
                sql.append(", ");
                sql.append(FIELD_RELATE_DATA_ID);
                sql.append(" = ");
                sql.append(strValue(configInfoDO.getRelateDataId()));
            }

            // Type also appears in the WHERE clause, so a matched row already holds this value and
            // the assignment leaves it unchanged.
            if (StringUtil.isNotEmpty(configInfoDO.getType())) {
                sql.append(", ");
                sql.append(FIELD_TYPE);
                sql.append(" = ");
                sql.append(strValue(configInfoDO.getType()));
            }

            if (StringUtil.isNotEmpty(configInfoDO.getSubType())) {
                sql.append(", ");
                sql.append(FIELD_SUB_TYPE);
                sql.append(" = ");
                sql.append(strValue(configInfoDO.getSubType()));
            }

            if (StringUtil.isNotEmpty(configInfoDO.getThirdType())) {

                sql.append(", ");
                sql.append(FIELD_THIRD_TYPE);
                sql.append(" = ");
                sql.append(strValue(configInfoDO.getThirdType()));
            }

            if (ObjectUtil.isNotNull(configInfoDO.getSort())) {
                sql.append(", ");
                sql.append(FIELD_SORT);
                sql.append(" = ");
                sql.append(configInfoDO.getSort());

            }

            if (ObjectUtil.isNotNull(configInfoDO.getStatusFlag())) {
                sql.append(", ");
                sql.append(FIELD_STATUS_FLAG);
                sql.append(" = ");
                sql.append(configInfoDO.getStatusFlag());
            }

            sql.append(" WHERE ");
            sql.append(FIELD_DATA_ID);
            sql.append(" = ");
            sql.append(strValue(configInfoDO.getDataId()));

            sql.append(" AND ");
            sql.append(FIELD_TYPE);
            sql.append(" = ");
            sql.append(strValue(configInfoDO.getType()));

            // With a version given, the row is updated only if its stored version is not higher.
            // For example, stored 5 and incoming 4 match no row, so the older write is silently
            // skipped.
            if (ObjectUtil.isNotNull(configInfoDO.getVersion())) {
                sql.append(" AND ");
                sql.append(FIELD_VERSION);
                sql.append(" <= ");
                sql.append(configInfoDO.getVersion());
            }

            list.add(sql);
        }
        return list;
    }

    /**
     * 用分隔符连接各元素
     */
    private static String join(Iterable<?> strings, String delimiter) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean repeat = true;

        for (Object e : strings) {
            if (repeat) {
                repeat = false;
            } else {
                stringBuilder.append(delimiter);
            }

            stringBuilder.append(e);
        }

        return stringBuilder.toString();
    }

    /**
     * 动态SQL构造方法，字符串拼接的字符串添加引号
     *
     * @param str
     * @return
     */
    private static String strValue(String str) {
        return RepositoryUtil.joinPrefixAndSuffixStr(str);
    }

    /**
     * Returns an empty builder when StringUtil reports the value empty, which is how null or blank
     * criteria drop out of the WHERE clause.
     */
    private static StringBuilder toAndEqualsCondition(String field, String val) {
        if (StringUtil.isEmpty(val)) {
            return StringUtil.builder();
        }
        StringBuilder condition = StringUtil.builder(" AND ");
        condition.append(field);
        condition.append(" = ");
        condition.append(strValue(val));
        condition.append(" ");
        return condition;
    }

    /**
     * A one-element list falls back to an equality test, so a single empty string adds no
     * condition at all.
     */
    private static StringBuilder toInCondition(String field, List<String> vals) {
        if (CollectionUtil.isEmpty(vals)) {
            return StringUtil.builder();
        } else if (vals.size() <= 1) {
            return toAndEqualsCondition(field, vals.get(0));
        }
        StringBuilder condition = StringUtil.builder(" AND ");
        condition.append(field);
        condition.append(" IN ( ");
        for (String val : vals) {
            condition.append(" ");
            condition.append(strValue(val));
            condition.append(", ");
        }
        // Each value ends with ", ", and the last comma is always the trailing one. Cutting there
        // gives, for two values, " AND  type  IN (  a,  b ) ".
        condition.setLength(condition.lastIndexOf(","));
        condition.append(" ) ");
        return condition;
    }

    @Override
    public Integer countByModule(BizSettingsQuery bizSettingsQuery) {
        // Counts with the same filters as the list queries but without ordering or paging, so the
        // total does not depend on page or size.
        StringBuilder sql = genCommQuerySql(bizSettingsQuery, "COUNT(1)");
        return posBizSettingsDAO.queryInteger(sql.toString());
    }

    /**
     * Carries both PostConstruct annotations; it must complete before any other method, since that
     * is the only place posBizSettingsDAO is assigned.
     */
    @PostConstruct
    @javax.annotation.PostConstruct
    public void init() {
        posBizSettingsDAO = daoFactory.createDao(PosBizSettingsDAO.class);
    }

    @Override
    public <T> T query(BizSettingsQuery bizSettingsQuery, Class<T> clazz) {
        // Reuses the single-row, newest-version query below and returns null when the converter
        // yields no model.
        PosBizSettingsModel<T> posBizSettingsModel = BizSettingsConvert.convert(query(bizSettingsQuery), clazz);

        return ObjectUtil.isNull(posBizSettingsModel) ? null : posBizSettingsModel.getValue();
    }

    @Override
    public Set<String> queryBusi() {
        // Lists every distinct type across the whole table with no status filter, so disabled rows
        // count too. An empty DAO result yields an empty set rather than null.
        StringBuilder sql = StringUtil.builder("SELECT DISTINCT ");
        sql.append(FIELD_TYPE);
        sql.append(" FROM ");
        sql.append(TABLE_NAME);

        Set<String> busis = new HashSet<>();
        List<String> busiValues = posBizSettingsDAO.queryListString(sql.toString());
        if (CollectionUtil.isNotEmpty(busiValues)) {
            busis.addAll(busiValues);
        }
        return busis;
    }

    @Override
    public <T> List<T> queryList(BizSettingsQuery bizSettingsQuery, Class<T> clazz) {
        // Both typed list reads go through queryList, so they inherit its default ordering and its
        // page and size checks.
        return BizSettingsConvert.convertValue(queryList(bizSettingsQuery), clazz);

    }

    @Override
    public <T> List<PosBizSettingsModel<T>> queryModelList(BizSettingsQuery bizSettingsQuery, Class<T> clazz) {
        return BizSettingsConvert.convert(queryList(bizSettingsQuery), clazz);
    }

    @Override
    public List<PosBizSettingsModel<Object>> queryVersion(BizSettingsQuery bizSettingsQuery) {
        // Uses the shared filters with no ORDER BY or LIMIT, so rows come back in whatever order
        // the database returns them.
        StringBuilder sql = genCommQuerySql(bizSettingsQuery, VERSION_FIELD);
        List<PosBizSettingsDO> configInfoDOList = posBizSettingsDAO.queryList(sql.toString());
        return BizSettingsConvert.convert(configInfoDOList, Object.class);
    }

    @Override
    public <T> void save(List<PosBizSettingsModel<T>> posBizSettingsModels) {
        List<PosBizSettingsDO> posBizSettingsDOList = BizSettingsConvert.convert(posBizSettingsModels);
        saveDO(posBizSettingsDOList);

    }

    @Override
    public void saveDO(List<PosBizSettingsDO> posBizSettingsDOList) {
        if (CollectionUtil.isEmpty(posBizSettingsDOList)) {
            return;
        }
        // Existing rows are found by the (data_id, type) pair and compared through getUniqueId
        // against the set built from the returned rows. An item counts as an update only when its
        // key is found there.
        StringBuilder sql = genExistedSql(" data_id ,  type ", posBizSettingsDOList);
        // 已存在的记录
        Set<String> existDataIds = BizSettingsConvert.toDataUniqueIdSet(posBizSettingsDAO.queryList(sql.toString()));

        List<PosBizSettingsDO> posBizSettingsDOS2Update = ListUtil.list(true);
        List<PosBizSettingsDO> posBizSettingsDOS2Add = ListUtil.list(true);

        for (PosBizSettingsDO posBizSettingsDO : posBizSettingsDOList) {
            if (existDataIds.contains(posBizSettingsDO.getUniqueId())) {
                posBizSettingsDOS2Update.add(posBizSettingsDO);
            } else {
                posBizSettingsDOS2Add.add(posBizSettingsDO);
            }
        }

        //更新
        if (CollectionUtil.isNotEmpty(posBizSettingsDOS2Update)) {
            // Updates run one statement at a time and before the insert. A stale version in an
            // update matches no row and raises no error here.
            List<StringBuilder> updateSqls = genUpdateSql(posBizSettingsDOS2Update);
            for (StringBuilder updateSql : updateSqls) {
                posBizSettingsDAO.execute(updateSql.toString());
            }
        }

        //插入
        if (CollectionUtil.isNotEmpty(posBizSettingsDOS2Add)) {
            // All new rows go into one multi-row INSERT built from FIELD_ALL.
            sql = genInsertSql(posBizSettingsDOS2Add);
            posBizSettingsDAO.execute(sql.toString());
        }
    }

    @Override
    public List<PosBizSettingsDO> queryList(BizSettingsQuery bizSettingsQuery) {
        // Selects all columns and applies sorting and paging, which also means the query argument
        // must be non-null.
        StringBuilder sql = genQuerySql(bizSettingsQuery, FIELD_ALL);
        return posBizSettingsDAO.queryList(sql.toString());
    }

    @Override
    public PosBizSettingsDO query(BizSettingsQuery bizSettingsQuery) {
        // Ignores the caller's sort fields and paging. It picks the single row with the highest
        // version among those matching the filters.
        StringBuilder sql = genCommQuerySql(bizSettingsQuery, FIELD_ALL).
                append(" ORDER BY ").append(FIELD_VERSION).append(SortRuleEnum.DESC).append(" LIMIT 1");

        return posBizSettingsDAO.query(sql.toString());
    }

}
