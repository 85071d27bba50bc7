/*
 * Catalogs point-of-sale actions and events as enum constants. Each one pairs its own key string
 * with a group code read from a SubKeyEnum constant, an action code read from a SunfireActionEnum
 * constant, a Chinese description and, for some constants, a function path string. Both codes are
 * fetched through getCode() while this enum initializes, so loading FeatureEnum first initializes
 * those two enums. Callers holding a stored key string turn it back into a constant with
 * getByThirdKey and then read the other values through the getters. Fields are assigned only in
 * the two constructors, so every constant stays fixed once the class is loaded.
 */
package com.ralrolia.saas.pos.common.enums.dot;

import com.ralrolia.saas.pos.common.util.StringUtil;

/**
 * Constants sit in blocks that mostly share one SubKeyEnum code, but a code can come back in a
 * later block: PAY covers the rounding entries and again the checkout payment entries, and
 * ORDER_CENTER returns after the discount-account entries. Adding or reordering constants changes
 * each constant's ordinal() and the order in which getByThirdKey scans them. The argument order is
 * key, sub code, action code, description and, optionally, path.
 */
public enum FeatureEnum {
    /**
     * 第三方埋点标识       || product_path(二级功能，与三级功能是多对多关系) || primary_key(一级功能,UI曝光点,SunfireActionEnum)   ||   描述
     * 合台
     */
    MERGER_TBALE(
            "MERGER_TBALE",
            SubKeyEnum.TABLE.getCode(),
            SunfireActionEnum.TABLE_MONITOR.getCode(),
            "合台",
            "KPOS-桌台点餐-联台"),


    //转台:
    SWITCH_TABLE(
            "SWITCH_TABLE",
            SubKeyEnum.TABLE.getCode(),
            SunfireActionEnum.TABLE_MONITOR.getCode(),
            "转台",
            "KPOS-桌台点餐-转台"),


    //联台开台
    JOIN_TBALE(
            "JOIN_TBALE",
            SubKeyEnum.TABLE.getCode(),
            SunfireActionEnum.TABLE_MONITOR.getCode(),
            "联台开台",
            "KPOS-桌台点餐-合台"),


    /**
     * Four arguments, so this constant goes through the constructor without a path and getFunPath
     * returns null for it. Any code that shows or groups by path has to allow for that.
     */
    SHARE_TBALE(
            "SHARE_TBALE",
            SubKeyEnum.TABLE.getCode(),
            SunfireActionEnum.TABLE_MONITOR.getCode(),
            "拼桌开台"),


    /**
     * Carries the same sub code and action code as the table entries above it, so those two codes
     * alone cannot tell these constants apart; thirdKey can.
     */
    BOOKING_ORDER_OPEN_TBALE(
            "BOOKING_ORDER_OPEN_TBALE",
            SubKeyEnum.TABLE.getCode(),
            SunfireActionEnum.TABLE_MONITOR.getCode(),
            "预订单开台"),

    /**
     * First constant with the OPEN_TABLE sub code. Its action code, ORDER_LS_MONITOR, is also used
     * by the add-item, dinner-order, dinner-count, merge-order and place-order groups, so grouping
     * by action code gathers far more constants than grouping by sub code.
     */
    OPEN_TABLE_LOGIN_MEMBER(
            "OPEN_TABLE_LOGIN_MEMBER",
            SubKeyEnum.OPEN_TABLE.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "开台带入会员"),


    /**
     * 开台备注
     */
    OPEN_TABLE_REMARK(
            "OPEN_TABLE_REMARK",
            SubKeyEnum.OPEN_TABLE.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "桌台备注"),


    /**
     * 开台:选提成人
     */

    OPEN_TABLE_WITH_EARNER(
            "OPEN_TABLE_WITH_EARNER",
            SubKeyEnum.OPEN_TABLE.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "开台选提成人"),


    /**
     * 开台:带入开台必点菜
     */

    OPEN_TABLE_MUST_DISH(
            "OPEN_TABLE_MUST_DISH",
            SubKeyEnum.OPEN_TABLE.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "开台自动带入开台必点菜"),


    /**
     * Filed under ADD_ITEM rather than OPEN_TABLE even though its text concerns must-order dishes
     * at table opening. A lookup by sub code therefore finds it together with the temporary-dish
     * entries that follow, not with the opening entries above.
     */
    CHOOSE_ADD_MUST_DISH(
            "CHOOSE_ADD_MUST_DISH",
            SubKeyEnum.ADD_ITEM.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "自选带入开台必点菜"),


    /**
     * 添加临时菜
     */
    ADD_TEMP_DISH(
            "ADD_TEMP_DISH",
            SubKeyEnum.ADD_ITEM.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "加购临时菜",
            "KPOS-桌台点餐-桌台-临时菜/套餐-添加临时菜"),


    /**
     * 添加临时套菜
     */
    ADD_TEMP_COMBO_DISH(
            "ADD_TEMP_COMBO_DISH",
            SubKeyEnum.ADD_ITEM.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "加购临时套餐",
            "KPOS-桌台点餐-桌台-临时菜/套餐-添加临套餐"),


    /**
     * Starts the DINNER_ORDER sub code group, which has two constants, and neither of them carries
     * a path.
     */
    DINNER_ORDER_STOCK_VALIDATE(
            "DINNER_ORDER_STOCK_VALIDATE",
            SubKeyEnum.DINNER_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "下单余量校验提醒"),


    /**
     * Second and last DINNER_ORDER entry. Like the one above, it differs from its neighbours only
     * by key and text, because both codes repeat.
     */
    DINNER_ORDER_COOK_ATTACH_VALIDATE(
            "DINNER_ORDER_COOK_ATTACH_VALIDATE",
            SubKeyEnum.DINNER_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "下单余量校验提醒"),


    /**
     * 修改就餐人数事件，按人数带入允许的必点菜
     */
    MODIFY_DINNER_NUM_MUST_DISH(
            "MODIFY_DINNER_NUM_MUST_DISH",
            SubKeyEnum.MODIFY_DINNER_NUM.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "修改就餐人数有按人数带入的必点菜"),

    /**
     * 合单优惠提醒
     */
    MERGE_ORDER_PROMO_REMIND(
            "MERGE_ORDER_PROMO_REMIND",
            SubKeyEnum.MERGE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "合单优惠提醒"),

