/*
 * Persists and reads common settings rows in pos_common_settings by assembling raw SQL text and
 * handing it to a DAO that init obtains from the DAO factory after injection. A save first looks
 * up which (data_id, type) pairs already exist, then issues one UPDATE per existing row and a
 * single multi-row INSERT for the rest. Reads share one WHERE builder that always restricts to
 * enabled rows and adds an equality or IN clause only for each criterion that is set. The
 * single-row query keeps the highest version, while the list query adds ordering and optional
 * paging.
 */
package com.ralrolia.saas.pos.base.settings.repository.impl;

import com.alibaba.androidspring.annotation.PostConstruct;
import com.ralrolia.saas.pos.base.common.util.RepositoryUtil;
import com.ralrolia.saas.pos.base.settings.common.enums.SortRuleEnum;
import com.ralrolia.saas.pos.base.settings.dao.PosCommonSettingsDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PosCommonSettingsDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;
import com.ralrolia.saas.pos.base.settings.model.biz.PosCommonSettingModel;
import com.ralrolia.saas.pos.base.settings.repository.CommonSettingsRepository;
import com.ralrolia.saas.pos.base.settings.repository.converter.CommonSettingsConvert;
import com.ralrolia.saas.pos.base.settings.repository.enmus.StatusFlagEnums;
import com.ralrolia.saas.pos.base.settings.repository.query.CommonSettingsQuery;
import com.ralrolia.saas.pos.common.error.CommonErrorCode;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.ListUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.ralrolia.saas.pos.common.exception.CommonBizException;

/**
 * 公共配置
 */
@Component
public class CommonSettingsRepositoryImpl implements CommonSettingsRepository {

    private static final Logger LOGGER = LoggerFactory.getLogger("BASE_MODULE");

    /**
     * Leading and trailing spaces let this be dropped straight between keywords, e.g. "UPDATE " +
     * TABLE_NAME + "SET ..." still has spacing on both sides; the field constants below are padded
     * the same way because fragments are concatenated without separators.
     */
    public static final String TABLE_NAME = " pos_common_settings ";

    public static final String SHOP_ID = " shop_id" + " ";

    public static final String FIELD_DATA_ID = " data_id" + " ";

    public static final String FIELD_VERSION = " version" + " ";

    public static final String FIELD_VALUE = " value" + " ";

    public static final String FIELD_STATUS_FLAG = " status_flag" + " ";

    public static final String FIELD_SORT = " sort" + " ";

    public static final String FIELD_TYPE = " type" + " ";

    public static final String FIELD_SUB_TYPE = " sub_type" + " ";

    public static final String FIELD_THIRD_TYPE = " third_type" + " ";

    public static final String FIELD_RELATE_DATA_ID = " relate_data_id" + " ";

    public static final String FIELD_DEVICE_ID = " device_id" + " ";

    public static final String FIELD_SUCCESS = " syn_cloud_success" + " ";

    /**
     * Column list shared by SELECT and INSERT; genInsertSql appends values in exactly this order
     * (gmt_create, gmt_modified, shop_id, env, value, version, data_id, device_id, relate_data_id,
     * type, sub_type, third_type, sort, syn_cloud_success, status_flag), so adding or moving a
     * column here needs the same change there.
     */
    public static final String FIELD_ALL =
            StringUtil.builder(" gmt_create", ", gmt_modified", ", shop_id", ", env", ", ", FIELD_VALUE)
                    .append(", ").append(FIELD_VERSION)
                    .append(", ").append(FIELD_DATA_ID)
                    .append(", ").append(FIELD_DEVICE_ID)
                    .append(", ").append(FIELD_RELATE_DATA_ID)
                    .append(", ").append(FIELD_TYPE)
                    .append(", ").append(FIELD_SUB_TYPE)
                    .append(", ").append(FIELD_THIRD_TYPE)
                    .append(", ").append(FIELD_SORT)
                    .append(", ").append(FIELD_SUCCESS)
                    .append(", ").append(FIELD_STATUS_FLAG)
                    .toString();

