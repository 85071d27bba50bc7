/*
 * Dinner-mode accept-order settings, which hold only the mobile-shop part.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class DinnerAcceptOrderDTO {
    private MobileShopAcceptOrderDTO mobileShop;

    /**
     * Builds a fresh instance whose mobile-shop part is never null and has auto-accept for added
     * dishes switched off.
     */
    public static DinnerAcceptOrderDTO getDefault(){
        DinnerAcceptOrderDTO dto = new DinnerAcceptOrderDTO();
        MobileShopAcceptOrderDTO mobileShop = new MobileShopAcceptOrderDTO();
        mobileShop.setAddDishAutoAccept(false);
        mobileShop.setAddDishAutoAccept(false);
        dto.setMobileShop(mobileShop);
        return dto;
    }
}