    /**
     * 合单-子单存在未下单商品，主单不存在未下单商品
     */
    MERGE_ORDER_SUB_ORDER_HAS_PENDING_DISH_BUT_MAIN_ORDER_NOT(
            "MERGE_ORDER_SUB_ORDER_HAS_PENDING_DISH_BUT_MAIN_ORDER_NOT",
            SubKeyEnum.MERGE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "合单-子单存在未下单商品，主单不存在未下单商品"),

    /**
     * 设置分类展示行数
     */
    SET_CATEGORY_ROWS_COUNT(
            "SET_CATEGORY_ROWS_COUNT",
            SubKeyEnum.TABLE.getCode(),
            SunfireActionEnum.TABLE_MONITOR.getCode(),
            "设置分类展示行数"),


    /**
     * 自动带入开台必点
     */
    AUTO_MUST_ORDER(
            "AUTO_MUST_ORDER",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "自动带入开台必点"),


    /**
     * 改人数开台必点提醒
     */
    UPDATE_NUM_REMIND_MUST_ORDER(
            "UPDATE_NUM_REMIND_MUST_ORDER",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "改人数开台必点提醒"),

    /**
     * 桌台点餐-点单页中间栏排序自定义
     */
    DINNER_ORDER_CUSTOMIZED_BUTTON_SORT(
            "DINNER_ORDER_CUSTOMIZED_BUTTON_SORT",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "桌台点餐-点单页中间栏排序自定义"),

    /**
     * 桌台点餐-结账页中间栏排序自定义
     */
    DINNER_CHECKOUT_CUSTOMIZED_BUTTON_SORT(
            "DINNER_CHECKOUT_CUSTOMIZED_BUTTON_SORT",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "桌台点餐-结账页中间栏排序自定义"),

    /**
     * 快速点餐-中间栏排序自定义
     */
    FAST_FOOD_ORDER_CHECKOUT_CUSTOMIZED_BUTTON_SORT(
            "FAST_FOOD_ORDER_CHECKOUT_CUSTOMIZED_BUTTON_SORT",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "快速点餐-中间栏排序自定义"),

    /**
     * 茶饮点餐-中间栏排序自定义
     */
    DRINK_ORDER_CUSTOMIZED_BUTTON_SORT(
            "DRINK_ORDER_CUSTOMIZED_BUTTON_SORT",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "茶饮点餐-中间栏排序自定义"),

    /**
     * 菜品卡片数自定义
     */
    DISH_CARD_COUNT(
            "DISH_CARD_COUNT",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "菜品卡片数自定义"),

    /**
     * 菜单分类展示模式
     */
    MENU_SHOW_MODE(
            "MENU_SHOW_MODE",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "菜单分类展示模式"),

    /**
     * 已下单改价菜
     */
    CHANGE_ORDER_ITEM_PRICE(
            "CHANGE_ORDER_ITEM_PRICE",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "已下单变价菜改价"),

    /**
     * 按分类批量起菜
     */
    BATCH_CALL_DISH_BY_CATEGORY(
            "BATCH_CALL_DISH_BY_CATEGORY",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "按分类批量起菜",
            "KPOS-桌台点餐-桌台-起菜/按类起菜"),

    /**
     * Only three PLACE_ORDER constants carry a path: BATCH_CALL_DISH_BY_CATEGORY, this one and
     * MODIFY_ORDER_NOTE. All the other PLACE_ORDER entries return null from getFunPath.
     */
    SET_ITEM_NOTE(
            "SET_ITEM_NOTE",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "单品备注",
            "KPOS-桌台点餐-桌台-整单备注"),

    /**
     * Last PLACE_ORDER entry. The CART entries after it switch the action code to CART_MONITOR, so
     * the action code changes exactly where the sub code does.
     */
    MODIFY_ORDER_NOTE(
            "MODIFY_ORDER_NOTE",
            SubKeyEnum.PLACE_ORDER.getCode(),
            SunfireActionEnum.ORDER_LS_MONITOR.getCode(),
            "整单备注",
            "KPOS-桌台点餐-桌台-单品备注"),
    /**
     * 正餐订单作废
     */
    ABOLISH_DINNER_ORDER(
            "ABOLISH_DINNER_ORDER",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "正餐订单作废"),

    /**
     * 快餐订单作废
     */
    ABOLISH_FAST_ORDER(
            "ABOLISH_FAST_ORDER",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "快餐订单作废"),

    /**
     * 结账页修改菜品提成人
     */
    MODIFY_ORDER_ITEM_EARNER(
            "MODIFY_ORDER_ITEM_EARNER",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "结账页修改菜品提成人"),

    /**
     * 退菜-单行全部退
     */
    RETURN_ALL_ITEMS(
            "RETURN_ALL_ITEMS",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "退菜-单行全部退",
            "KPOS-桌台点餐-桌台-已下单菜品-退菜"),

    /**
     * 退菜-单行部分退
     */
    RETURN_PART_ITEMS(
            "RETURN_PART_ITEMS",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "退菜-单行部分退",
            "KPOS-桌台点餐-桌台-已下单菜品-退菜"),

    /**
     * 下单前设置打印客看单
     */
    SET_PRINT_GUEST_WATCH_RECEIPT(
            "SET_PRINT_GUEST_WATCH_RECEIPT",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "下单前设置打印客看单"),

    /**
     * 下单前设置打印厨总单
     */
    SET_PRINT_KITCHEN_SUMMARY_RECEIPT(
            "SET_PRINT_KITCHEN_SUMMARY_RECEIPT",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "下单前设置打印厨总单"),
    /**
     * 中餐-打印预结单
     */
    PRINT_PRE_SETTLE_BILL(
            "PRINT_PRE_SETTLE_BILL",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "打印预结单",
            "KPOS-桌台点餐-桌台-去结账-打印预结单"),

    /**
     * 中餐-手动折扣
     */
    MANUAL_DISCOUNT(
            "MANUAL_DISCOUNT",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "手动折扣",
            "KPOS-桌台点餐-桌台-去结账-整单折扣/单品打折"),

