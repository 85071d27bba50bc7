/*
 * Carries one generic recording record: its record type, trace and thread identifiers, ts and
 * endTs, app name, an untyped content and a string map of extra values. Every field has a Lombok
 * getter and setter, and toString renders the object as JSON.
 */
package com.ralrolia.saas.pos.common.emulate.dto;

import com.ralrolia.saas.pos.common.emulate.enums.RecordSourceEnum;
import com.ralrolia.saas.pos.common.emulate.enums.RecordTypeEnum;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import lombok.Getter;
import lombok.Setter;

import java.util.Map;

/**
 * 通用录制记录载体
 */

public class RecordDTO {

    @Getter
    @Setter
    private RecordTypeEnum recordType;

    @Getter
    @Setter
    private String traceId;

    @Getter
    @Setter
    private String subType;

    @Getter
    @Setter
    private String traceType;

    /**
     * 唯一键
     */
    @Getter
    @Setter
    private String uniqueId;

    @Getter
    @Setter
    private Long ts;

    @Getter
    @Setter
    private Long endTs;

    @Getter
    @Setter
    private Object content;

    /**
     * 服务名
     */
    @Getter
    @Setter
    private String appName;

    @Getter
    @Setter
    private String threadTraceId;

    @Getter
    @Setter
    private String threadName;

    /**
     * Has no initialiser, so it stays null until a caller sets a map.
     */
    @Getter
    @Setter
    private Map<String, String> extra;

    @Deprecated
    @Getter
    @Setter
    private RecordSourceEnum recordSource;

    @Override
    public String toString() {
        // JsonUtil serialises the whole object, so the content and extra values appear nested in
        // the text rather than as Lombok's field list.
        return JsonUtil.toJSONString(this);
    }

}
