/*
 * Defines the takeout module's error codes, each constant pairing an error type, a four-digit
 * number, a user-facing message and a monitor level, exposed through the LevelErrorCode interface.
 * getCode builds the full code on every call from the takeout app id, a separator, the type's code
 * and the number, so each constant stores only its number. getMsg and getLevel return the stored
 * message and level unchanged.
 */
package com.ralrolia.saas.pos.common.error.takeout;

import com.ralrolia.saas.pos.common.enums.AppIdEnum;
import com.ralrolia.saas.pos.common.enums.ErrorTypeEnum;
import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;

/**
 * 外卖错误码:应用号 + 分隔符 + 错误类型编码 + 错误编号
 */
public enum TakeOutErrorCode implements LevelErrorCode {

	/**
	 * 业务失败码
	 */
	ORDER_NOT_RETURN_DATA(ErrorTypeEnum.BUSINESS, "1001", "POS交易无返回", MonitorLevelEnum.IGNORE),
	/**
	 * Numbers run consecutively from 1001 under the BUSINESS type; two constants sharing both type
	 * and number would produce identical codes from getCode.
	 */
	QUERY_POS_ORDER_LIST_FAIL(ErrorTypeEnum.BUSINESS, "1002", "查询菜品数据异常，请稍后重试", MonitorLevelEnum.IGNORE),
	TAKEAWAY_CONFIRM_EXCEPTION(ErrorTypeEnum.BUSINESS, "1003", "接单异常，请稍后重试", MonitorLevelEnum.WARN),
	TAKEAWAY_CONFIRM_FAIL(ErrorTypeEnum.BUSINESS, "1004", "接单失败，请稍后重试", MonitorLevelEnum.WARN),
	QUERY_OT_DATA_FAIL(ErrorTypeEnum.BUSINESS, "1005", "查询外卖订单异常，请稍后重试", MonitorLevelEnum.WARN),
	OT_RETURN_NULL_RESULT(ErrorTypeEnum.BUSINESS, "1006", "OT返回空结果", MonitorLevelEnum.IGNORE),
	OT_RETURN_FAIL(ErrorTypeEnum.BUSINESS, "1007", "OT返回失败", MonitorLevelEnum.WARN),
	OT_NOT_RETURN_DATA(ErrorTypeEnum.BUSINESS, "1008", "OT返回空数据", MonitorLevelEnum.WARN),
	OT_RETURN_ERROR(ErrorTypeEnum.BUSINESS, "1009", "OT返回业务错误", MonitorLevelEnum.WARN),
	ACCEPT_ORDER_STATUS_ERROR(ErrorTypeEnum.BUSINESS, "1010", "接单状态错误", MonitorLevelEnum.WARN),
	ACCEPT_ORDER_NOT_POS_ORDER(ErrorTypeEnum.BUSINESS, "1011", "接单POS未创单", MonitorLevelEnum.WARN),
	ACCEPT_ORDER_HAS_ACCEPT(ErrorTypeEnum.BUSINESS, "1012", "已接单，请勿重复操作", MonitorLevelEnum.WARN),
	REFUND_POS_RETURN_NULL_RESULT(ErrorTypeEnum.BUSINESS, "1013", "退款POS返回空RESULT", MonitorLevelEnum.WARN),
	REFUND_POS_RETURN_FAIL(ErrorTypeEnum.BUSINESS, "1014", "退款POS返回失败", MonitorLevelEnum.WARN),
	TAKEAWAY_CONFIRM_POS_NULL_RESULT(ErrorTypeEnum.BUSINESS, "1015", "接单POS返回空结果", MonitorLevelEnum.WARN),
	TAKEAWAY_CONFIRM_GET_LOCK_FAIL(ErrorTypeEnum.BUSINESS, "1016", "接单获取锁失败", MonitorLevelEnum.IGNORE),
	REPEAT_TICKET_ERROR(ErrorTypeEnum.BUSINESS, "1017", "票据code错误", MonitorLevelEnum.ERROR),
	NO_REFUND_ORDER(ErrorTypeEnum.BUSINESS, "1018", "C端无退货申请", MonitorLevelEnum.ERROR),
	REFUND_STATUS_ERROR(ErrorTypeEnum.BUSINESS, "1019", "当前退货申请单不能处理退货", MonitorLevelEnum.ERROR),
	ACCEPT_ORDER_STRATEGY_SET_ERROR(ErrorTypeEnum.BUSINESS, "1020", "接单设置错误", MonitorLevelEnum.ERROR),
	ACCEPT_ORDER_STRATEGY_SET_FAIL(ErrorTypeEnum.BUSINESS, "1021", "接单设置失败，稍后重试", MonitorLevelEnum.ERROR),
	COOK_COMPLETED_EARLY(ErrorTypeEnum.BUSINESS, "1022", "未到预约时间", MonitorLevelEnum.ERROR),
	ACCEPT_OVERSOLD(ErrorTypeEnum.BUSINESS, "1023", "订单包含沽清或停售商品，请升级至最新版本接单", MonitorLevelEnum.IGNORE),
	DELIVERY_DISPATCH_CONFIRM(ErrorTypeEnum.BUSINESS, "1024", "下发配送确认", MonitorLevelEnum.IGNORE),
	DELIVERY_CANCEL_CONFIRM(ErrorTypeEnum.BUSINESS, "1025", "取消配送确认", MonitorLevelEnum.IGNORE),
	DELIVERY_VOID_CONFIRM(ErrorTypeEnum.BUSINESS, "1026", "作废配送单确认", MonitorLevelEnum.IGNORE),
	DELIVERY_START_CONFIRM(ErrorTypeEnum.BUSINESS, "1027", "开始配送确认", MonitorLevelEnum.IGNORE),

	/**
	 * This lone semicolon ends the constant list, which must come before the fields and
	 * constructor, so new constants go above it.
	 */
	;
	/**
	 * 分隔符
	 */
	private static final String SEPARATOR = "_";
	private final ErrorTypeEnum type;
	private final String message;
	private final String errorNum;
	private final MonitorLevelEnum level;

	/**
	 * The number is taken before the message, matching the constant declarations but not the field
	 * order; swapping the two String arguments would still compile and silently mix up code and
	 * message.
	 */
	TakeOutErrorCode(ErrorTypeEnum type, String errorNum, String message, MonitorLevelEnum level) {
		this.type = type;
		this.errorNum = errorNum;
		this.message = message;
		this.level = level;
	}

	@Override
	public String getCode() {
		// No separator sits between the type code and the number, so with a type code T,
		// ORDER_NOT_RETURN_DATA yields the takeout app code, then "_", then T followed directly by
		// 1001.
		return AppIdEnum.TAKE_OUT.getCode() + SEPARATOR + type.getCode() + errorNum;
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
