package com.ralrolia.saas.pos.base.settings.dto.setting;

import lombok.Getter;
import lombok.Setter;

/**
 * code is a String because the codes include the letter G next to numeric ones. visible is an
 * Integer, not a Boolean like the other flags.
 */
@Getter
@Setter
public class CustomizedButtonDTO {

    /**
     * 服务按钮编号，可选范围：0 退货 1 改价 2 送赠 3 催菜 4 快打 5 收银 6 扫码 7 零售 8 新增台区台位 9 启封自动打印 10 改台打单 11 加座 12 撤销套餐 13 复购 14 等叫 15 挂单 16 叫起 17 加菜 18 退菜 19 结单 20 反结账 21 赠送积分 22 会员权益 23 密码验证 24 打包 25 拼台 26 税控开票 G 团购
     */
    private String code;

    /**
     * 按钮名称
     */
    private String name;

    /**
     * 排序值
     */
    private Integer sort;

    /**
     * 是否显示
     */
    private Integer visible;
    /**
     * 插入位置，0 无，1 下1位，2 下2位，3 下3位
     */
    private Integer insertPlace;
}