    @Autowired
    private PosBaseDaoFactory daoFactory;

    /**
     * Stays null until init runs; every method below dereferences it.
     */
    private PosCommonSettingsDAO posCommonSettingsDAO;

    /**
     * Carries both PostConstruct annotations so the DAO is created under whichever container
     * honours one of them; it needs daoFactory already injected.
     */
    @PostConstruct
    @javax.annotation.PostConstruct
    public void init() {
        posCommonSettingsDAO = daoFactory.createDao(PosCommonSettingsDAO.class);
    }

    @Override
    public void oneSave(PosCommonSettingsDO posCommonSettingsDO) {
        // A null row is ignored rather than passed on as a one-element list.
        if (ObjectUtil.isNull(posCommonSettingsDO)) {
            return;
        }

        batchSave(ListUtil.of(posCommonSettingsDO));
    }

    @Override
    public void batchSave(List<PosCommonSettingsDO> posCommonSettingsDOList) {
        // Returning here also shields genExistedSql and genInsertSql, which assume at least one
        // row when they trim their trailing separators.
        if (CollectionUtil.isEmpty(posCommonSettingsDOList)) {
            return;
        }

        // 提前校验，已存在的，那就更新，不存在就新增
        StringBuilder existedSql = genExistedSql(" data_id ,  type ", posCommonSettingsDOList);

        // The existence query returns only data_id and type for matching rows; the converter turns
        // them into a set that is checked against each input row's getUniqueId().
        Set<String> uniques = CommonSettingsConvert.toDataUniqueIdSet(
                posCommonSettingsDAO.queryList(existedSql.toString())
        );

        List<PosCommonSettingsDO> toUpdateRowList = ListUtil.list(true);
        List<PosCommonSettingsDO> toInsertRowList = ListUtil.list(true);
        // Classification reflects the table before this call, so two input rows with the same
        // data_id and type that are not yet stored both go to the insert batch.
        for (PosCommonSettingsDO posCommonSettingsDO : posCommonSettingsDOList) {
            if (uniques.contains(posCommonSettingsDO.getUniqueId())) {
                toUpdateRowList.add(posCommonSettingsDO);
            } else
                toInsertRowList.add(posCommonSettingsDO);
        }

        if (CollectionUtil.isNotEmpty(toUpdateRowList)) {
            // Each existing row gets its own UPDATE, executed in list order; updates are not
            // batched.
            List<StringBuilder> sqlList = genUpdateSql(toUpdateRowList);

            for (StringBuilder sql : sqlList) {
                posCommonSettingsDAO.execute(sql.toString());
            }
        }

        if (CollectionUtil.isNotEmpty(toInsertRowList)) {
            // All new rows go into one INSERT statement with one VALUES tuple per row.
            StringBuilder sql = genInsertSql(toInsertRowList);

            posCommonSettingsDAO.execute(sql.toString());
        }
    }

    @Override
    public int deleteByDataId(String dataId) {
        // Matches on data_id alone, so every row carrying that data_id is removed whatever its
        // type, shop or status; the return value is whatever the DAO's delete reports.
        String sql =
                StringUtil.builder("DELETE ")
                        .append(" FROM ")
                        .append(TABLE_NAME)
                        .append(" WHERE ")
                        .append(FIELD_DATA_ID)
                        .append(" = ")
                        .append(strValue(dataId))
                        .toString();

        return posCommonSettingsDAO.delete(sql);
    }

    @Override
    public PosCommonSettingsDO query(CommonSettingsQuery query) {
        // Reuses the shared filter, then sorts by version descending and keeps one row, so among
        // several matching enabled rows the highest version wins; sort fields and paging on the
        // query are ignored here.
        StringBuilder sql =
                genCommQuerySql(query, FIELD_ALL)
                        .append(" ORDER BY ")
                        .append(FIELD_VERSION)
                        .append(SortRuleEnum.DESC)
                        .append(" LIMIT 1");

        return posCommonSettingsDAO.query(sql.toString());
    }

