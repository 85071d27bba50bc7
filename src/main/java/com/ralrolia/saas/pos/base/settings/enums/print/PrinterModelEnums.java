/*
 * Catalogs printer models, each with an Integer value, a display description and an adapterFlag,
 * and resolves a stored value back to a model through getByValue. Values are mostly grouped into
 * blocks of hundreds, but declaration order does not follow numeric order, so the array from
 * values() must not be treated as sorted.
 */
package com.ralrolia.saas.pos.base.settings.enums.print;

/**
 * 打印机型号枚举
 */
public enum PrinterModelEnums {

    // ---其他型号
    OTHER(-1, "其他型号", false),

    // ---onpos系列
    DP701(101, "DP701", true),
    DP761(102, "DP761", true),
    DP781(103, "DP781", true),
    DP782(104, "DP782", true),
    EP801(105, "EP801", true),
    DP900P(106, "DP900P", true),
    DP960(107, "DP960", true),
    DP981(108, "DP981", true),
    EP981(109, "EP981", true),
    EP901(110, "EP901", true),

    GP901(111, "GP901", true),
    GP801(112, "GP801", true),
    EP821(113, "EP821", true),
    DP792(114, "DP792", true),
    PPN300(115, "PPN300", true),
    HX1518(116, "HX1518", true),
    HX1518S(117, "HX1518S", true),

    // --红云系列
    DP700(118, "DP700", true),
    DP760(119, "DP760", true),
    DP780(120, "DP780", true),
    EP800(121, "EP800", true),
    DP910P(122, "DP910P", true),
    DP961(123, "DP961", true),
    DP970(124, "DP970", true),
    DP971(125, "DP971", true),
    DP980(126, "DP980", true),
    EP980(127, "EP980", true),
    EP900(128, "EP900", true),

    GP902(129, "GP902", true),
    GP802(130, "GP802", true),
    EP820(131, "EP820", true),

    // --漫步者型号
    EP996(132, "EP996", true),

    // ---客如云打印机
    KRY_POS(199, "KRY_POS", true),
    /**
     * KRY_POS, declared just above with 199, and these two with 137 and 138 break the numeric run
     * of the constants around them, and 133 and 135 are not used; every value in the enum is
     * distinct, so getByValue can never match two models.
     */
    KP9520(137, "KP9520", true),
    KP9530(138, "KP9530", true),

    // -- 新爱普生
    HX1519S(134, "HX1519S", true),
    HX1510S(136, "HX1510S", true),

    // ---客如云厨房打印机
    KR_P110(201, "KR-P110", true),
    KR_P210(202, "KR-P210", true),
    KR_P310(203, "KR-P310", true),
    KR_P510(204, "KR-P510", true),
    KR_P810(205, "KR-P810", true),
    KR_P610(206, "KR-P610", true),
    KR_P1010(207, "KR-P1010", true),

    // ---佳博打印机
    GP58MBⅢ(301, "GP58MBⅢ", true),
    /**
     * The constant just above has the single Roman-numeral character Ⅲ in its name, which Java
     * accepts in identifiers, so valueOf and source references need that exact character, not the
     * letters III.
     */
    GP2120TU(302, "GP2120TU", true),
    GP_3150TIN(303, "GP-3150TIN", true),
    GP_1324D(304, "GP-1324D", true),

    // ---佳博快递打印机
    GP_C80180I(305, "GP-C80180I", false),
    /**
     * Every model in this group is declared with adapterFlag false, so isAdapterFlag returns false
     * for each of them.
     */
    GP_3120TU(306, "GP-3120TU", false),
    GP_2120TL(307, "GP-2120TL", false),
    S_L253(308, "S-L253", false),
    GP_2120TF(309, "GP-2120TF", false),
    GP_L80160II(310, "GP-L80160II", false),
    GP_L8025II(311, "GP-L8025II", false),

    // ---容大打印机
    RP326_UE(501, "RP326-UE", true),
    RP850(502, "RP850", true),
    RP310(503, "RP310", true),
    RP80VI(504, "RP80VI", false),
    RP325(505, "RP325", false),
    RP58A(506, "RP58A", false),
    RP58B(507, "RP58B", true),

    // ---爱普生打印机
    TM_T82II(601, "TM-T82II", false),
    TM_U288B(602, "TM-U288B", false),

    // ---斯普瑞特打印机
    SP_POS88VI(701, "SP-POS88VI", false),
    SP_POS88(702, "SP_POS88", false),

    // ---新北洋TP系列
    BTP_U80(801, "BTP-U80", true),
    BTP_U60(802, "BTP-U60", false),
    BTP_M300(803, "BTP-M300", false),

    // ---芯烨打印机
    XP_236BL(401, "XP-236BL", true),
    XP_58IIE(402, "XP-58IIE", false),
    XP_58IIIA(403, "XP-58IIIA", false),
    XP_58IIIK(404, "XP-58IIIK", false),
    XP_T58K(405, "XP-T58K", false),
    XP_C2008(406, "XP-C2008", false),
    XP_Q200II(407, "XP-Q200II", false),
    XP_58IIHT(408, "XP-58IIHT", true),
    XP_Q200(409, "XP-Q200", false),
    XP_C230(410, "XP-C230", false),
    XP_N160II(411, "XP-N160II", false),
    XP_233B(412, "XP-233B", false),
    XP_350B(413, "XP-350B", false),
    XP_360B(414, "XP-360B", false),

    // -- t1host 虚拟打印机
    T1(901, "t1host", false),

    ;

    /**
     * OTHER and T1 also carry adapterFlag false.
     */
    private final Integer value;
    private final String desc;
    // adapterFlag : 能否用t1host替换
    private final boolean adapterFlag;

    /**
     * Arguments come in the order value, desc, adapterFlag; the boolean has no default, so every
     * new constant must state it.
     */
    PrinterModelEnums(Integer value, String desc, boolean adapterFlag) {
        this.value = value;
        this.desc = desc;
        this.adapterFlag = adapterFlag;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Returns the flag fixed at declaration; e.g. DP701 gives true and XP_58IIE gives false.
     */
    public boolean isAdapterFlag() {
        return adapterFlag;
    }

    /**
     * A null value returns null without scanning; otherwise constants are checked in declaration
     * order with Integer.equals, so 402 yields XP_58IIE, while an unlisted value such as 133
     * yields null rather than OTHER.
     */
    public static PrinterModelEnums getByValue(Integer value) {
        if (value == null) {
            return null;
        }

        for (PrinterModelEnums enums : values()) {
            if (enums.getValue().equals(value)) {
                return enums;
            }
        }

        return null;
    }
}