    /**
     * 中餐-手动减价
     */
    MANUAL_REDUCE(
            "MANUAL_REDUCE",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "手动减价",
            "KPOS-桌台点餐-桌台-去结账-整单折扣/单品打折"),

    /**
     * 中餐-手动赠送
     */
    MANUAL_PRESENT(
            "MANUAL_PRESENT",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "手动赠送",
            "KPOS-桌台点餐-桌台-已下单菜品-赠菜"),

    /**
     * 中餐-手动批量折扣
     */
    MANUAL_BATCH_DISCOUNT(
            "MANUAL_BATCH_DISCOUNT",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "手动批量折扣",
            "KPOS-桌台点餐-桌台-去结账-整单折扣/单品打折"),

    /**
     * 中餐-手动批量减价
     */
    MANUAL_BATCH_REDUCE(
            "MANUAL_BATCH_REDUCE",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "手动批量减价",
            "KPOS-桌台点餐-桌台-去结账-整单折扣/单品打折"),

    /**
     * 中餐-手动批量赠送
     */
    MANUAL_BATCH_PRESENT(
            "MANUAL_BATCH_PRESENT",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "手动批量赠送",
            "KPOS-桌台点餐-桌台-已下单菜品-赠菜"),

    /**
     * 刷新页面订单存在重复的行id
     */
    REPETITION_ITEM_ID(
            "REPETITION_ITEM_ID",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "订单存在重复的行ID了"),

    /**
     * 未下单变价菜改价
     */
    CHANGE_CART_ITEM_PRICE(
            "CHANGE_CART_ITEM_PRICE",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "未下单变价菜改价"),

    /**
     * 按分类批量重新设置等叫
     */
    BATCH_RESET_WAIT_CALL_BY_CATEGORY(
            "BATCH_RESET_WAIT_CALL_BY_CATEGORY",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "按分类批量重新设置等叫",
            "KPOS-桌台点餐-桌台-等叫/按类等叫"),

    /**
     * 拼菜关联菜品
     */
    JOIN_ITEM_MIXED(
            "JOIN_ITEM_MIXED",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "拼菜关联菜品"),

    /**
     * 一品多吃关联菜品
     */
    JOIN_ITEM_MULTI_EATING(
            "JOIN__ITEM_MULTI_EATING",
            SubKeyEnum.CART.getCode(),
            SunfireActionEnum.CART_MONITOR.getCode(),
            "一品多吃关联菜品"),
    /**
     * 按周期沽清-营业日-自动售罄
     */
    CIRCLE_STOCK_BUSINESS_DAY_AUTO_CLEAR(
            "CIRCLE_STOCK_BUSINESS_DAY_AUTO_CLEAR",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "按周期沽清-营业日-自动售罄"),
    /**
     * 按周期沽清-营业日-超售
     */
    CIRCLE_STOCK_BUSINESS_DAY_OVERSELL(
            "CIRCLE_STOCK_BUSINESS_DAY_OVERSELL",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "按周期沽清-营业日-允许超售"),
    /**
     * 按周期沽清-餐段-自动售罄
     */
    CIRCLE_STOCK_MEAL_PERIOD_AUTO_CLEAR(
            "CIRCLE_STOCK_MEAL_PERIOD_AUTO_CLEAR",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "按周期沽清-餐段-自动售罄"),
    /**
     * 按周期沽清-餐段-超售
     */
    CIRCLE_STOCK_MEAL_PERIOD_AUTO_OVERSELL(
            "CIRCLE_STOCK_MEAL_PERIOD_AUTO_OVERSELL",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "按周期沽清-餐段-允许超售"),
    /**
     * 按周期沽清-今日菜品不卖了
     */
    CIRCLE_STOCK_TODAY_SELLOUT(
            "CIRCLE_STOCK_TODAY_SELLOUT",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "按周期沽清-今日菜品不卖了"),
    /**
     * 按总数沽清-自动售罄
     */
    TOTAL_STOCK_AUTO_CLEAR(
            "TOTAL_STOCK_AUTO_CLEAR",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "按总数沽清-自动售罄"),
    /**
     * 按总数沽清-超售
     */
    TOTAL_STOCK_OVERSELL(
            "TOTAL_STOCK_OVERSELL",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "按总数沽清-允许超售"),

    /**
     * 按总数沽清-此菜品不卖了
     */
    TOTAL_STOCK_SELLOUT(
            "TOTAL_STOCK_SELLOUT",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "按总数沽清-此菜品不卖了"),

    /**
     * 取消菜品沽清设置
     */
    CANCEL_STOCK(
            "CANCEL_STOCK",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "取消菜品沽清设置"),
    /**
     * 做法设置沽清售罄
     */
    COOKING_METHOD_STOCK(
            "COOKING_METHOD_STOCK",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "做法设置沽清售罄"),
    /**
     * 做法恢复售卖
     */
    CANCEL_COOKING_METHOD_STOCK(
            "CANCEL_COOKING_METHOD_STOCK",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "做法恢复售卖"),

    /**
     * 快速停止售卖
     */
    BATCH_SET_DISH_SELLOUT(
            "BATCH_SET_DISH_SELLOUT",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "快速停止售卖",
            "KPOS-估清-停止售卖"),

    /**
     * 快速恢复售卖
     */
    BATCH_RESUME_DISH_STOCK(
            "BATCH_RESUME_DISH_STOCK",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "快速恢复售卖",
            "KPOS-估清-恢复售卖"),

    /**
     * 快速停止售卖
     */
    FAST_SET_DISH_SELLOUT(
            "FAST_SET_DISH_SELLOUT",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "快速停止售卖",
            "KPOS-桌台点餐-桌台-长按菜品-快速操作-停止售卖"),

    /**
     * 快速恢复售卖
     */
    FAST_RESUME_DISH_STOCK(
            "FAST_RESUME_DISH_STOCK",
            SubKeyEnum.SELL_OUT.getCode(),
            SunfireActionEnum.GOODS_STOCK.getCode(),
            "快速恢复售卖",
            "KPOS-桌台点餐-桌台-长按菜品-快速操作-恢复售卖"),


    /**
     * 创建临时做法
     */
    SAVE_TEMP_COOKING_METHOD(
            "SAVE_TEMP_COOKING_METHOD",
            SubKeyEnum.TEMP_COOKING_METHOD.getCode(),
            SunfireActionEnum.GOODS_LS.getCode(),
            "创建临时做法"),


