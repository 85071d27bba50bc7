/*
 * Holds the shared scanner result codes and a three-column table that links each known scanner
 * module name to a module type and an update-support flag. Every lookup makes the same linear scan
 * for the first row whose column 0 equals the given name, skips rows shorter than
 * MODULE_TYPE_RULES_LENGTH, and falls back to a default when the name is empty or absent.
 * isScannerModuleUpdateSupport builds on mapModuleNameToUpdateSupport, so both always agree on
 * which modules allow updates.
 */
package com.jalsatra.hardwaresdk.utils;

public class ScannerModulesValues {
    /* 共用部分，错误码定义 */
    public static final int RESULT_ERROR_GENERIC = -1;
    /**
     * Apart from RESULT_SUCCESS, every result code is negative; callers can tell success from any
     * error by the sign alone.
     */
    public static final int RESULT_ERROR_INVALID_PARAM = -2;
    public static final int RESULT_ERROR_HANDLE = -3;
    /**
     * The detailed write errors take the values -31 to -34 right after this code, and the detailed
     * read errors take -41 to -45 after RESULT_ERROR_READ.
     */
    public static final int RESULT_ERROR_WRITE = -30;
    public static final int RESULT_ERROR_READ = -40;
    public static final int RESULT_ERROR_FAULT = -50;

    public static final int RESULT_ERROR_HANDLE_OPEN = -10;
    public static final int RESULT_ERROR_HANDLE_CLOSE = -20;
    public static final int RESULT_ERROR_WRITE_COMMTIMEOUT = -31;
    public static final int RESULT_ERROR_WRITE_LEN = -32;
    public static final int RESULT_ERROR_WRITE_CHECK = -33;
    public static final int RESULT_ERROR_WRITE_CMD = -34;
    public static final int RESULT_ERROR_READ_COMMTIMEOUT = -41;
    public static final int RESULT_ERROR_READ_LEN = -42;
    public static final int RESULT_ERROR_READ_CHECK = -43;
    public static final int RESULT_ERROR_READ_CMD = -44;
    public static final int RESULT_ERROR_READ_SOF = -45;

    public static final int RESULT_ERROR_BAUD = -70;
    public static final int RESULT_ERROR_PATH_TOO_LONG = -80;

    public static final int RESULT_ERROR_UPDATE_FILE_READ = -60;
    public static final int RESULT_ERROR_UPDATE_FILE_CHECK = -61;

    public static final int RESULT_VERSION_NEED_UPDATE = -100;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NOT_SUPPORT = -900;

    /**
     * moudule name
     */

    public static final String MODULE_NAME_UNKNOWN = "unknown";

    /* software moudules */
    public static final String MODULE_NAME_SOFTWARE_SCANNER_COMMON = "Common Software Scanner";
    /**
     * Update-support flags stored in column 2 of MODULE_TYPE_MATCH_RULES and compared by exact
     * string equality.
     */
    public static final String MODULE_SUPPORT = "support";
    public static final String MODULE_NOT_SUPPORT = "not-support";
    public static final String MODULE_NAME_SOFTWARE_RUISENSI_USB = "RuiSenSi USB"; //睿森思USB
    public static final String MODULE_NAME_SOFTWARE_HEZHONG_USB_HZV13362 = "HeZhong USB HZV13362";
    public static final String MODULE_NAME_SOFTWARE_HEZHONG_USB_500W_OLD = "HeZhong USB 500W OLD";
    public static final String MODULE_NAME_SOFTWARE_HEZHONG_USB_200W_OLD = "HeZhong USB 200W OLD";
    /**
     * This name and MODULE_NAME_UNKNOWN have no row in the table, so the lookups give them the
     * defaults: type "other modules" and no update support.
     */
    public static final String MODULE_NAME_USB_UNKNOWN = "Software USB module Unknown";
    /* hardware moudules */

    /* LHZW moudules */
    public static final String MODULE_NAME_LHZW_SCN9201_V11 = "SCN9201_V11";
    public static final String MODULE_NAME_LHZW_SCN9201_V20_OLD = "SCN9201_V20_OLD";
    public static final String MODULE_NAME_LHZW_SCN9201_V20 = "SCN9201_V20";
    public static final String MODULE_NAME_LHZW_SC100A_V10 = "SC100A_V10";
    public static final String MODULE_NAME_LHZW_SCN9201 = "SCN9201";
    public static final String MODULE_NAME_LHZW_SC100A = "SC100A";

    /* YIRUI modules */
    public static final String MODULE_NAME_YIRUI_RC633 = "RC633";

    /**
     * type name
     */
    public static final String MODULE_TYPE_SOFTWARE = "Software Modules";
    public static final String MODULE_TYPE_LHZW = "LHZW Modules";
    public static final String MODULE_TYPE_YIRUI = "YIRUI Modules";
    public static final String MODULE_TYPE_UNKNOWN = "other modules";

