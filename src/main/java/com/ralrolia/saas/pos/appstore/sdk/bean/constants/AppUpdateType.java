/*
 * Names four app update types as uppercase string constants. Because they are plain strings and
 * not an enum, no field is limited to these values, and matching them is case-sensitive.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean.constants;

public class AppUpdateType {
    //update type
    public static final String UPDATE_TYPE_FORCE="FORCE";
    public static final String UPDATE_TYPE_NOT_FORCE="NOT_FORCE";
    public static final String UPDATE_TYPE_SILENT="SILENT";
    public static final String UPDATE_TYPE_SILENT_DEGRADE="SILENT_DEGRADE";
}
