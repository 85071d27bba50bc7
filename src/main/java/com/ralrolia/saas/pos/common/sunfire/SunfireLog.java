/*
 * Data holder for one log record: business action, category, property, group, two extra fields,
 * status, rt, level, error code and message, with Lombok-generated accessors and toString.
 */
package com.ralrolia.saas.pos.common.sunfire;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class SunfireLog {
    private String bizAction;
    private String bizCategory;
    private String bizProperty;
    private String bizGroup;
    private String bizExtra1;
    private String bizExtra2;
    private String status;
    private String rt;
    private String logLevel;
    private String errorCode;
    private String errorMessage;
}