    @Override
    public List<PosCommonSettingsDO> queryList(CommonSettingsQuery query) {
        // Unlike query, this path honours the query's sort fields, sort rule and page/size.
        StringBuilder sql = genQuerySql(query, FIELD_ALL);

        return posCommonSettingsDAO.queryList(sql.toString());
    }

    @Override
    public <T> T query(CommonSettingsQuery query, Class<T> clazz) {
        // Returns null when no row matches or the converted value is null; otherwise the model's
        // value is cast to T unchecked, so a mismatched clazz shows up as a ClassCastException
        // where the caller uses the result.
        PosCommonSettingModel model = CommonSettingsConvert.convert(query(query), clazz);

        return ObjectUtil.isNull(model) || ObjectUtil.isNull(model.getValue()) ? null : (T) model.getValue();
    }

    /**
     * 生成查询sql的实现
     *
     * @param query  封装查询条件的Entity
     * @param fields sql需要查询的字段
     * @return StringBuilder
     */
    private static StringBuilder genCommQuerySql(CommonSettingsQuery query, String fields) {
        // The status_flag condition always comes first so each optional fragment can begin with
        // AND; e.g. shopId "s1" with types ["a","b"] adds AND shop_id = ... AND type IN ( ..., ...
        // ), while null or empty criteria add nothing.
        return StringUtil.builder("SELECT ")
                .append(fields)
                .append(" FROM ")
                .append(TABLE_NAME)
                .append(" WHERE status_flag = ")
                .append(StatusFlagEnums.STAT_ENABLE.getValue())
                .append(
                        toAndEqualsCondition(" shop_id ", query.getShopId())
                )
                .append(
                        toInCondition(" data_id ", query.getDataIds())
                )
                .append(
                        toAndEqualsCondition(" device_id ", query.getDeviceId())
                )
                .append(
                        toInCondition(" relate_data_id ", query.getRelateDataIds())
                )
                .append(
                        toInCondition(" type ", query.getTypes())
                )
                .append(
                        toInCondition(" sub_type ", query.getSubTypes())
                )
                .append(
                        toInCondition(" third_type ", query.getThirdTypes())
                );
    }

    /**
     * 生成查询是否已存在的sql
     *
     * @param fields sql字段
     * @param rows   行数据
     * @return StringBuilder
     */
    private StringBuilder genExistedSql(String fields, List<PosCommonSettingsDO> rows) {
        // Adds one OR-ed pair per row, e.g. two rows give WHERE ( data_id = X1 AND type = T1 ) OR
        // ( data_id = X2 AND type = T2 ) OR before trimming.
        StringBuilder sql = StringUtil.builder("SELECT ").append(fields).append(" FROM ").append(TABLE_NAME).append(" WHERE ");

        for (PosCommonSettingsDO posCommonSettingsDO : rows) {
            sql.append(" ( data_id = ").append(strValue(posCommonSettingsDO.getDataId()))
                    .append(" AND ").append(" type = ").append(strValue(posCommonSettingsDO.getType()))
                    .append(" ) OR ");
        }

        // Cuts the string at the last "OR", dropping the trailing connector; with no rows the text
        // holds no "OR", lastIndexOf returns -1 and setLength throws, which is why batchSave
        // rejects empty lists first.
        sql.setLength(sql.lastIndexOf("OR"));

        sql.append(";");

        return sql;
    }

