/*
 * Panel display settings holding the dish card size and the dish category display style, with
 * static methods that supply the defaults.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class CommonPaneSettingDTO extends BaseBizSettingDTO {

    /**
     * 从左到右，第一档大菜品卡片为每行1份，第2档为每行2份，以此类推，第5档为每行5份，第6档为每行6份
     * 取值区间为 [1, 5]
     */
    private Integer dishCardSize;

    /**
     * 菜品分类显示样式
     */
    private String menuCategoryDisplayMode;

    /**
     * The default sets only the card size, to 5, the top of the documented range; the display mode
     * stays null, and its default comes separately from getDefaultDisplayMode.
     */
    public static CommonPaneSettingDTO getDefault() {
        CommonPaneSettingDTO defaultSetting = new CommonPaneSettingDTO();
        defaultSetting.setDishCardSize(5);

        return defaultSetting;
    }

    public static String getDefaultDisplayMode(){
        return "MODE_1";
    }
}
