/*
 * Error codes for invoice operations: missing invoices, state conflicts when creating, reversing
 * or cancelling, QR-code generation failures, an inactive e-invoice service and an illegal invoice
 * kind. Each constant carries its type, number, message and monitor level, read through the
 * LevelErrorCode accessors. Every entry here uses the DEFAULT level.
 */
package com.ralrolia.saas.pos.common.error.invoice;

import com.ralrolia.saas.pos.common.enums.AppIdEnum;
import com.ralrolia.saas.pos.common.enums.ErrorTypeEnum;
import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;

public enum InvoiceErrorCode implements LevelErrorCode {
    INVOICE_NOT_EXISTS(ErrorTypeEnum.BUSINESS, "1001", "发票信息不存在", MonitorLevelEnum.DEFAULT),
    INVOICE_CREATE_ILLEGAL(ErrorTypeEnum.BUSINESS, "1002", "存在已开票或待扫码开票的发票，请先作废", MonitorLevelEnum.DEFAULT),
    INVOICE_REVERSE_ILLEGAL(ErrorTypeEnum.BUSINESS, "1003", "冲红发票未开票成功", MonitorLevelEnum.DEFAULT),
    INVOICE_CANCEL_ILLEGAL(ErrorTypeEnum.BUSINESS, "1004", "取消发票已冲红或已作废，已开票", MonitorLevelEnum.DEFAULT),
    INVOICE_BIZ_ERROR(ErrorTypeEnum.BUSINESS, "1005", "发票业务异常", MonitorLevelEnum.DEFAULT),
    INVOICE_CREATE_URL_ERROR(ErrorTypeEnum.BUSINESS, "1006", "生成发票二维码异常", MonitorLevelEnum.DEFAULT),

    INVOICE_CREATE_URL_CLOUD_ORDER_NO_NOT_EXIST(ErrorTypeEnum.BUSINESS, "1007", "网络异常，请重试或稍后在订单详情页开票", MonitorLevelEnum.DEFAULT),

    INVOICE_NOT_ACTIVATE(ErrorTypeEnum.BUSINESS, "1008", "当前未开通电子发票业务", MonitorLevelEnum.DEFAULT),

    INVOICE_KIND_ILLEGAL(ErrorTypeEnum.PARAMETER, "3001", "发票类型非法", MonitorLevelEnum.DEFAULT),
    ;
    /**
     * Joins the application code to the combined type-and-number part in getCode.
     */
    private static final String SEPARATOR = "_";

    private final ErrorTypeEnum type;
    private final String errorNum;
    private final String message;
    private final MonitorLevelEnum level;

    InvoiceErrorCode(ErrorTypeEnum type, String errorNum, String message, MonitorLevelEnum level) {
        this.type = type;
        this.errorNum = errorNum;
        this.message = message;
        this.level = level;
    }

    @Override
    public String getCode() {
        // The prefix comes from AppIdEnum.BILL, so invoice codes carry that application code. For
        // example, INVOICE_KIND_ILLEGAL gives BILL's code, then "_", then PARAMETER's code, then
        // 3001, with nothing between the last two.
        return AppIdEnum.BILL.getCode() + SEPARATOR + type.getCode() + errorNum;
    }

    @Override
    public MonitorLevelEnum getLevel() {
        return level;
    }

    @Override
    public String getMsg() {
        return message;
    }
}