    /**
     * 生成插入的sql
     *
     * @param posCommonSettingsDOList 待插入的对象集合
     * @return StringBuilder
     */
    private static StringBuilder genInsertSql(List<PosCommonSettingsDO> posCommonSettingsDOList) {
        StringBuilder sql = StringUtil.builder(
                "INSERT INTO "
        ).append(TABLE_NAME)
                .append(" (")
                .append(FIELD_ALL)
                .append(" ) VALUES ");

        for (PosCommonSettingsDO posCommonSettingsDO : posCommonSettingsDOList) {
            // Numeric fields are appended unquoted and string fields go through strValue; a null
            // timestamp or number appends the text null, which SQL reads as NULL.
            sql.append(" ( ")
                    .append(posCommonSettingsDO.getGmtCreate() == null ? null : posCommonSettingsDO.getGmtCreate()).append(", ")
                    .append(posCommonSettingsDO.getGmtModified() == null ? null : posCommonSettingsDO.getGmtModified()).append(", ")
                    .append(strValue(posCommonSettingsDO.getShopId())).append(", ")
                    .append(strValue(posCommonSettingsDO.getEnv())).append(", ")
                    .append(strValue(posCommonSettingsDO.getValue())).append(", ")
                    .append(posCommonSettingsDO.getVersion()).append(", ")
                    .append(strValue(posCommonSettingsDO.getDataId())).append(", ")
                    .append(strValue(posCommonSettingsDO.getDeviceId())).append(", ")
                    .append(strValue(posCommonSettingsDO.getRelateDataId())).append(", ")
                    .append(strValue(posCommonSettingsDO.getType())).append(", ")
                    .append(strValue(posCommonSettingsDO.getSubType())).append(", ")
                    .append(strValue(posCommonSettingsDO.getThirdType())).append(", ")
                    .append(posCommonSettingsDO.getSort()).append(", ")
                    .append(posCommonSettingsDO.getSynCloudSuccess()).append(", ")
                    .append(posCommonSettingsDO.getStatusFlag())
                    .append(" ), ");
        }

        // Removes the ", " after the last tuple.
        sql.setLength(sql.length() - 2);

        sql.append(";");

        return sql;
    }

    /**
     * 生成查询sql基础实现
     *
     * @param query  封装查询条件的Entity
     * @param fields 需要查询的字段
     * @return 查询sql
     */
    private static StringBuilder genQuerySql(CommonSettingsQuery query, String fields) {
        StringBuilder result = genCommQuerySql(query, fields);

        // Caller-supplied sort fields are joined with commas and one sort rule applies to the
        // whole list; otherwise rows come by sort ascending, then by version, newest first.
        if (CollectionUtil.isNotEmpty(query.getSortFields())) {
            result.append(" ORDER BY ").append(
                    StringUtils.join(query.getSortFields(), ", ")
            )
                    .append(" ").append(query.getSortRule());
        } else {
            result.append(" ORDER BY ").append(FIELD_SORT).append(" ASC").append(", ").append(FIELD_VERSION).append(" DESC ");
        }

        if (ObjectUtil.isNotNull(query.getPage()) && ObjectUtil.isNotNull(query.getSize())) {
            // Page is 1-based: page 3 with size 20 gives offset 40 and LIMIT 40, 20; page 0 or
            // lower gives a negative offset and size 0 or lower is rejected, both raising the
            // business error; paging applies only when both page and size are set.
            int offset = (query.getPage() - 1) * query.getSize();

            if (offset < 0 || query.getSize() <= 0) {
                throw new CommonBizException(CommonErrorCode.BIZ_ERROR.getCode(), "page, size不正确");
            }

            result.append(" LIMIT ").append(offset).append(", ").append(query.getSize());
        }


        return result;
    }