    /**
     * Minimum row length accepted by the lookups; shorter rows are passed over instead of causing
     * an index error.
     */
    public static final int MODULE_TYPE_RULES_LENGTH = 3;

    public static final int MODULE_TYPE_RULES_INDEX_MODULE_NAME = 0;
    public static final int MODULE_TYPE_RULES_INDEX_TYPE_NAME = 1;
    public static final int MODULE_TYPE_RULES_INDEX_UPDATE_SUPPORT = 2;

    /**
     * Each row lists the module name, its type and its update flag, in the order of the three
     * index constants above; in this table only the LHZW rows allow updates.
     */
    public static final String[][] MODULE_TYPE_MATCH_RULES = {
            { MODULE_NAME_SOFTWARE_SCANNER_COMMON, MODULE_TYPE_SOFTWARE, MODULE_NOT_SUPPORT },
            { MODULE_NAME_SOFTWARE_HEZHONG_USB_HZV13362, MODULE_TYPE_SOFTWARE, MODULE_NOT_SUPPORT },
            { MODULE_NAME_SOFTWARE_HEZHONG_USB_500W_OLD, MODULE_TYPE_SOFTWARE, MODULE_NOT_SUPPORT },
            { MODULE_NAME_SOFTWARE_HEZHONG_USB_200W_OLD, MODULE_TYPE_SOFTWARE, MODULE_NOT_SUPPORT },
            { MODULE_NAME_SOFTWARE_RUISENSI_USB, MODULE_TYPE_SOFTWARE, MODULE_NOT_SUPPORT },

            { MODULE_NAME_LHZW_SCN9201_V11, MODULE_TYPE_LHZW, MODULE_SUPPORT },
            { MODULE_NAME_LHZW_SCN9201_V20_OLD, MODULE_TYPE_LHZW, MODULE_SUPPORT },
            { MODULE_NAME_LHZW_SCN9201_V20, MODULE_TYPE_LHZW, MODULE_SUPPORT },
            { MODULE_NAME_LHZW_SC100A_V10, MODULE_TYPE_LHZW, MODULE_SUPPORT },
            { MODULE_NAME_LHZW_SCN9201, MODULE_TYPE_LHZW, MODULE_SUPPORT },
            { MODULE_NAME_LHZW_SC100A, MODULE_TYPE_LHZW, MODULE_SUPPORT },

            { MODULE_NAME_YIRUI_RC633, MODULE_TYPE_YIRUI, MODULE_NOT_SUPPORT },
    };

    public static boolean isInScannerModuleList(String mn) {
        boolean result = false;

        // mn must not be null: only the empty string is screened out before mn.equals is called.
        if (!"".equals(mn)) {
            for (String[] oneModelRule : MODULE_TYPE_MATCH_RULES) {
                if (oneModelRule.length >= MODULE_TYPE_RULES_LENGTH) {
                    if (mn.equals(oneModelRule[MODULE_TYPE_RULES_INDEX_MODULE_NAME])) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    public static boolean isScannerModuleUpdateSupport(String mn) {
        boolean result = false;

        // Unknown or empty names map to MODULE_NOT_SUPPORT, so they give false; for example
        // "SC100A" gives true and "RC633" gives false.
        if (mapModuleNameToUpdateSupport(mn).equals(MODULE_SUPPORT)) {
            result = true;
        }

        return result;
    }

    public static String mapModuleNameToType(String mn) {
        // Defaults to MODULE_TYPE_UNKNOWN for empty or unlisted names; for example "SCN9201_V20"
        // maps to "LHZW Modules".
        String result = MODULE_TYPE_UNKNOWN;

        if (!"".equals(mn)) {
            for (String[] oneModelRule : MODULE_TYPE_MATCH_RULES) {
                if (oneModelRule.length >= MODULE_TYPE_RULES_LENGTH) {
                    if (mn.equals(oneModelRule[MODULE_TYPE_RULES_INDEX_MODULE_NAME])) {
                        result = oneModelRule[MODULE_TYPE_RULES_INDEX_TYPE_NAME];
                        break;
                    }
                }
            }
        }

        return result;
    }

    public static String mapModuleNameToUpdateSupport(String mn) {
        // Defaults to MODULE_NOT_SUPPORT, which lets isScannerModuleUpdateSupport compare the
        // result without a null check.
        String result = MODULE_NOT_SUPPORT;

        if (!"".equals(mn)) {
            for (String[] oneModelRule : MODULE_TYPE_MATCH_RULES) {
                if (oneModelRule.length >= MODULE_TYPE_RULES_LENGTH) {
                    if (mn.equals(oneModelRule[MODULE_TYPE_RULES_INDEX_MODULE_NAME])) {
                        result = oneModelRule[MODULE_TYPE_RULES_INDEX_UPDATE_SUPPORT];
                        break;
                    }
                }
            }
        }

        return result;
    }
}
