/*
 * Data bean for one opening-hours entry: a type code, a week value, and start and end times as
 * strings.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;

@Data
public class BusinessWorkTime extends BaseModel {
    private Long id;
    /**
     * 营业时间类型
     */
    private Integer type;
    private Integer week;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
}