    /**
     * 创建加价临时做法
     */
    SAVE_ADD_PRICE_TEMP_COOKING_METHOD(
            "SAVE_ADD_PRICE_TEMP_COOKING_METHOD",
            SubKeyEnum.TEMP_COOKING_METHOD.getCode(),
            SunfireActionEnum.GOODS_LS.getCode(),
            "创建加价临时做法"),


    /**
     * 创建免费临时做法
     */
    SAVE_FREE_TEMP_COOKING_METHOD(
            "SAVE_FREE_TEMP_COOKING_METHOD",
            SubKeyEnum.TEMP_COOKING_METHOD.getCode(),
            SunfireActionEnum.GOODS_LS.getCode(),
            "创建免费临时做法"),


    /**
     * 创建配置了出票口临时做法
     */
    SAVE_TICKET_OUTLET_TEMP_COOKING_METHOD(
            "SAVE_TICKET_OUTLET_TEMP_COOKING_METHOD",
            SubKeyEnum.TEMP_COOKING_METHOD.getCode(),
            SunfireActionEnum.GOODS_LS.getCode(),
            "创建配置了出票口临时做法"),

    /**
     * 反结账
     */
    ORDER_REVERSE(
            "ORDER_REVERSE",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "修改订单（反结账）",
            "KPOS-订单-退单/退菜-修改订单（反结账）"),

    /**
     * 订单查询-按时间筛选订单
     */
    TIME_QUERY_ORDER(
            "TIME_QUERY_ORDER",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "订单查询-按时间筛选订单"),

    /**
     * 订单查询-按下单时间筛选订单
     */
    OPEN_TIME_QUERY_ORDER(
            "OPEN_TIME_QUERY_ORDER",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "订单查询-按下单时间筛选订单"),
    /**
     * 订单查询-按结账时间筛选订单
     */
    SETTLE_TIME_QUERY_ORDER(
            "SETTLE_TIME_QUERY_ORDER",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "订单查询-按结账时间筛选订单"),
    /**
     * 订单查询-营业时间筛选订单
     */
    CLOSE_TIME_QUERY_ORDER(
            "CLOSE_TIME_QUERY_ORDER",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "订单查询-营业时间筛选订单"),
    /**
     * 订单查询-按修改时间筛选订单
     */
    GMT_MODIFIED_TIME_QUERY_ORDER(
            "GMT_MODIFIED_TIME_QUERY_ORDER",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "订单查询-按修改时间筛选订单"),

