/*
 * Holds two take-out printing settings as Integer, so either may be null when not set; a caller
 * that unboxes them into int must check for null first.
 */
package com.ralrolia.saas.pos.base.settings.model;

public class TakeOutTimerSetting {

    private Integer takeoutTimedPrint;

    private Integer takeoutPrintBeforeDeliveryMinute;

    public Integer getTakeoutPrintBeforeDeliveryMinute() {
        return takeoutPrintBeforeDeliveryMinute;
    }

    public Integer getTakeoutTimedPrint() {
        return takeoutTimedPrint;
    }

    public void setTakeoutPrintBeforeDeliveryMinute(Integer takeoutPrintBeforeDeliveryMinute) {
        this.takeoutPrintBeforeDeliveryMinute = takeoutPrintBeforeDeliveryMinute;
    }

    public void setTakeoutTimedPrint(Integer takeoutTimedPrint) {
        this.takeoutTimedPrint = takeoutTimedPrint;
    }
}