    /**
     * 生成修改的sql
     *
     * @param posCommonSettingsDOList 待更新的对象集合
     * @return StringBuilder
     */
    private static List<StringBuilder> genUpdateSql(List<PosCommonSettingsDO> posCommonSettingsDOList) {
        if (CollectionUtil.isEmpty(posCommonSettingsDOList)) {
            return ListUtil.empty();
        }

        List<StringBuilder> result = ListUtil.list(true);
        for (PosCommonSettingsDO posCommonSettingsDO : posCommonSettingsDOList) {
            // gmt_modified is always set to the current epoch milliseconds, so each optional
            // clause below can start with a comma; TABLE_NAME's trailing space keeps it apart from
            // SET.
            StringBuilder sql =
                    StringUtil.builder("UPDATE ")
                            .append(TABLE_NAME)
                            .append("SET gmt_modified = ").append(System.currentTimeMillis())
                            .append(" ");

            if (ObjectUtil.isNotNull(posCommonSettingsDO.getGmtCreate())) {
                sql.append(", ").append(" gmt_create ").append(" = ").append(posCommonSettingsDO.getGmtCreate());
            }

            // String fields are set only when non-empty and the others only when non-null, so an
            // update never clears a column to empty or NULL; shop_id, env and device_id are never
            // updated here.
            if (StringUtil.isNotEmpty(posCommonSettingsDO.getValue())) {
                sql.append(", ").append(FIELD_VALUE).append(" = ").append(strValue(posCommonSettingsDO.getValue()));
            }

            if (ObjectUtil.isNotNull(posCommonSettingsDO.getVersion())) {
                sql.append(", ").append(FIELD_VERSION).append(" = ").append(posCommonSettingsDO.getVersion());
            }

            if (StringUtil.isNotEmpty(posCommonSettingsDO.getRelateDataId())) {
                sql.append(", ").append(FIELD_RELATE_DATA_ID).append(" = ").append(strValue(posCommonSettingsDO.getRelateDataId()));
            }

            if (StringUtil.isNotEmpty(posCommonSettingsDO.getType())) {
                sql.append(", ").append(FIELD_TYPE).append(" = ").append(strValue(posCommonSettingsDO.getType()));
            }

            if (StringUtil.isNotEmpty(posCommonSettingsDO.getSubType())) {
                sql.append(", ").append(FIELD_SUB_TYPE).append(" = ").append(strValue(posCommonSettingsDO.getSubType()));
            }

            if (StringUtil.isNotEmpty(posCommonSettingsDO.getThirdType())) {
                sql.append(", ").append(FIELD_THIRD_TYPE).append(" = ").append(strValue(posCommonSettingsDO.getThirdType()));
            }

            if (ObjectUtil.isNotNull(posCommonSettingsDO.getSort())) {
                sql.append(", ").append(FIELD_SORT).append(" = ").append(posCommonSettingsDO.getSort());
            }

            if (ObjectUtil.isNotNull(posCommonSettingsDO.getStatusFlag())) {
                sql.append(", ").append(FIELD_STATUS_FLAG).append(" = ").append(posCommonSettingsDO.getStatusFlag());
            }

            if (ObjectUtil.isNotNull(posCommonSettingsDO.getSynCloudSuccess())) {
                sql.append(", ").append(FIELD_SUCCESS).append(" = ").append(posCommonSettingsDO.getSynCloudSuccess());
            }

            // Rows are matched on data_id and type, the same pair the existence check uses, so the
            // type SET clause above writes back the value it matches on.
            sql.append(" WHERE ").append(FIELD_DATA_ID).append(" = ").append(strValue(posCommonSettingsDO.getDataId()))
                    .append(" AND ").append(FIELD_TYPE).append(" = ").append(strValue(posCommonSettingsDO.getType()));

            result.add(sql);
        }

        return result;
    }

    /**
     * Every string literal in the generated SQL goes through this one helper.
     */
    private static String strValue(String str) {
        return RepositoryUtil.joinPrefixAndSuffixStr(str);
    }

    private static StringBuilder toAndEqualsCondition(String field, String value) {
        // An empty value adds no condition, so that criterion is not filtered.
        if (StringUtil.isEmpty(value)) {
            return StringUtil.builder();
        }

        return StringUtil.builder(" AND ").append(field).append(" = ").append(strValue(value)).append(" ");
    }

    private static StringBuilder toInCondition(String field, List<String> values) {
        if (CollectionUtil.isEmpty(values)) {
            return StringUtil.builder();
        }

        // Empty lists already returned above, so this branch means exactly one value, which
        // becomes an equality clause instead of an IN list.
        if (values.size() <= 1) {
            return toAndEqualsCondition(field, values.get(0));
        }

        StringBuilder sql = StringUtil.builder(" AND ").append(field).append(" IN ").append("( ");

        for (String value : values) {
            sql.append(" ").append(strValue(value)).append(", ");
        }

        // Cuts at the comma that follows the last value, e.g. giving AND type IN (  A,  B ); that
        // trailing comma is always the final one in the builder.
        sql.setLength(sql.lastIndexOf(","));
        sql.append(" ) ");

        return sql;
    }
}
