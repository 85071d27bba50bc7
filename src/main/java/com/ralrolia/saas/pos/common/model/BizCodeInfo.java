/*
 * Wraps a business format code; the factory checks the code against BusinessFormatEnum before
 * building the object.
 */
package com.ralrolia.saas.pos.common.model;

import com.ralrolia.saas.pos.common.enums.BusinessFormatEnum;
import com.ralrolia.saas.pos.common.error.CommonErrorCode;
import com.ralrolia.saas.pos.common.utils.AssertUtils;

public class BizCodeInfo {

    /**
     * 业务态.
     */
    private String businessFormat;

    public BizCodeInfo() {
    }


    /**
     * Checks the code with BusinessFormatEnum.getByCode through AssertUtils.notNull and
     * ILLEGAL_PARAMETERS before storing it. The no-arg constructor and setBusinessFormat store any
     * value without that check.
     */
    public static BizCodeInfo buildBizCodeInfo(String businessFormat) {
        AssertUtils.notNull(BusinessFormatEnum.getByCode(businessFormat), CommonErrorCode.ILLEGAL_PARAMETERS,"无效主业态信息");
        BizCodeInfo bizCodeInfo = new BizCodeInfo();
        bizCodeInfo.setBusinessFormat(businessFormat);
        return bizCodeInfo;
    }

    public String getBusinessFormat() {
        return businessFormat;
    }

    public void setBusinessFormat(String businessFormat) {
        this.businessFormat = businessFormat;
    }

}
