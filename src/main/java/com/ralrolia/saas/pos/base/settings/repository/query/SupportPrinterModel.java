/*
 * Builds the list of supported printer models once the container has made the bean, deriving each
 * model's brand from the numeric value of its enum constant.
 */
package com.ralrolia.saas.pos.base.settings.repository.query;

import com.alibaba.androidspring.annotation.PostConstruct;
import com.ralrolia.saas.pos.base.settings.enums.print.PrinterBrandEnums;
import com.ralrolia.saas.pos.base.settings.enums.print.PrinterModelEnums;
import com.ralrolia.saas.pos.base.settings.model.PrinterModel;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * The printer-model catalogue: one PrinterModel per PrinterModelEnums model, with its brand and
 * adapter flag. Papers and device types are not known here: no papers, device types unset.
 */
@Component
public class SupportPrinterModel {

    private final List<PrinterModel> supportPrinterModelList = new ArrayList<>();

    @PostConstruct
    @javax.annotation.PostConstruct
    public void init() {
        // The list is cleared first, so a second call, for example from the second PostConstruct
        // annotation, rebuilds it rather than adding every model twice.
        supportPrinterModelList.clear();
        for (PrinterModelEnums model : PrinterModelEnums.values()) {
            supportPrinterModelList.add(new PrinterModel(brandOf(model), model, new ArrayList<>(), 0, (List<Integer>) null, false, model.isAdapterFlag()));
        }
    }

    /**
     * Returns the live list itself, so a caller that changes it changes the catalogue that every
     * other caller sees.
     */
    public List<PrinterModel> getSupportPrinterModelList() {
        return supportPrinterModelList;
    }

    /**
     * The brand that the group comments of PrinterModelEnums give a model.
     */
    private static PrinterBrandEnums brandOf(PrinterModelEnums model) {
        // The explicit ranges are checked before the hundreds switch, so 150 gives KRY_POS and 134
        // gives EPSON, while 132, 133 and 135 fall to the switch.
        int value = model.getValue();
        if (value >= 101 && value <= 117) {
            return PrinterBrandEnums.ONPOS;
        } else if (value >= 118 && value <= 131) {
            return PrinterBrandEnums.ONPOSMINI;
        } else if (value == 134 || value == 136) {
            return PrinterBrandEnums.EPSON;
        } else if (value >= 137 && value <= 199) {
            return PrinterBrandEnums.KRY_POS;
        }
        // Only the hundreds digit decides here: 305 gives 3 and so JIA_BO, while 132 gives 1 and
        // anything below 100 gives 0, and both reach OTHER.
        switch (value / 100) {
            case 2:
                return PrinterBrandEnums.KRY_POS;
            case 3:
                return PrinterBrandEnums.JIA_BO;
            case 4:
                return PrinterBrandEnums.XIN_YE;
            case 5:
                return PrinterBrandEnums.RONG_DA;
            case 6:
                return PrinterBrandEnums.EPSON;
            case 7:
                return PrinterBrandEnums.SPRETT;
            case 8:
                return PrinterBrandEnums.BEI_YANG;
            default:
                return PrinterBrandEnums.OTHER;
        }
    }
}