    /**
     * 小程序-二代码-接单-15分钟超时
     */
    QR_PRE_15MIN_CONFIRM_ORDER(
            "QR_PRE_15MIN_CONFIRM_ORDER",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序-先付-接单-15分钟超时接单提醒"),

    /**
     * The mini-program confirm-timeout reminder exists as three separate constants keyed PRE,
     * FIRST and ADD, not as one constant with a parameter. A caller picks the variant by choosing
     * the key.
     */
    QR_FIRST_15MIN_CONFIRM_ORDER(
            "QR_FIRST_15MIN_CONFIRM_ORDER",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序-首单-接单-15分钟超时接单提醒"),

    /**
     * Third variant of the confirm-timeout reminder. The no-print-kitchen reminders below repeat
     * the same three-way split under the same two codes.
     */
    QR_ADD_15MIN_CONFIRM_ORDER(
            "QR_ADD_15MIN_CONFIRM_ORDER",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序-加菜单-15分钟超时接单提醒"),

    /**
     * 小程序-二代码接单-15分钟超时,未打印后厨提醒
     */
    QR_PRE_15MIN_NO_PRINT_KITCHEN(
            "QR_PRE_15MIN_NO_PRINT_KITCHEN",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序-先付-接单-15分钟超时,不打印后厨票"),

    /**
     * Same three-way split as the confirm-timeout reminders, here for the case where the kitchen
     * ticket is not printed.
     */
    QR_FIRST_15MIN_NO_PRINT_KITCHEN(
            "QR_FIRST_15MIN_NO_PRINT_KITCHEN",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序-首单-接单-15分钟超时,不打印后厨票"),

    /**
     * Last of the no-print-kitchen variants. Unlike the PRE one above, it has no Javadoc of its
     * own.
     */
    QR_ADD_15MIN_NO_PRINT_KITCHEN(
            "QR_ADD_15MIN_NO_PRINT_KITCHEN",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序-加菜单-15分钟超时,不打印后厨票"),

    /**
     * 小程序订单-接单前取消
     */
    QR_PRE_CANCEL_ORDER_BEFORE_CONFIRM_ORDER(
            "QR_PRE_CANCEL_ORDER_BEFORE_CONFIRM_ORDER",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-先付-接单前取消"),

    /**
     * Accept and refuse results are split by payment timing and order kind. The PRE side has one
     * constant for each result, while the after-pay side has separate first-order and add-order
     * constants, so there are three accept constants and three refuse constants.
     */
    QR_PRE_ACCEPT_RESULT(
            "QR_PRE_ACCEPT_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-先付-接单结果"),

    /**
     * After-pay accept result for the first order. Its add-order counterpart follows immediately,
     * and both share every code with the PRE accept entry.
     */
    QR_AFTER_FIRST_ORDER_ACCEPT_RESULT(
            "QR_AFTER_FIRST_ORDER_ACCEPT_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-后付-首单接单结果"),

    QR_AFTER_ADD_ORDER_ACCEPT_RESULT(
            "QR_AFTER_ADD_ORDER_ACCEPT_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-后付-加菜单接单结果"),

    /**
     * Refuse counterpart of QR_PRE_ACCEPT_RESULT. The two after-pay refuse constants follow in the
     * same first-then-add order as the accept ones.
     */
    QR_PRE_REFUSE_RESULT(
            "QR_PRE_REFUSE_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-先付-拒单结果"),

    QR_AFTER_FIRST_ORDER_REFUSE_RESULT(
            "QR_AFTER_FIRST_ORDER_REFUSE_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-后付-首单拒绝结果"),

    QR_AFTER_ADD_ORDER_REFUSE_RESULT(
            "QR_AFTER_ADD_ORDER_REFUSE_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-后付-加菜单拒绝结果"),

    /**
     * Together with QR_AFTER_SAVE_PAY_RESULT, one of the after-pay results that has no PRE
     * counterpart in this enum.
     */
    QR_AFTER_SETTLE_RESULT(
            "QR_AFTER_SETTLE_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-后付-预结结果"),

    /**
     * Last mini-program result entry before the self-takeout block. It still uses the ORDER_CENTER
     * codes.
     */
    QR_AFTER_SAVE_PAY_RESULT(
            "QR_AFTER_SAVE_PAY_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-后付-保存支付结果"),

    /**
     * 小程序-自营外卖-接单-15分钟超时接单提醒
     */
    SELF_TAKEOUT_15MIN_CONFIRM_ORDER(
            "SELF_TAKEOUT_15MIN_CONFIRM_ORDER",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序-自营外卖-接单-15分钟超时接单提醒"),

    /**
     * 小程序-自营外卖-接单-15分钟超时,未打印后厨提醒
     */
    SELF_TAKEOUT_15MIN_NO_PRINT_KITCHEN(
            "SELF_TAKEOUT_15MIN_NO_PRINT_KITCHEN",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序-自营外卖-接单-15分钟超时,不打印后厨票"),

    /**
     * 小程序订单-自营外卖-接单前取消
     */
    SELF_TAKEOUT_CANCEL_ORDER_BEFORE_CONFIRM_ORDER(
            "SELF_TAKEOUT_CANCEL_ORDER_BEFORE_CONFIRM_ORDER",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-自营外卖-接单前取消"),

    /**
     * Self-takeout repeats the PRE set as single constants: confirm reminder, no-print reminder,
     * cancel before confirm, accept and refuse. All of them use ORDER_CENTER and
     * ORDER_CENTER_MONITOR.
     */
    SELF_TAKEOUT_ACCEPT_RESULT(
            "SELF_TAKEOUT_ACCEPT_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-自营外卖-接单结果"),

    /**
     * Refuse result for self-takeout. There is no first-order or add-order split here, unlike the
     * after-pay QR results.
     */
    SELF_TAKEOUT_REFUSE_RESULT(
            "SELF_TAKEOUT_REFUSE_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-自营外卖-拒单结果"),

    /**
     * Third-party dine-in results still report under ORDER_CENTER_MONITOR. The takeout entries
     * after them keep the ORDER_CENTER sub code but switch to WAIMAI_ORDER_PRINT_MONITOR.
     */
    THIRD_ONLINE_ACCEPT_RESULT(
            "THIRD_ONLINE_ACCEPT_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-三方堂食-接单结果"),

    /**
     * Second and last third-party dine-in result. There is no refuse constant on this side, only
     * accept and refund.
     */
    THIRD_ONLINE_REFUND_RESULT(
            "THIRD_ONLINE_REFUND_RESULT",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-三方堂食-退单结果"),

    /**
     * 外卖订单
     * 手动接单
     */
    TAKE_OUT_CONFIRM_MANUAL(
            "TAKE_OUT_CONFIRM_MANUAL",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.WAIMAI_ORDER_PRINT_MONITOR.getCode(),
            "外卖订单-手动接单"),

    /**
     * 外卖订单
     * 手动拒单
     */
    TAKE_OUT_REFUSE_MANUAL(
            "TAKE_OUT_REFUSE_MANUAL",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.WAIMAI_ORDER_PRINT_MONITOR.getCode(),
            "外卖订单-手动拒单"),

    /**
     * 外卖订单
     * 手动同意退单
     */
    TAKE_OUT_AGREE_REFUND_MANUAL(
            "TAKE_OUT_AGREE_REFUND_MANUAL",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.WAIMAI_ORDER_PRINT_MONITOR.getCode(),
            "外卖订单-手动同意退单"),

    /**
     * 外卖订单
     * 手动拒绝退单
     */
    TAKE_OUT_DISAGREE_REFUND_MANUAL(
            "TAKE_OUT_DISAGREE_REFUND_MANUAL",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.WAIMAI_ORDER_PRINT_MONITOR.getCode(),
            "外卖订单-手动拒绝退单"),

    /**
     * 外卖订单
     * 手动同意退款
     */
    TAKE_OUT_AGREE_PART_REFUND_MANUAL(
            "TAKE_OUT_AGREE_PART_REFUND_MANUAL",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.WAIMAI_ORDER_PRINT_MONITOR.getCode(),
            "外卖订单-手动同意退款"),

    /**
     * 外卖订单
     * 手动拒绝退款
     */
    TAKE_OUT_DISAGREE_PART_REFUND_MANUAL(
            "TAKE_OUT_DISAGREE_PART_REFUND_MANUAL",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.WAIMAI_ORDER_PRINT_MONITOR.getCode(),
            "外卖订单-手动拒绝退款"),

    /**
     * 外卖订单
     * 手动取消订单
     */
    TAKE_OUT_CANCEL_MANUAL(
            "TAKE_OUT_CANCEL_MANUAL",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.WAIMAI_ORDER_PRINT_MONITOR.getCode(),
            "外卖订单-手动取消订单"),

    /**
     * 外卖订单
     * 自配送配送中
     */
    TAKE_OUT_SELF_IN_DELIVERY_MANUAL(
            "TAKE_OUT_SELF_IN_DELIVERY_MANUAL",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.WAIMAI_ORDER_PRINT_MONITOR.getCode(),
            "外卖订单-自配送配送中"),

    /**
     * 外卖订单
     * 自配送已送达
     */
    TAKE_OUT_SELF_FINISH_DELIVERY_MANUAL(
            "TAKE_OUT_SELF_FINISH_DELIVERY_MANUAL",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.WAIMAI_ORDER_PRINT_MONITOR.getCode(),
            "外卖订单-自配送已送达"),

    /**
     * 外卖订单
     * 后厨制作完成
     */
    TAKE_OUT_MEAL_COMPLETED_MANUAL(
            "TAKE_OUT_MEAL_COMPLETED_MANUAL",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.WAIMAI_ORDER_PRINT_MONITOR.getCode(),
            "外卖订单-后厨制作完成"),

    /**
     * 外卖订单
     * 外卖单成功率
     */
    TAKE_OUT_ORDER_SUCCESS(
            "TAKE_OUT_ORDER_SUCCESS",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.WAIMAI_ORDER_PRINT_MONITOR.getCode(),
            "外卖单成功率"),

    /**
     * 按分手动抹零
     */
    PAY_EXEMPT_FEN(
            "PAY_EXEMPT_FEN",
            SubKeyEnum.PAY.getCode(),
            SunfireActionEnum.SETTLE_MONITOR.getCode(),
            "按分手动抹零",
            "KPOS-桌台点餐-桌台-去结账-抹零"),

    /**
     * 按角手动抹零
     */
    PAY_EXEMPT_JIAO(
            "PAY_EXEMPT_JIAO",
            SubKeyEnum.PAY.getCode(),
            SunfireActionEnum.SETTLE_MONITOR.getCode(),
            "按角手动抹零",
            "KPOS-桌台点餐-桌台-去结账-抹零"),

    /**
     * 按五角手动抹零
     */
    PAY_EXEMPT_JIAO_FOR_FIVE(
            "PAY_EXEMPT_JIAO_FOR_FIVE",
            SubKeyEnum.PAY.getCode(),
            SunfireActionEnum.SETTLE_MONITOR.getCode(),
            "按五角手动抹零",
            "KPOS-桌台点餐-桌台-去结账-抹零"),
    /**
     * 按元手动抹零
     */
    PAY_EXEMPT_YUAN(
            "PAY_EXEMPT_YUAN",
            SubKeyEnum.PAY.getCode(),
            SunfireActionEnum.SETTLE_MONITOR.getCode(),
            "按元手动抹零",
            "KPOS-桌台点餐-桌台-去结账-抹零"),
    /**
     * 自定义手动抹零
     */
    PAY_EXEMPT_CUSTOM(
            "PAY_EXEMPT_CUSTOM",
            SubKeyEnum.PAY.getCode(),
            SunfireActionEnum.SETTLE_MONITOR.getCode(),
            "自定义手动抹零",
            "KPOS-桌台点餐-桌台-去结账-抹零"),

    /**
     * The three CHECK entries share both their sub code and their action code. They tell manual,
     * automatic and local-framework self checks apart only by key and text.
     */
    OPS_SELF_CHECK(
            "OPS_SELF_CHECK",
            SubKeyEnum.CHECK.getCode(),
            SunfireActionEnum.DATA_MONITOR.getCode(),
            "数据自检是否一致-手动"),

    /**
     * Automatic counterpart of OPS_SELF_CHECK. Both use DATA_MONITOR, so anything that filters by
     * action code sees them as one kind.
     */
    OPS_AUTO_CHECK(
            "OPS_AUTO_CHECK",
            SubKeyEnum.CHECK.getCode(),
            SunfireActionEnum.DATA_MONITOR.getCode(),
            "数据自检是否一致-自动"),

    /**
     * Last CHECK entry. Its text refers to the local self-check framework instead of the manual or
     * automatic split.
     */
    OPS_LS_CHECK(
            "OPS_LS_CHECK",
            SubKeyEnum.CHECK.getCode(),
            SunfireActionEnum.DATA_MONITOR.getCode(),
            "OPS本地自检框架数据一致性"),
    /**
     * 前端自动退出登录
     * */
    ACCOUNT_AUTO_LOGOUT(
            "ACCOUNT_AUTO_LOGOUT",
            SubKeyEnum.ACCOUNT.getCode(),
            SunfireActionEnum.ACCOUNT.getCode(),
            "前端自动退出登录"),
    /**
     * 手动退出登录
     * */
    ACCOUNT_MANUAL_LOGOUT(
            "ACCOUNT_MANUAL_LOGOUT",
            SubKeyEnum.ACCOUNT.getCode(),
            SunfireActionEnum.ACCOUNT.getCode(),
            "手动退出登录"),
    /**
     * Uses the ACCOUNT sub code like the two logout entries above, but a different action code,
     * ACCOUNT_PERMISSION_MONITOR. Grouping by sub code therefore yields three ACCOUNT constants,
     * while grouping by action code separates this one.
     */
    EMPLOYEE_DISCOUNT_RULE_DATA_ERROR(
            "EMPLOYEE_DISCOUNT_RULE_DATA_ERROR",
            SubKeyEnum.ACCOUNT.getCode(),
            SunfireActionEnum.ACCOUNT_PERMISSION_MONITOR.getCode(),
            "账户权限-员工优惠优惠上下限下行数据错误"),
    /**
     * The four ORDER_SYN entries split one upload key from three download keys: single order,
     * paged list and batch by order id.
     */
    ORDER_SYN_UPLOAD_ORDER(
            "ORDER_SYN_UPLOAD_ORDER",
            SubKeyEnum.ORDER_SYN.getCode(),
            SunfireActionEnum.ORDER_SYN_MONITOR.getCode(),
            "上翻系统-订单上翻"),
    /**
     * Single-order download. The paged and id-batch variants below are separate keys, not modes of
     * this one.
     */
    ORDER_SYN_DOWNLOAD_ORDER(
            "ORDER_SYN_DOWNLOAD_ORDER",
            SubKeyEnum.ORDER_SYN.getCode(),
            SunfireActionEnum.ORDER_SYN_MONITOR.getCode(),
            "上翻系统-订单下行-单个订单下拉"),
    /**
     * Paged download of orders. It shares both codes with the other ORDER_SYN entries.
     */
    ORDER_SYN_DOWNLOAD_ORDER_LIST(
            "ORDER_SYN_DOWNLOAD_ORDER_LIST",
            SubKeyEnum.ORDER_SYN.getCode(),
            SunfireActionEnum.ORDER_SYN_MONITOR.getCode(),
            "上翻系统-订单下行-订单分页下拉"),
    /**
     * Batch download by a list of order ids. It is the last ORDER_SYN constant.
     */
    ORDER_SYN_DOWNLOAD_ORDER_LIST_BY_ID(
            "ORDER_SYN_DOWNLOAD_ORDER_LIST_BY_ID",
            SubKeyEnum.ORDER_SYN.getCode(),
            SunfireActionEnum.ORDER_SYN_MONITOR.getCode(),
            "上翻系统-订单下行-根据订单id批量订单下拉"),
    /**
     * One of two DISCOUNT_ACCOUNT entries. This one covers an order updating the account amount,
     * and DISCOUNT_ACCOUNT_SYNC_DOWN covers the downward sync.
     */
    ORDER_UPDATE_DISCOUNT_ACCOUNT_FEE(
            "ORDER_UPDATE_DISCOUNT_ACCOUNT_FEE",
            SubKeyEnum.DISCOUNT_ACCOUNT.getCode(),
            SunfireActionEnum.DISCOUNT_ACCOUNT_MONITOR.getCode(),
            "订单更新折扣账户金额"),
    /**
     * Downward sync for the discount account. It shares both codes with
     * ORDER_UPDATE_DISCOUNT_ACCOUNT_FEE.
     */
    DISCOUNT_ACCOUNT_SYNC_DOWN(
            "DISCOUNT_ACCOUNT_SYNC_DOWN",
            SubKeyEnum.DISCOUNT_ACCOUNT.getCode(),
            SunfireActionEnum.DISCOUNT_ACCOUNT_MONITOR.getCode(),
            "折扣账户下行"),

    /**
     * Listed after the discount-account entries but uses the ORDER_CENTER codes. Grouping by code
     * places it with the mini-program order entries, whatever its position in this list.
     */
    OR_PUSH_ORDER_SHOP_ID_ERROR(
            "OR_PUSH_ORDER_SHOP_ID_ERROR",
            SubKeyEnum.ORDER_CENTER.getCode(),
            SunfireActionEnum.ORDER_CENTER_MONITOR.getCode(),
            "小程序订单-推单-门店ID错误"),

    /**
     * DB加密结果
     */
    DB_ENCRYPT_RESULT(
            "DB_ENCRYPT_RESULT",
            SubKeyEnum.DB.getCode(),
            SunfireActionEnum.SYS_STAT.getCode(),
            "DB加密结果"),

    /**
     * 二代码-推单消息-取消订单
     */
    QR_PUSH_CANCEL_ORDER(
            "QR_PUSH_CANCEL_ORDER",
            SubKeyEnum.OPEN_PLATFORM.getCode(),
            SunfireActionEnum.ACCS_MESSAGE_MONITOR.getCode(),
            "二代码推送取消订单消息"),

    /**
     * 二代码-推单消息-正常下单、加菜单
     */
    QR_PUSH_ORDER(
            "QR_PUSH_ORDER",
            SubKeyEnum.OPEN_PLATFORM.getCode(),
            SunfireActionEnum.ACCS_MESSAGE_MONITOR.getCode(),
            "二代码推送订单消息"),

    /**
     * 添加会员
     */
    ADD_MEMBER(
            "ADD_MEMBER",
            SubKeyEnum.MEMBER.getCode(),
            SunfireActionEnum.LS_MONITOR.getCode(),
            "添加会员",
            "KPOS-会员-添加会员"),

    /**
     * 会员储值
     */
    MEMBER_STORED(
            "MEMBER_STORED",
            SubKeyEnum.MEMBER.getCode(),
            SunfireActionEnum.LS_MONITOR.getCode(),
            "会员储值",
            "KPOS-会员-会员储值"),

    /**
     * 会员储值退款
     */
    MEMBER_STORED_REFUND(
            "MEMBER_STORED_REFUND",
            SubKeyEnum.MEMBER.getCode(),
            SunfireActionEnum.LS_MONITOR.getCode(),
            "储值退款",
            "KPOS-会员-储值退款"),

    /**
     * 桌台点餐-会员登录
     */
    MEMBER_LOGIN(
            "MEMBER_LOGIN",
            SubKeyEnum.MEMBER.getCode(),
            SunfireActionEnum.LS_MONITOR.getCode(),
            "会员登录",
            "KPOS-桌台点餐-桌台-去结账-会员登录"),

    /**
     * 确认交班
     */
    HANDOVER_SAVE(
            "HANDOVER_SAVE",
            SubKeyEnum.HANDOVER.getCode(),
            SunfireActionEnum.LS_MONITOR.getCode(),
            "确认交班",
            "KPOS-日结-确认交班"),
    /**
     * 确认日结
     */
    CLOSEBILL_SAVE(
            "CLOSEBILL_SAVE",
            SubKeyEnum.HANDOVER.getCode(),
            SunfireActionEnum.LS_MONITOR.getCode(),
            "确认日结",
            "KPOS-日结-确认日结"),

    /**
     * 营业概况报表
     */
    BUSINESS_STATUS(
            "BUSINESS_STATUS",
            SubKeyEnum.CHART.getCode(),
            SunfireActionEnum.LS_MONITOR.getCode(),
            "营业概况报表",
            "KPOS-报表-营业概况报表"),
    /**
     * 收款统计报表
     */
    INCOME_COMPREHENSIVE(
            "INCOME_COMPREHENSIVE",
            SubKeyEnum.CHART.getCode(),
            SunfireActionEnum.LS_MONITOR.getCode(),
            "收款统计报表",
            "KPOS-报表-收款统计报表"),
    /**
     * 菜品综合统计
     */
    DISH_SYNTHESIZE(
            "DISH_SYNTHESIZE",
            SubKeyEnum.CHART.getCode(),
            SunfireActionEnum.LS_MONITOR.getCode(),
            "菜品综合统计",
            "KPOS-报表-菜品综合统计"),
    /**
     * 桌台点餐美团支付
     */
    CHECKOUT_MEITUAN(
            "CHECKOUT_MEITUAN",
            SubKeyEnum.PAY.getCode(),
            SunfireActionEnum.SETTLE_MONITOR.getCode(),
            "美团支付",
            "KPOS-桌台点餐-桌台-去结账-美团团购券"),
    /**
     * 桌台点餐抖音支付
     */
    CHECKOUT_DOUYING(
            "CHECKOUT_DOUYING",
            SubKeyEnum.PAY.getCode(),
            SunfireActionEnum.SETTLE_MONITOR.getCode(),
            "抖音",
            "KPOS-桌台点餐-桌台-去结账-抖音团购券"),
    /**
     * 桌台点餐挂账支付
     */
    CHECKOUT_HOLD(
            "CHECKOUT_HOLD",
            SubKeyEnum.PAY.getCode(),
            SunfireActionEnum.SETTLE_MONITOR.getCode(),
            "挂账",
            "KPOS-桌台点餐-桌台-去结账-挂账"),
    /**
     * 出票口配置
     */
    TICKETOUTLET(
            "TICKETOUTLET",
            SubKeyEnum.PRINTER.getCode(),
            SunfireActionEnum.LS_MONITOR.getCode(),
            "出票口配置",
            "KPOS-打印-出票口管理-后厨出票口-编辑/新增"),
    /**
     * 菜品打印配置
     */
    DIS_HTICKETOUTLET(
            "DIS_HTICKETOUTLET",
            SubKeyEnum.PRINTER.getCode(),
            SunfireActionEnum.LS_MONITOR.getCode(),
            "菜品打印配置",
            "KPOS-打印-菜品打印配置-配置"),
    /**
     * 掌客团购配置
     */
    KM_GROUP_MNG(
            "KM_GROUP_MNG",
            SubKeyEnum.FUNCTION_MENU.getCode(),
            SunfireActionEnum.KM_MONITOR.getCode(),
            "掌客团购配置",
            "掌上客如云-工作台-美团/抖音团购券"),
    /**
     * 掌客外卖配置
     */
    KM_TAKEOUT_MNG(
            "KM_TAKEOUT_MNG",
            SubKeyEnum.FUNCTION_MENU.getCode(),
            SunfireActionEnum.KM_MONITOR.getCode(),
            "掌客外卖配置",
            "掌上客如云-工作台-饿了么/美团/抖音/京东外卖"),
    /**
     * 掌客录菜
     */
    KM_DISH_MNG(
            "KM_DISH_MNG",
            SubKeyEnum.FUNCTION_MENU.getCode(),
            SunfireActionEnum.KM_MONITOR.getCode(),
            "掌客录菜",
            "掌上客如云-工作台-菜品-录菜"),

    /**
     * 掌客添加员工
     */
    KM_ACCOUT_MNG(
            "KM_ACCOUT_MNG",
            SubKeyEnum.FUNCTION_MENU.getCode(),
            SunfireActionEnum.KM_MONITOR.getCode(),
            "掌客添加员工",
            "掌上客如云-工作台-员工账号-添加员工");









    /**
     * Chosen by the compiler for constants written with four arguments. It never assigns funPath,
     * so that field keeps Java's default null for those constants.
     */
    private FeatureEnum(String thirdKey, String subCode, String primerKey, String desc) {
        // Copies the arguments as given, with no blank or null check. Every constant in this enum
        // passes string literals or getCode() results here.
        this.thirdKey = thirdKey;
        this.subCode = subCode;
        this.primerKey = primerKey;
        this.desc = desc;
    }


    /**
     * Maps a stored key string back to its constant by comparing it against each constant's
     * thirdKey, not against name(). It returns null both for a blank key and for a key that no
     * constant carries, so callers must check for null. Example: "PAY_EXEMPT_YUAN" is compared in
     * declaration order and returns PAY_EXEMPT_YUAN once that constant is reached, while
     * "pay_exempt_yuan" returns null because String.equals is case-sensitive.
     */
    public static FeatureEnum getByThirdKey(String thirdKey) {
        // Returns before the scan whenever StringUtil.isBlank reports the argument as blank, so
        // the loop below only ever sees keys that passed that test.
        if (StringUtil.isBlank(thirdKey)) {
            return null;
        }
        // values() returns a fresh copy of the constant array on each call, so every lookup
        // allocates an array and scans linearly. The cost grows with the number of constants.
        for (FeatureEnum fe : values()) {
            // getThirdKey() cannot be null here, because every constant passes a string literal as
            // its first argument. The first constant in declaration order whose key matches wins,
            // so a key shared by two constants would only ever find the earlier one.
            if (fe.getThirdKey().equals(thirdKey)) {
                return fe;
            }
        }
        // Reached when no constant's thirdKey equals the argument. Unknown keys are not reported
        // in any other way.
        return null;
    }

    /**
     * Key string given as the first constructor argument and the only field getByThirdKey matches
     * on. It is stored separately from the constant's name().
     */
    private String thirdKey;
    /**
     * Code copied from a SubKeyEnum constant's getCode() during class initialization. Many
     * constants share it, so it names a group rather than a single feature.
     */
    private String subCode;
    /**
     * Code copied from a SunfireActionEnum constant's getCode(). Like subCode it is shared across
     * many constants, and one value can span several subCode groups, as ORDER_LS_MONITOR does.
     */
    private String primerKey;
    /**
     * Chinese label for the feature. It is not unique: BATCH_SET_DISH_SELLOUT and
     * FAST_SET_DISH_SELLOUT carry the same text and differ only by key and path.
     */
    private String desc;
    /**
     * 所在一级、二级、三级功能
     */
    private String funPath;



    /**
     * Returns the label exactly as written in the constant's arguments. Because labels repeat, it
     * is unsuitable as a lookup key.
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Returns null for every constant built with the four-argument constructor. The same string
     * can come back for several constants; for example, all five PAY_EXEMPT entries share one
     * path.
     */
    public String getFunPath() {
        return funPath;
    }

    /**
     * Returns the plain code string taken from SunfireActionEnum, not a SunfireActionEnum
     * constant.
     */
    public String getPrimerKey() {
        return primerKey;
    }

    /**
     * Returns the SubKeyEnum code as a plain string. Comparing it with a SubKeyEnum constant means
     * comparing against that constant's getCode().
     */
    public String getSubCode() {
        return subCode;
    }

    /**
     * Chosen for constants written with five arguments. It assigns the same four fields as the
     * other constructor plus funPath.
     */
    private FeatureEnum(String thirdKey, String subCode, String primerKey, String desc, String funPath) {
        this.thirdKey = thirdKey;
        this.subCode = subCode;
        this.primerKey = primerKey;
        this.desc = desc;
        // The only place funPath is assigned. Constants that skip this constructor keep it null.
        this.funPath = funPath;
    }

    /**
     * The key that getByThirdKey compares against. For each constant it is the literal written as
     * that constant's first argument.
     */
    public String getThirdKey() {
        return thirdKey;
    }
}
