/*
 * Dine-in panel setting holding how many table cards show per row, with a factory that supplies
 * the default.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * <p>
 * 店内面板配置-堂食面板
 * </p>
 *
 */

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class DinnerPanelSettingDTO extends BaseBizSettingDTO {
    /**
     * 一行显示桌位卡片的个数
     * 取值区间为 [5, 8]
     */
    private Integer tableCardSize;

    /**
     * The default picks 8 cards per row, the fourth and widest tier and the upper end of the range
     * [5, 8].
     */
    public static DinnerPanelSettingDTO getDefault() {
        DinnerPanelSettingDTO panelSetting = new DinnerPanelSettingDTO();
        // 从左至右，第一档桌位卡片为每行5个，第2档为每行6个，以此类推，第3档为每行7个，第4档为每行8个
        panelSetting.setTableCardSize(8);

        return panelSetting;
    }
}
