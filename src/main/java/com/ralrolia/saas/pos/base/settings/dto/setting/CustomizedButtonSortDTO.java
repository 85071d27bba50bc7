package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * viewMode keeps its digit codes as a String. dataId selects which button set this list orders.
 */
@Getter
@Setter
public class CustomizedButtonSortDTO {

    /**
     * 自定义服务按钮按钮列表
     * 按钮排序值
     */
    private List<CustomizedButtonDTO> customizedButtonDTOList;
    /**
     * 自定义服务按钮标识
     * 不同业务自定义不同
     */
    private String dataId;
    /**
     * 服务按钮视图模式
     * 0:默认支持全部模式
     * 1:仅支持开单界面
     * 2:仅支持点餐界面
     * 3:仅支持迷你窗口界面
     * 4:自定义模式
     */
    private String viewMode;
}
