/*
 * Maps string source codes to the channels a request or order came from, with each constant
 * carrying a code, a description and a view name that here always equals the description. Every
 * lookup helper goes through toOrderSourceEnum, a linear scan over values() that yields null for
 * an empty or unknown code. The other helpers differ only in how they treat that null: isKPOS
 * returns false, the list keeps it, the description becomes an empty string, or KPOS replaces it.
 */
package com.ralrolia.saas.pos.common.enums;

import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public enum RequestSourceEnum {


    KPOS("KPOS","收银POS","收银POS"),
    KPOS_ANDROID("KPOS_ANDROID","KPOS安卓","KPOS安卓"),
    K_MOBILE("K_MOBILE","掌上客如云","掌上客如云"),
    PAD("PAD","平板点餐","平板点餐"),
    TOWER("TOWER","自助终端","自助终端"),
    OS_MOBILE("OS_MOBILE","手持设备","手持设备"),
    TWO_CODE_SCAN("TWO_CODE_SCAN","扫码点餐","扫码点餐"),
    MEITUAN("MEITUAN","美团外卖","美团外卖"),
    ELEME("ELEME","淘宝闪购","淘宝闪购"),
    MEITUAN_FLASH_SALE("MEITUAN_FLASH_SALE","美团闪购","美团闪购"),
    DOUYIN("DOUYIN","抖音外卖","抖音外卖"),
    OPEN_PLATFORM("OPEN_PLATFORM","开放平台","开放平台"),
    KDS("KDS","厨房显示系统","厨房显示系统"),
    OTHER("OTHER","其他平台","其他平台"),
    THIRD("THIRD","三方","三方"),
    DOUYIN_APP("DOUYIN_APP","抖音","抖音"),
    MEITUAN_APP("MEITUAN_APP","美团","美团"),
    JINGDONG("JINGDONG","京东外卖","京东外卖");


    private String code;
    private String desc;
    private String viewName;

    RequestSourceEnum(String code,String desc,String viewName){
        this.code = code;
        this.desc = desc;
        this.viewName = viewName;
    }

    /**
     * Both KPOS variants count as cashier POS; an empty or unknown code resolves to null, matches
     * neither constant and so gives false.
     */
    public static boolean isKPOS(String code){
        RequestSourceEnum n = toOrderSourceEnum(code);
        return n == RequestSourceEnum.KPOS_ANDROID || n == RequestSourceEnum.KPOS;
    }


    /**
     * The output keeps the input's size and order, so an unknown code such as "X" becomes a null
     * entry rather than being dropped, and callers must handle nulls in the result.
     */
    public static List<RequestSourceEnum> toListOrderSourceEnum(List<String> codeList){
        List<RequestSourceEnum> enumList = new ArrayList<>();
        if (CollectionUtil.isEmpty(codeList)){
            return enumList;
        }
        for (String s : codeList){
            RequestSourceEnum n = toOrderSourceEnum(s);
            enumList.add(n);
        }
        return enumList;
    }


    /**
     * An unknown code gives "" rather than null, so the result can be displayed directly, but it
     * cannot tell an unknown source apart from one with an empty description.
     */
    public static String toOrderSourceDesc(String code){
        RequestSourceEnum enu = toOrderSourceEnum(code);
        return enu == null?"":enu.getDesc();
    }

    /**
     * The match is against the code field, not the description or view name, so a display text
     * such as a desc value never resolves here.
     */
    public static RequestSourceEnum toOrderSourceEnum(String code){
        if (StringUtil.isEmpty(code)){
            return null;
        }
        for (RequestSourceEnum n : values()){
            if (StringUtil.equals(n.code,code)){
                return n;
            }
        }
        return null;
    }


    /**
     * 通过code获取enum ,为空或未匹配时返回KPOS(收银POS)
     */
    public static RequestSourceEnum toSourceEnumOrDefaultEnum(String code){
        RequestSourceEnum requestSourceEnum = toOrderSourceEnum(code);
        return requestSourceEnum == null ? RequestSourceEnum.KPOS : requestSourceEnum;
    }




    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getViewName() {
        return viewName;
    }

}
